/*
 * Robolectric tests of the download tab: setUp starts a local SurveyServer, opens MainMenu logged
 * in and takes its first fragment as the DownloadFragment. The tests pick spinner items, press
 * download and reset buttons, then check stored tables, counters and the shown message. download
 * waits for the progress dialog to close, because the work finishes off the click. tearDown stops
 * the server, and one test stops it early to force a failure.
 */
package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;


import app.survey.DownloadFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private SurveyServer server;
    private DownloadFragment f;

    @Before
    public void setUp() {
        server = startServer();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, logIn()).setup().get();
        f = (DownloadFragment) menu.getSupportFragmentManager().fragments.get(0);
        // Runs the tasks queued on the main looper during setup before the first test step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void spinnersFillInTurnAndGateTheDownloadButton() {
        // Choosing a region fills the areas and choosing an area fills the units; only a unit past
        // the placeholder enables the button with the btn background.
        assertButton(false);
        assertEquals(Arrays.asList("00 - PILIH WILAYAH/UIW", "51 - UIW JAWA TIMUR", "52 - UIW BALI"), items(f.spwilayah));
        select(f.spwilayah, 1);
        assertEquals(Arrays.asList("000 - PILIH AREA/UP3", "51100 - UP3 SURABAYA UTARA", "51200 - UP3 MALANG"), items(f.sparea));
        select(f.sparea, 1);
        assertEquals(Arrays.asList("00000 - PILIH RAYON/ULP", "51101 - ULP KENJERAN", "51102 - ULP INDRAPURA"), items(f.spunit));
        select(f.spunit, 1);
        assertButton(true);
        select(f.spunit, 0);
        assertButton(false);

        select(f.spunit, 1);
        // Going back to the placeholder region leaves both lower spinners holding just their
        // placeholder and disables the button, even though a unit was chosen just before.
        select(f.spwilayah, 0);
        assertEquals(Arrays.asList("000 - PILIH AREA/UP3"), items(f.sparea));
        assertEquals(Arrays.asList("00000 - PILIH RAYON/ULP"), items(f.spunit));
        assertButton(false);
    }

    @Test
    public void downloadsStoreTheUnitsRowsPageFromStartRowAndResetEmptiesThem() {
        chooseUnit51101();
        // The start row field shows DIL's row count plus one: 1 with no rows, 4 after three
        // arrive.
        assertEquals("JUMLAH DATA PELANGGAN : 0 PLG", f.txtjumlahdil.getText().toString());
        assertEquals("1", f.awaltxt.getText().toString());
        assertEquals("Download Sukses : 3 data", download(f.btndownload));
        assertEquals("3", query("SELECT count(*) FROM DIL WHERE UNITUP='51101'"));
        assertEquals("3", query("SELECT count(*) FROM DIL"));
        assertEquals("45110100001", query("SELECT NOMORKWH FROM DIL WHERE IDPEL='511010000001'"));
        assertEquals("JUMLAH DATA PELANGGAN : 3 PLG", f.txtjumlahdil.getText().toString());
        assertEquals("4", f.awaltxt.getText().toString());

        // The gardu download reports 5 rows, the unit's 3 MSGARDU rows plus its 2 PENYULANG rows.
        assertEquals("Download Sukses : 5 data", download(button(R.id.btndownloadgardu)));
        assertEquals("3", query("SELECT count(*) FROM MSGARDU WHERE KDUNIT='51101'"));
        assertEquals("2", query("SELECT count(*) FROM PENYULANG WHERE KDUNIT='51101'"));
        assertEquals("PY51101A", query("SELECT PENYULANG FROM MSGARDU WHERE NOGARDU='GD511010001'"));
        assertEquals("JUMLAH DATA GARDU : 3 UNIT", f.txtjumlahGardu.getText().toString());
        assertEquals("JUMLAH DATA PENYULANG : 2", f.txtjumlahpenyulang.getText().toString());
        assertEquals("Download Sukses : 3 data", download(button(R.id.btndownloadMerkKwh)));
        assertEquals("3", query("SELECT count(*) FROM MSTMERKMETER"));

        // Reset empties all four tables and sets the three counters back to zero.
        button(R.id.rstalldata).performClick();
        assertEquals("Reset Data Sukses", latestMessage());
        for (String table : new String[]{"DIL", "MSGARDU", "PENYULANG", "MSTMERKMETER"}) {
            assertEquals(table, "0", query("SELECT count(*) FROM " + table));
        }
        assertEquals("JUMLAH DATA PELANGGAN : 0 PLG", f.txtjumlahdil.getText().toString());
        assertEquals("JUMLAH DATA GARDU : 0 UNIT", f.txtjumlahGardu.getText().toString());
        assertEquals("JUMLAH DATA PENYULANG : 0", f.txtjumlahpenyulang.getText().toString());

        // With the start set to 2, two rows come back, the lowest IDPEL ending in 0002, and the
        // field becomes 3, again DIL's count plus one.
        f.awaltxt.setText("2");
        assertEquals("Download Sukses : 2 data", download(f.btndownload));
        assertEquals("2", query("SELECT count(*) FROM DIL"));
        assertEquals("511010000002", query("SELECT min(IDPEL) FROM DIL"));
        assertEquals("3", f.awaltxt.getText().toString());
    }

    @Test
    public void failedDownloadSaysSoAndStoresNothing() {
        chooseUnit51101();
        // With the server stopped, the request fails, the message begins "Download Gagal" and DIL
        // stays empty.
        server.stop();
        assertTrue(download(f.btndownload).startsWith("Download Gagal"));
        assertEquals("0", query("SELECT count(*) FROM DIL"));
        assertEquals("JUMLAH DATA PELANGGAN : 0 PLG", f.txtjumlahdil.getText().toString());
    }

    private void chooseUnit51101() {
        select(f.spwilayah, 1);
        select(f.sparea, 1);
        select(f.spunit, 1);
        assertTrue(f.btndownload.isEnabled());
    }

    // Chooses an item as the user would and lets the spinner report it.
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every item is read, placeholder included, as its displayed text.
     */
    private static List<String> items(Spinner spinner) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            list.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return list;
    }

    private void assertButton(boolean enabled) {
        assertEquals(enabled, f.btndownload.isEnabled());
        // The background is compared by the resource it was created from.
        assertEquals(enabled ? R.drawable.btn : R.drawable.btndisable, shadowOf(f.btndownload.getBackground()).getCreatedFromResId());
    }

    private Button button(int id) {
        // The other download and reset buttons are found from btndownload's root view.
        return f.btndownload.getRootView().findViewById(id);
    }

    // Clicks a download button and returns the message shown once the download thread is done.
    private String download(Button button) {
        button.performClick();
        // The dialog must be up right after the click; waitFor then blocks until the download
        // thread closes it.
        assertTrue(f.progressDialog.isShowing());
        waitFor(() -> !f.progressDialog.isShowing());
        return latestMessage();
    }
}
