/*
 * Opens MainPlg with a fixed set of extras for customer 511010000001 and checks that the form
 * shows them and keeps the gardu fixed. It then fills the form and checks that one save writes a
 * PELANGGAN2 row and the two photo rows keyed by that IDPEL. The form needs a house photo, a phase
 * choice, a meter photo, a GPS fix with satellites and the text fields. setUp stores the session
 * directly, and a SurveyServer runs around each test.
 */
package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SurveyServer;
import session.SessionManager;

/**
 * MainPlg as the online IDPEL search opens it (IdpelSearchTask), after a stored session: the
 * form reads only the session, so the session is stored with createLoginSession.
 */
@RunWith(RobolectricTestRunner.class)
public class MeterSurveyTest {
    /**
     * Started for each test and stopped in tearDown.
     */
    private SurveyServer server;

    @Before
    public void setUp() {
        server = startServer();
        // The seven arguments fill the session with the user, name, token, region 51, area 51100,
        // unit 51101 and a final "0".
        new SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSession("surveyor1", "BUDI SANTOSO", "tok-surveyor1", "51", "51100", "51101", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // IdpelSearchTask's extras for customer 511010000001 found under gardu GD511010001.
    private static MainPlg open() {
        // usersurvey and tglsurvey carry the text "null" rather than a missing extra, so the form
        // receives non-null strings for a customer that has not been surveyed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPlg.class)
                .putExtra("kdwil", "51").putExtra("kdarea", "51100").putExtra("kdunit", "51101")
                .putExtra("txtidpel", "511010000001").putExtra("txtnama", "AHMAD FAUZI")
                .putExtra("txtalamat", "JL. KENJERAN NO. 12").putExtra("txttarif", "R1").putExtra("txtdaya", "1300")
                .putExtra("txtnokwh", "45110100001").putExtra("txtmerkkwah", "MERK A")
                .putExtra("jenislayanan", "PASCABAYAR").putExtra("nik", "3578010101800001")
                .putExtra("npwp", "123456789012345").putExtra("telp", "081234567801")
                .putExtra("dukcapil", "BELUM PADAN").putExtra("usersurvey", "null").putExtra("tglsurvey", "null")
                .putExtra("nogardu", "GD511010001");
        return Robolectric.buildActivity(MainPlg.class, intent).setup().get();
    }

    /**
     * Clicking the view starts the camera, takePicture answers it, and idle() lets the result
     * handler load the image. The width check of 200 shows that the view now holds the decoded
     * bitmap.
     */
    private static void takePhoto(MainPlg plg, ImageView view) throws Exception {
        view.performClick();
        takePicture(plg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void showsCustomerAndFixedMeterNumber() {
        MainPlg plg = open();
        assertEquals("511010000001", plg.idPelText.getText().toString());
        assertEquals("AHMAD FAUZI", plg.customerNameText.getText().toString());
        assertEquals("JL. KENJERAN NO. 12", plg.addressText.getText().toString());
        assertEquals("45110100001", plg.kwhNumberText.getText().toString());
        assertEquals("BELUM PADAN", plg.dukcapilText.getText().toString());
        // The gardu comes from the nogardu extra and the field is disabled, so the surveyor cannot
        // change it on this screen.
        assertEquals("GD511010001", plg.meterNumberInput.getText().toString());
        assertFalse(plg.meterNumberInput.isEnabled());
    }

    @Test
    public void phasePhotosAndSaveStoreSurveyRow() throws Exception {
        MainPlg plg = open();
        plg.housePhotoView.performClick();
        // The helper returns the screen instance to use from here on, so plg is replaced before
        // the next clicks.
        plg = takePictureAfterRecreation(plg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, ((BitmapDrawable) plg.housePhotoView.getDrawable()).getBitmap().getWidth());
        // Choosing phase position 1 sets extraValue to "3", which the save later writes to FASA.
        plg.phaseSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", plg.extraValue);
        takePhoto(plg, plg.meterPhotoView);

        // A fix with no satellites extra makes the provider label show a satellite count of 0.
        shadowOf(plg.locationManager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plg.providerLabel.getText().toString().contains("SATELLITE : 0SATELLITE GPS"));
        // The fix that the save uses: accuracy 3, the current time and 7 satellites in its extras,
        // at the same coordinates that the LATITUDE check expects.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-7.2401);
        location.setLongitude(112.7702);
        location.setAccuracy(3);
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        location.setExtras(extras);
        shadowOf(plg.locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        plg.serialInput.setText("SR-001");
        plg.poleInput.setText("T12");
        plg.nikInput.setText("3578010101800001");
        plg.meterBrandInput.setText("MERK B");
        plg.remarksInput.setText("meter di teras");
        plg.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Simpan Sukses..!", latestMessage());

        String where = " FROM PELANGGAN2 WHERE IDPEL='511010000001'";
        assertEquals("GD511010001", query("SELECT GARDU" + where));
        assertEquals("3", query("SELECT FASA" + where));
        assertEquals("SR-001", query("SELECT SERI" + where));
        assertEquals("T12", query("SELECT TIANG" + where));
        assertEquals("3578010101800001", query("SELECT NIK" + where));
        assertEquals("MERK B", query("SELECT MERKMETER" + where));
        assertEquals("meter di teras", query("SELECT KETERANGAN" + where));
        // ALAMAT_SEBENARNYA receives the txtalamat extra, because the test never edits the
        // address.
        assertEquals("JL. KENJERAN NO. 12", query("SELECT ALAMAT_SEBENARNYA" + where));
        assertEquals("-7.2401", query("SELECT LATITUDE" + where));
        assertEquals("surveyor1", query("SELECT USERID" + where));
        // The stored photo paths must match the static paths that the two photo results set, one
        // row each in DBPHOTO and DBPHOTORUMAH.
        assertEquals(MainPlg.meterPhotoPath, query("SELECT PATH FROM DBPHOTO WHERE IDPHOTO='511010000001'"));
        assertEquals(MainPlg.housePhotoPath, query("SELECT PATH FROM DBPHOTORUMAH WHERE IDPHOTORUMAH='511010000001'"));
    }
}
