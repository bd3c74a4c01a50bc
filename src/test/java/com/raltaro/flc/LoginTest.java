/*
 * Checks what a login attempt leaves behind and which screen MainLogin opens next. A good login
 * leaves the USERLOGIN row, the session's token and unit, and the master tables, and leads to
 * MainMenu. A refused login leaves them empty and opens nothing. A stored user goes straight to
 * the menu, and GPS switched off leads to the location settings. A SurveyServer is started and
 * stopped around each test.
 */
package com.raltaro.flc;

import static com.raltaro.flc.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SurveyServer;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void goodLoginStoresUserSessionAndMastersAndOpensMenu() {
        // logIn returns the intent the login screen started, so its component shows which screen
        // follows a good login.
        Intent next = logIn();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertEquals("BUDI SANTOSO", query("SELECT NAMA FROM USERLOGIN WHERE USERID=?", "surveyor1"));
        HashMap<String, String> user = new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
        // The token and unit come from the server's answer and reach the session, not only the
        // USERLOGIN table.
        assertEquals("tok-surveyor1", user.get("token"));
        assertEquals("51101", user.get("kdunit"));
        // Row counts 2, 3 and 4 are what the server supplies for the WILAYAH, AREA and UNIT
        // masters.
        assertEquals("2", query("SELECT count(*) FROM WILAYAH"));
        assertEquals("3", query("SELECT count(*) FROM AREA"));
        assertEquals("4", query("SELECT count(*) FROM UNIT"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        MainLogin login = Robolectric.buildActivity(MainLogin.class).setup().get();
        login.txtuserid.setText("surveyor1");
        login.txtsandi.setText("salah");
        login.btnlogin.performClick();
        // The login request runs asynchronously, so the test waits for the refusal message before
        // checking that the progress dialog closed and that no screen was started.
        waitFor(() -> latestMessage() != null && latestMessage().startsWith("User tidak terdaftar"));
        assertTrue(!login.progressDialog.isShowing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("0", query("SELECT count(*) FROM USERLOGIN"));
    }

    @Test
    public void storedUserOpensMenuAtStart() {
        // After one good login the user is stored, so a freshly started login screen opens
        // MainMenu at once and finishes itself.
        logIn();
        MainLogin again = Robolectric.buildActivity(MainLogin.class).setup().get();
        assertEquals(MainMenu.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void gpsOffOffersLocationSettings() {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is switched off before setup because the check happens while the screen starts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainLogin login = Robolectric.buildActivity(MainLogin.class).setup().get();
        assertEquals("GPS tidak aktif. Silahkan aktifkan melalui menu setting", latestMessage());
        // The dialog's positive button has to open the system location settings; idle() lets the
        // click handler run first.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }
}
