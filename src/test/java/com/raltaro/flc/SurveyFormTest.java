package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.SurveyServer;
import session.SessionManager;

/** MainSP opened as BackgroundTask mode 7 opens it; the form only reads the session, so it is stored directly. */
@RunWith(RobolectricTestRunner.class)
public class SurveyFormTest {
    private SurveyServer server;

    @Before
    public void setUp() {
        // startServer also grants the location, camera and storage permissions and registers the
        // media provider, so it must run before any form is opened.
        server = startServer();
        // surveyor1 is the user id that the save test later expects in the stored PELANGGAN row.
        new SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSession("surveyor1", "BUDI SANTOSO", "tok-surveyor1", "51", "51100", "51101", "0");
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so no server outlives its test.
        server.stop();
    }

    // BackgroundTask mode 7's extras for one DIL row.
    private static MainSP open(String... row) {
        // row[i] is stored under keys[i], so callers must pass all 15 values in exactly this
        // order; a shorter row throws ArrayIndexOutOfBoundsException.
        String[] keys = {"kdunit", "txtidpel", "txtnama", "txtalamat", "txttarif", "txtdaya", "txtnokwh",
                "txtmerkkwah", "jenislayanan", "dukcapil", "nik", "npwp", "telp", "usersurvey", "tglsurvey"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSP.class);
        // Region and area are the same for every customer, so they are set here rather than taken
        // from row.
        intent.putExtra("kdwil", "51").putExtra("kdarea", "51100");
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], row[i]);
        }
        // setup() runs create, start and resume, so the form's start-up checks and dialogs have
        // already happened when it is returned.
        return Robolectric.buildActivity(MainSP.class, intent).setup().get();
    }

    private static MainSP openAhmad(String telp) {
        // Ahmad has a filled NIK and NPWP and no previous survey ("null" user and date); only the
        // phone number varies between tests.
        return open("51101", "511010000001", "AHMAD FAUZI", "JL. KENJERAN NO. 12", "R1", "1300", "45110100001",
                "MERK A", "PASCABAYAR", "BELUM PADAN", "3578010101800001", "123456789012345", telp, "null", "null");
    }

    /**
     * Delivers one GPS fix to the form's own LocationManager, then idles the main looper so the
     * form's listener has updated the label and button before the caller asserts.
     */
    private static void fix(MainSP sp, double lat, double lon, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        // Seven satellites in the extras; a Location without extras, as at the end of the GPS
        // test, shows 0.0 instead.
        extras.putInt("satellites", 7);
        location.setExtras(extras);
        shadowOf(sp.locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int backgroundRes(MainSP sp) {
        // Tells which drawable the save button's background came from: btn when saving is allowed,
        // btndisable when it is not.
        return shadowOf(sp.btnSimpan.getBackground()).getCreatedFromResId();
    }

    private static void assertPhoto(ImageView view, String path) {
        // The shown bitmap must be 200 pixels wide, and the file must hold exactly the 7 bytes of
        // "picture" that TestSupport wrote.
        assertEquals(200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals("picture".length(), new File(path).length());
    }

    @Test
    public void showsCustomerExtrasAndAppliesNikNpwpPhoneRules() {
        MainSP sp = openAhmad("081234567801");
        assertEquals("511010000001", sp.txtIdPel.getText().toString());
        assertEquals("AHMAD FAUZI", sp.txtNamaPlg.getText().toString());
        assertEquals("45110100001", sp.txtNomorKwh.getText().toString());
        assertEquals("BELUM PADAN", sp.txtDukcapil.getText().toString());
        assertEquals("3578010101800001", sp.textNik.getText().toString());
        assertEquals("123456789012345", sp.textNpwp.getText().toString());
        assertEquals("081234567801", sp.textTelp.getText().toString());
        // Ahmad is neither padan nor already surveyed, so opening his row must raise no dialog at
        // all.
        assertNull(latestDialog());

        MainSP blank = open("51101", "511010000003", "TOKO MAKMUR JAYA", "JL. BULAK BANTENG NO. 7", "B1", "2200",
                "45110100003", "MERK C", "PASCABAYAR", "BELUM PADAN", "", "", "", "null", "null");
        // An empty NIK, NPWP and phone are shown as zero-filled values of 16, 15 and 12 digits.
        assertEquals("0000000000000000", blank.textNik.getText().toString());
        assertEquals("000000000000000", blank.textNpwp.getText().toString());
        assertEquals("000000000000", blank.textTelp.getText().toString());

        // An 11-digit phone, one digit short of 081234567801, is also replaced by twelve zeros.
        assertEquals("000000000000", openAhmad("08123456780").textTelp.getText().toString());
    }

    @Test
    public void padanAndSurveyedCustomerShowsBothNotices() {
        open("51101", "511010000002", "DEWI LESTARI", "JL. TAMBAK WEDI NO. 5", "R1", "900", "45110100002", "MERK B",
                "PRABAYAR", "SUDAH PADAN", "3578014202850002", "234567890123456", "081234567802", "surveyor2", "2026-11-30");
        // The surveyed notice is the latest dialog, so it comes after the PADAN notice, which is
        // looked up among all shown dialogs.
        String surveyed = latestMessage();
        assertTrue(surveyed, surveyed.startsWith("Pelanggan ini sudah di survey oleh petugas :surveyor2"));
        assertTrue(surveyed, surveyed.endsWith("Tanggal : 2026-11-30"));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> String.valueOf(shadowOf((AlertDialog) d)
                .getMessage()).startsWith("Pelanggan ini sudah PADAN DUKCAPIL")));
    }

    @Test
    public void gpsOffOffersLocationSettings() {
        // Turns GPS off on the application's LocationManager before the form opens, so the form's
        // start-up check finds the provider disabled.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainSP sp = openAhmad("081234567801");
        assertEquals("GPS tidak aktif. Silahkan aktifkan melalui menu setting", latestMessage());
        // The positive button must start the system location settings screen.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(sp).getNextStartedActivity().getAction());
    }

    @Test
    public void gpsFixColoursProviderLabelAndSaveButton() {
        MainSP sp = openAhmad("081234567801");
        // With no fix yet, saving starts disabled.
        assertEquals(R.drawable.btndisable, backgroundRes(sp));
        // Accuracy 3 gives a green label and an enabled button, while accuracy 20 below gives red
        // and disabled, so the limit lies between the two values.
        fix(sp, -7.2401, 112.7702, 3);
        assertTrue(sp.lblProvider.getText().toString().startsWith("PROVIDER : GPS\n AKURASI : 3.0"));
        assertEquals(Color.GREEN, sp.lblProvider.getCurrentTextColor());
        assertEquals(R.drawable.btn, backgroundRes(sp));
        fix(sp, -7.2401, 112.7702, 20);
        assertEquals(Color.RED, sp.lblProvider.getCurrentTextColor());
        assertEquals(R.drawable.btndisable, backgroundRes(sp));
        // A bare Location with no extras must still update the label, and it reports 0.0
        // satellites.
        shadowOf(sp.locationManager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sp.lblProvider.getText().toString().endsWith("Satellite : 0.0"));
    }

    @Test
    public void photosShowAndSaveStoresSurveyAndPhotoRows() throws Exception {
        MainSP sp = openAhmad("081234567801");
        // The meter photo is taken while the system recreates the form, which checks that the
        // capture result still reaches the new instance; the house photo uses the plain path.
        sp.fotoMeter.performClick();
        // From here on, sp is the recreated form; the old instance is no longer used.
        sp = takePictureAfterRecreation(sp);
        sp.fotoRumah.performClick();
        takePicture(sp);
        // Lets work posted by the capture results finish before the images are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertPhoto(sp.fotoMeter, MainSP.photoPathMeter);
        assertPhoto(sp.fotoRumah, MainSP.photoPathRumah);

        fix(sp, -7.2401, 112.7702, 3);
        // SEWA is later expected both as STATUS_BANGUNAN and as the RUMAH key of the house photo
        // row.
        sp.rbSewa.performClick();
        sp.btnSimpan.performClick();
        // Saving completes asynchronously, so waitFor keeps idling the looper until the success
        // dialog appears and fails after 15 seconds.
        waitFor(() -> "Simpan Sukses..!".equals(latestMessage()));
        // The stored row combines the session user, the NIK from the extras, the chosen building
        // status, FLAG 0 and the fix latitude.
        assertEquals("surveyor1|3578010101800001|SEWA|0|-7.2401", query("SELECT USERID||'|'||NIK_KTP||'|'||"
                + "STATUS_BANGUNAN||'|'||FLAG||'|'||LATITUDE FROM PELANGGAN WHERE IDPEL='511010000001'"));
        assertEquals(MainSP.photoPathMeter, query("SELECT PATH FROM DBPHOTO WHERE IDPHOTO='511010000001'"));
        assertEquals(MainSP.photoPathRumah, query("SELECT PATH FROM DBPHOTORUMAH WHERE RUMAH='SEWA'"));
    }
}
