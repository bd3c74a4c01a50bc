/*
 * Checks MainMenu after a login through the server. The toolbar shows the user's name and ID, and
 * three tabs with fixed titles and top icons switch the ViewPager's pages. The log-out item asks
 * for confirmation, and only OK empties USERLOGIN and the three master tables and finishes the
 * screen. Without a login, the menu sends the user back to MainLogin.
 */
package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private SurveyServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuShowsUserAndThreeTabsThatSwitchPages() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, logIn()).setup().get();
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        // The leading space in the title and subtitle is part of the text the screen sets.
        assertEquals(" BUDI SANTOSO", toolbar.getTitle().toString());
        assertEquals(" UserID : surveyor1", toolbar.getSubtitle().toString());
        // The options menu is filled only after queued work runs, so the looper is drained before
        // the KELUAR item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KELUAR", toolbar.getMenu().findItem(R.id.navigation_home).getTitle().toString());

        TabLayout tabs = menu.tabLayout;
        String[] titles = {"DOWNLOAD", "PELANGGAN", "REPORT"};
        int[] icons = {R.drawable.ic_baseline_cloud_upload_24, R.drawable.ic_baseline_add_location_24, R.drawable.ic_baseline_report_24};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).view.getText().toString());
            // Compound drawables come back in left, top, right, bottom order, so index 1 is each
            // tab's top icon; the shadow reports which resource it was made from.
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).view.getCompoundDrawables()[1]).getCreatedFromResId());
        }
        ViewPager pager = menu.findViewById(R.id.viewPager);
        // Only the current page is visible. Clicking tab 2 hides page 0 and shows page 2, which
        // holds the report's btnload button.
        assertEquals(View.VISIBLE, pager.getChildAt(0).getVisibility());
        tabs.getTabAt(2).view.performClick();
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pager.getChildAt(2).getVisibility());
        assertNotNull(pager.getChildAt(2).findViewById(R.id.btnload));
    }

    @Test
    public void logOutAsksAndOnlyOkEmptiesTheLoginTables() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, logIn()).setup().get();
        shadowOf(menu).clickMenuItem(R.id.navigation_home);
        // Cancel must only close the dialog. The screen keeps running and the single USERLOGIN row
        // stays.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(latestDialog().isShowing());
        assertFalse(menu.isFinishing());
        assertEquals("1", query("SELECT count(*) FROM USERLOGIN"));

        shadowOf(menu).clickMenuItem(R.id.navigation_home);
        // The second time the confirmation warns that the user must be online to log in again;
        // only its positive button clears the tables.
        assertEquals("Anda harus online untuk bisa masuk kembali", latestMessage());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String table : new String[]{"USERLOGIN", "WILAYAH", "AREA", "UNIT"}) {
            // The table name is the assertion message, so a failure names the table that was not
            // emptied.
            assertEquals(table, "0", query("SELECT count(*) FROM " + table));
        }
        assertTrue(menu.isFinishing());
    }

    @Test
    public void unregisteredSessionGoesBackToLogin() {
        // With no logIn intent and no stored session, the menu starts MainLogin and finishes
        // itself.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        assertEquals(MainLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
