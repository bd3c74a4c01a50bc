/*
 * Drives the MainGardu screen against a local SurveyServer. setUp logs in and downloads the
 * MSGARDU rows of unit 51101 through the menu's DOWNLOAD tab, and the download must report 5 rows.
 * It then turns the GPS provider on and builds the screen. Tests look numbers up by typing them or
 * through a scan result, and check the detail labels and messages. A GARDU row is saved only after
 * both a photo and a fix of good enough accuracy. The helpers search, fix, choose and idle each
 * end by draining the main looper, because clicks, spinner selections and simulated locations act
 * only once queued main-thread work runs.
 */
package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class GarduTest {
    /**
     * Started fresh for each test and stopped in tearDown, so no test sees another test's server
     * state.
     */
    private SurveyServer server;
    private MainGardu gardu;

    @Before
    public void setUp() {
        server = startServer();
        // The photo path is static, so it would outlive a test; it is cleared so the no-photo
        // refusal in saveRefusedWithoutPhotoOrWithPoorFix cannot see a path left behind by
        // photoAndGoodFixSaveGardu.
        MainGardu.photoPath = null;
        // MSGARDU is filled through the DOWNLOAD tab, for unit 51101.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, logIn()).setup().get();
        choose(menu, R.id.spinner, "51 - ");
        choose(menu, R.id.spinner2, "51100 - ");
        choose(menu, R.id.spinner3, "51101 - ");
        menu.findViewById(R.id.btndownloadgardu).performClick();
        // The download finishes off the main thread, so the test first waits for any message
        // starting with "Download ". The exact assertion that follows then shows the full text if
        // the count is wrong.
        waitFor(() -> String.valueOf(latestMessage()).startsWith("Download "));
        assertEquals("Download Sukses : 5 data", latestMessage());
        // GPS is switched on before the screen is built; fix() later feeds its locations through
        // this same GPS provider.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gardu = Robolectric.buildActivity(MainGardu.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedAndScannedNumbersShowStoredGardu() {
        search("GD511010001");
        assertEquals("GD511010001", gardu.garduNumberText.getText().toString());
        assertEquals("JL. KENJERAN NO. 1", gardu.lblAlamat.getText().toString());
        assertEquals("PY51101A", gardu.lblPenyulang.getText().toString());
        assertEquals("100 KVA", gardu.lblPower.getText().toString());
        assertEquals("3", gardu.lblphase.getText().toString());
        assertEquals(View.VISIBLE, gardu.detailLayout.getVisibility());

        // The barcode button starts a scan intent for a result; the test answers it the way a
        // scanner would, with a SCAN_RESULT extra. idle() then lets the result handler run the
        // lookup and fill the labels for GD511010003.
        gardu.btnbarcode.performClick();
        Intent scan = shadowOf(gardu).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(gardu).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "GD511010003"));
        idle();
        assertEquals("GD511010003", gardu.garduNumberText.getText().toString());
        assertEquals("JL. BULAK BANTENG NO. 30", gardu.lblAlamat.getText().toString());
        assertEquals("PY51101B", gardu.lblPenyulang.getText().toString());
        assertEquals("160 KVA", gardu.lblPower.getText().toString());
        assertEquals(View.VISIBLE, gardu.detailLayout.getVisibility());
    }

    @Test
    public void unknownAndEmptyNumbersGiveMessages() {
        // An unknown number hides the detail panel, while an empty field only gives a prompt to
        // enter a number.
        search("GD999999999");
        assertEquals("Gardu tidak ada di data MSGARDU", latestMessage());
        assertEquals(View.GONE, gardu.detailLayout.getVisibility());
        search("");
        assertEquals("Isikan Nomor Gardu", latestMessage());
    }

    @Test
    public void photoAndGoodFixSaveGardu() throws Exception {
        gardu.cameraButton.performClick();
        // The helper hands back the screen instance to use after the picture, so the field is
        // replaced before any further clicks or lookups.
        gardu = takePictureAfterRecreation(gardu);
        idle();
        search("GD511010001");
        // An accuracy of 4 is under the 10 m limit that the refusal message names, so the save may
        // go ahead.
        fix(4);
        gardu.saveButton.performClick();
        waitFor(() -> "Simpan Sukses..!".equals(latestMessage()));
        String photo;
        // FOTONAME holds the picture's file path, so the path is read back through the _data
        // column of the screen's photoUri to build the expected row.
        try (Cursor c = gardu.getContentResolver().query(gardu.photoUri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            photo = c.getString(0);
        }
        // The columns are joined with '|' so one query checks the whole row. The coordinates come
        // from fix(), flag is 0, the codes 51, 51100 and 51101 come from the spinner choices in
        // setUp, and the user is the logged-in surveyor1.
        assertEquals("GD511010001|-7.2401|112.7702|" + photo + "|0|51|51100|51101|surveyor1",
                query("SELECT NOGARDU||'|'||LATITUDE||'|'||LONGITUDE||'|'||FOTONAME||'|'||FLAG||'|'||KDWIL||'|'||KDAREA"
                        + "||'|'||KDUNIT||'|'||USERID FROM GARDU"));
    }

    @Test
    public void saveRefusedWithoutPhotoOrWithPoorFix() throws Exception {
        // The order matters. First a good fix with no photo gives the photo message. Then a photo
        // with a fix of accuracy 25 gives the accuracy message. The count of 0 shows that neither
        // attempt saved anything.
        search("GD511010001");
        fix(4);
        gardu.saveButton.performClick();
        assertEquals("Gardu Belum Di Photo...!", latestMessage());
        gardu.cameraButton.performClick();
        takePicture(gardu);
        idle();
        fix(25);
        gardu.saveButton.performClick();
        assertEquals("Akurasi GPS harus dibawah 10m \n atau menunggu tulisan GPS berubah \n menjadi biru baik dan hijau lebih baik  ",
                latestMessage());
        assertEquals("0", query("SELECT count(*) FROM GARDU"));
    }

    /**
     * Types the number and clicks search, then drains the looper so the labels and messages are
     * set before the caller asserts on them.
     */
    private void search(String number) {
        gardu.garduInput.setText(number);
        gardu.btnsearch.performClick();
        idle();
    }

    /**
     * Builds a GPS fix at fixed coordinates with the given accuracy and delivers it through the
     * screen's own LocationManager. The final assertion confirms the screen's listener stored the
     * accuracy before any save is attempted.
     */
    private void fix(float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-7.2401);
        location.setLongitude(112.7702);
        location.setAccuracy(accuracy);
        shadowOf(gardu.locMgr).simulateLocation(location);
        idle();
        assertEquals(accuracy, gardu.accuracy, 0);
    }

    /**
     * Scans every item and selects each one that starts with the prefix, so the last match wins;
     * setSelection is called without animation. idle() lets the selection listener run, which
     * fills the next spinner. The final assertion fails if no item matched.
     */
    private static void choose(Activity activity, int id, String prefix) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).startsWith(prefix)) {
                spinner.setSelection(i, false);
            }
        }
        idle();
        assertEquals(true, String.valueOf(spinner.getSelectedItem()).startsWith(prefix));
    }

    /**
     * Runs all main-thread work that is queued now, including delayed posts that are due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
