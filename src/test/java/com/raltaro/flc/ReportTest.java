/*
 * Exercises the REPORT tab, which is the UploadFragment at index 2 of the menu's fragments. Before
 * each test two surveys, each with a meter photo, are saved through MainSP. The tests cover the
 * daily summary, an upload that sends each pending customer once, a resend of a day chosen from
 * the list, and the meter photo upload. SurveyServer keeps what each endpoint received, so the
 * tests compare the IDPEL sets and photo fields it got, and check the FLAG values left in the
 * local tables.
 */
package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import app.survey.UploadFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * The two customers surveyed in setUp, taken from the server's dil.json rows.
     */
    private static final Set<String> BOTH = Set.of("511010000001", "511010000003");
    private SurveyServer server;
    private UploadFragment report;

    /** Logs in, saves two surveys with a meter photo each through MainSP, opens the REPORT tab. */
    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The static photo paths are cleared before the surveys so that each save uses only the
        // picture taken for it.
        MainSP.photoPathMeter = null;
        MainSP.photoPathRumah = null;
        // Logging in first stores the user that MainSP saves under; the same intent then builds
        // the menu.
        Intent menu = logIn();
        for (String idpel : BOTH) {
            survey(idpel);
        }
        MainMenu main = Robolectric.buildActivity(MainMenu.class, menu).setup().get();
        report = (UploadFragment) main.getSupportFragmentManager().fragments.get(2);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again so the paths do not leak into the next test.
        MainSP.photoPathMeter = null;
        MainSP.photoPathRumah = null;
    }

    @Test
    public void summaryCountsTheDayAndUploadSendsEachSurveyOnce() throws Exception {
        // Loading builds one row per day. Both surveys were saved today, so there is one row,
        // dated today, with count 2 and type PELANGGAN.
        report.loadButton.performClick();
        waitFor(() -> report.listView.getAdapter() != null);
        assertEquals(1, report.listView.getAdapter().getCount());
        View row = report.listView.getAdapter().getView(0, null, report.listView);
        // Today's date is computed by SQLite in local time, the same form as the stored dates.
        assertEquals(query("SELECT date('now','localtime')"), text(row, R.id.txttgl));
        assertEquals("2", text(row, R.id.txtjumlah));
        assertEquals("PELANGGAN", text(row, R.id.txtket));

        uploadCustomers();
        assertEquals(BOTH, idpels(server.received("UploadPelanggan")));
        assertEquals("Upload PLG Sukses : 2 PLG, Gagal : 0 PLG", latestMessage().trim());

        // The totals dialog is dismissed before the second upload. That upload finds no pending
        // rows, reports 0 sent, and the server still holds only 2 records.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        uploadCustomers();
        assertEquals("Upload PLG Sukses : 0 PLG, Gagal : 0 PLG", latestMessage().trim());
        assertEquals(2, server.received("UploadPelanggan").size());
    }

    @Test
    public void tappingTheDaySendsItAgain() throws Exception {
        // An upload first sets the flags. Then before records how many totals dialogs have
        // appeared, so the resend can be detected by the count rising.
        uploadCustomers();
        long before = totals();
        report.loadButton.performClick();
        waitFor(() -> report.listView.getAdapter() != null);
        report.listView.performItemClick(null, 0, 0);
        assertEquals("Kirim ulang data tanggal " + query("SELECT date('now','localtime')") + " ?", latestMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The day goes out again; PELANGGAN2 (empty) follows, its totals dialog ends the resend.
        waitFor(() -> totals() == before + 2);
        // subList(2, 4) holds the two records received after the first upload, which are the
        // resent day.
        assertEquals(BOTH, idpels(server.received("UploadPelanggan").subList(2, 4)));
        // The resend must leave no PELANGGAN row with FLAG '0'.
        assertEquals("0", query("SELECT count(*) FROM PELANGGAN WHERE FLAG='0'"));
        assertEquals("Upload PLG Sukses : 2 PLG, Gagal : 0 PLG", latestMessage().trim());
    }

    @Test
    public void meterPhotoUploadSendsThePictureFile() throws Exception {
        // button2 of the upload dialog sends the meter photos.
        openUploadDialog().findViewById(R.id.button2).performClick();
        waitFor(() -> "Upload Sukses : 2, Gagal : 0".equals(latestMessage()));
        List<JSONObject> photos = server.received("UploadFoto");
        Set<String> ids = new HashSet<>();
        for (JSONObject photo : photos) {
            ids.add(photo.getString("IDPHOTO"));
            // FOTO must be the Base64 form of the picture file's bytes, "picture". BULAN is the
            // year and month and TANGGAL the full date, both in local time; optString turns a
            // missing TANGGAL into "".
            assertEquals(Base64.getEncoder().encodeToString("picture".getBytes()), photo.getString("FOTO"));
            assertEquals(query("SELECT strftime('%Y%m','now','localtime')"), photo.getString("BULAN"));
            assertEquals(query("SELECT strftime('%Y%m%d','now','localtime')"), photo.optString("TANGGAL"));
        }
        assertEquals(BOTH, ids);
        assertEquals("0", query("SELECT count(*) FROM DBPHOTO WHERE FLAG='0'"));
    }

    /** Opens MainSP with the extras the PELANGGAN tab gives (BackgroundTask mode 7), takes the meter photo, saves. */
    private void survey(String idpel) throws Exception {
        String[] keys = {"kdunit", "txtidpel", "txtnama", "txtalamat", "txttarif", "txtdaya", "txtnokwh",
                "txtmerkkwah", "jenislayanan", "dukcapil", "nik", "npwp", "telp", "usersurvey", "tglsurvey"};
        String[] columns = {"UNITUP", "IDPEL", "NAMA", "ALAMAT", "TARIF", "DAYA", "NOKWH", "MERKKWH",
                "JENISLAYANAN", "PADAN_DUKCAPIL", "NIK", "NPWP", "NOTELP", "USERID", "TGLSURVEY"};
        JSONArray dil = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/dil.json"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSP.class)
                .putExtra("kdwil", "51").putExtra("kdarea", "51100");
        for (int i = 0; i < dil.length(); i++) {
            if (dil.getJSONObject(i).getString("IDPEL").equals(idpel)) {
                for (int k = 0; k < keys.length; k++) {
                    intent.putExtra(keys[k], dil.getJSONObject(i).getString(columns[k]));
                }
            }
        }
        MainSP sp = Robolectric.buildActivity(MainSP.class, intent).setup().get();
        sp.fotoMeter.performClick();
        takePicture(sp);
        sp.btnSimpan.performClick();
        // The save finishes asynchronously, so the test waits until the customer's DBPHOTO row
        // exists.
        waitFor(() -> "1".equals(query("SELECT count(*) FROM DBPHOTO WHERE IDPHOTO=?", idpel)));
    }

    /** btnupload, then the dialog's customer button; waits for the totals dialog. */
    private void uploadCustomers() {
        openUploadDialog().findViewById(R.id.button3).performClick();
        waitFor(() -> latestMessage() != null && latestMessage().startsWith("Upload PLG Sukses"));
    }

    private AlertDialog openUploadDialog() {
        report.uploadButton.performClick();
        return latestDialog();
    }

    /** How many upload totals dialogs have been shown. */
    private static long totals() {
        // ShadowDialog keeps every dialog shown so far, so this count only grows, and each
        // finished customer upload adds one.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("Upload PLG Sukses")).count();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A set ignores order and duplicates; duplicate sends are caught by the size check on the
     * received list.
     */
    private static Set<String> idpels(List<JSONObject> rows) throws Exception {
        Set<String> ids = new HashSet<>();
        for (JSONObject row : rows) {
            ids.add(row.getString("IDPEL"));
        }
        return ids;
    }
}
