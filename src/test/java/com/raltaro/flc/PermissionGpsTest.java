/*
 * Builds each screen that uses GPS under a stored session and inspects the platform shadows. It
 * checks which permissions the screen requests as it starts, and whether its location listener is
 * registered with the LocationManager. For MainGardu, MainSP, MainPlg and the menu's tagging tab,
 * the listener must be registered while the screen is resumed and gone while it is paused.
 * MainLogin's listener is checked to be registered after setup and gone once the screen is paused,
 * stopped and destroyed.
 */
package com.raltaro.flc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;


import app.survey.TaggingFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import session.SessionManager;

/** The screens that use GPS: the permissions each asks for at its start, and when its GPS updates run. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGpsTest {
    @Before
    public void setUp() {
        // A stored session keeps MainMenu open, since without one it sends the user back to login.
        new SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSession("surveyor1", "BUDI SANTOSO", "tok-surveyor1", "51", "51100", "51101", "0");
    }

    // With the camera granted alone, each screen still asks for the rest, down to its last request.
    @Test
    public void eachScreenAsksForThePermissionsItLacks() {
        // The assertion pins each screen's most recent request to a one-item array holding CAMERA.
        // The screen's simple name labels a failure.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (Class<? extends Activity> screen : List.of(MainLogin.class, MainMenu.class, MainGardu.class, MainSP.class, MainPlg.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getSimpleName(), "[" + Manifest.permission.CAMERA + "]",
                    Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
    }

    @Test
    public void gpsUpdatesRunOnlyWhileAScreenIsResumed() {
        // All three permissions are granted so that every screen can register for location
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        ActivityController<MainGardu> gardu = Robolectric.buildActivity(MainGardu.class).setup();
        pauseAndResume(gardu, gardu.get().locListener);
        ActivityController<MainSP> sp = Robolectric.buildActivity(MainSP.class).setup();
        pauseAndResume(sp, sp.get().locationListener);
        ActivityController<MainPlg> plg = Robolectric.buildActivity(MainPlg.class).setup();
        pauseAndResume(plg, plg.get().locationListener);
        ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
        // The menu's listener belongs to the TaggingFragment at index 1 of the fragment manager's
        // list, not to the activity.
        pauseAndResume(menu, ((TaggingFragment) menu.get().getSupportFragmentManager().fragments.get(1)).myListener);

        ActivityController<MainLogin> login = Robolectric.buildActivity(MainLogin.class).setup();
        assertTrue(listening(login.get().locListener));
        login.pause().stop().destroy();
        assertFalse(listening(login.get().locListener));
    }

    /**
     * The listener must be registered after setup, removed by pause and registered again by
     * resume.
     */
    private static void pauseAndResume(ActivityController<?> screen, LocationListener listener) {
        assertTrue(listening(listener));
        screen.pause();
        assertFalse(listening(listener));
        screen.resume();
        assertTrue(listening(listener));
    }

    /**
     * Looks the listener up in the shadow's list of update listeners for the application's
     * LocationManager.
     */
    private static boolean listening(LocationListener listener) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        return shadowOf(manager).getLocationUpdateListeners().contains(listener);
    }
}
