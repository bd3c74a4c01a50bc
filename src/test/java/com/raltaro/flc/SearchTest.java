/*
 * Drives the PELANGGAN tab, which is the TaggingFragment at index 1 of a logged-in MainMenu. In
 * offline mode the tab looks customers up, by IDPEL or meter number, in the rows downloaded for
 * unit 51101, and opens MainSP. With modeSwitch on, the lookup goes to SurveyServer and opens
 * MainPlg with the gardu text carried along. Offline input is checked first: the number length
 * sets an error on the customer field, and an empty gardu sets one on the gardu field. The scan
 * button either fills in a scanned IDPEL or, when no app can take the scan, offers to download
 * one.
 */
package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.survey.DownloadFragment;
import app.survey.TaggingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SurveyServer server;
    private MainMenu menu;
    private TaggingFragment tab;

    @Before
    public void setUp() {
        server = startServer();
        menu = Robolectric.buildActivity(MainMenu.class, logIn()).setup().get();
        // The tab is clicked before its fragment is fetched so that its page is the current one.
        menu.tabLayout.getTabAt(1).view.performClick();
        tab = (TaggingFragment) menu.getSupportFragmentManager().fragments.get(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void localSearchOpensSurveyOfDownloadedCustomerAndRefusesBadInput() {
        downloadDilOfUnit51101();
        search("511010000001", "GD511010001");
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainSP.class.getName(), next.getComponent().getClassName());
        assertEquals("AHMAD FAUZI", next.getStringExtra("txtnama"));
        assertEquals("JL. KENJERAN NO. 12", next.getStringExtra("txtalamat"));
        assertFalse(tab.progressDialog.isShowing());

        // An 11-digit number is taken as a meter number: 45110100003 finds customer 511010000003.
        search("45110100003", "GD511010001");
        Intent byMeter = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainSP.class.getName(), byMeter.getComponent().getClassName());
        assertEquals("511010000003", byMeter.getStringExtra("txtidpel"));
        assertEquals("TOKO MAKMUR JAYA", byMeter.getStringExtra("txtnama"));

        search("511010009999", "GD511010001");
        assertEquals("IDPEL 511010009999 tidak ditemukan, download data pelanggan dulu", latestMessage());

        // Seven digits is below both lengths, 11 for a meter number and 12 for an IDPEL, so the
        // customer field shows the length error.
        search("5110100", "GD511010001");
        assertEquals("Idpel/Nomor Meter tidak boleh kurang dari 11 digit untuk nomor meter dan 12 digit untuk idpel",
                String.valueOf(tab.customerIdInput.getError()));
        search("511010000001", "");
        assertEquals("Set Dulu GARDU nya", String.valueOf(tab.meterNumberInput.getError()));
        // A valid IDPEL with an empty gardu clears the earlier customer-field error, while the
        // gardu field gets its own error.
        assertNull(tab.customerIdInput.getError());
        // getNextStartedActivity consumes each intent, so this shows that no search since the
        // meter lookup started a screen.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void onlineSearchByIdpelOrMeterOpensCustomerAndMissSaysNotFound() {
        tab.modeSwitch.setChecked(true);
        Intent byIdpel = searchOnline("511010000001");
        assertEquals(MainPlg.class.getName(), byIdpel.getComponent().getClassName());
        assertEquals("AHMAD FAUZI", byIdpel.getStringExtra("txtnama"));
        assertEquals("45110100001", byIdpel.getStringExtra("txtnokwh"));
        assertEquals("GD511010001", byIdpel.getStringExtra("nogardu"));

        Intent byMeter = searchOnline("45110100002");
        assertEquals(MainPlg.class.getName(), byMeter.getComponent().getClassName());
        assertEquals("511010000002", byMeter.getStringExtra("txtidpel"));
        assertEquals("DEWI LESTARI", byMeter.getStringExtra("txtnama"));
        // The server's row for this meter is marked as surveyed by surveyor2, yet the form still
        // opens and passes that user on.
        assertEquals("surveyor2", byMeter.getStringExtra("usersurvey"));

        // nogardu carries the text before " - ". "GD511010001 - GARDU" gives GD511010001, while a
        // plain "GD5110" passes through unchanged.
        search("511010000001", "GD5110");
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null && !tab.progressDialog.isShowing());
        assertEquals("GD5110", shadowOf(menu).getNextStartedActivity().getStringExtra("nogardu"));

        search("999999999999", "GD511010001 - GARDU");
        // An online miss opens nothing and shows the not-found message once the progress dialog
        // has closed.
        waitFor(() -> "Pelanggan tidak ditemukan.!".equals(latestMessage()) && !tab.progressDialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void scanFillsIdpelAndMissingScannerIsOffered() {
        // The scan button sits on ViewPager page 1, the PELANGGAN page.
        View scan = ((ViewPager) menu.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.btnscan);
        scan.performClick();
        Intent scanIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanIntent.getAction());
        shadowOf(menu).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "511010000003"));
        assertEquals("511010000003", tab.customerIdInput.getText().toString());

        // With activity checking on, starting an intent that nothing can handle fails. The tab
        // then offers to download a scanner.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        scan.performClick();
        assertEquals("Scanner Not Found Download a scanner code ?", latestMessage());
    }

    /**
     * Fills both fields, clicks search and drains the looper. Online results arrive later, so
     * callers wait on top of this.
     */
    private void search(String idpel, String gardu) {
        tab.customerIdInput.setText(idpel);
        tab.meterNumberInput.setText(gardu);
        tab.btnSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent searchOnline(String number) {
        search(number, "GD511010001 - GARDU");
        // The first wait only peeks, so the intent stays queued. The second wait lets the progress
        // dialog close before the intent is consumed and returned.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        waitFor(() -> !tab.progressDialog.isShowing());
        return shadowOf(menu).getNextStartedActivity();
    }

    // Region 51, area 51100 and unit 51101 on the DOWNLOAD tab's spinners, then its download button.
    private void downloadDilOfUnit51101() {
        // Position 0 of each spinner is skipped, and the assertion on the unit confirms that
        // position 1 is 51101 before the download starts.
        DownloadFragment download = (DownloadFragment) menu.getSupportFragmentManager().fragments.get(0);
        menu.tabLayout.getTabAt(0).view.performClick();
        download.spwilayah.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        download.sparea.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        download.spunit.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("51101", String.valueOf(download.spunit.getSelectedItem()).substring(0, 5));
        download.btndownload.performClick();
        // The unit's download reports 3 rows, which the local searches then use; the test then
        // returns to the PELANGGAN tab.
        waitFor(() -> "Download Sukses : 3 data".equals(latestMessage()));
        menu.tabLayout.getTabAt(1).view.performClick();
    }
}
