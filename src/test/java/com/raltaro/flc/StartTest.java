/*
 * Robolectric tests of app start-up. After the main looper has run its delayed work, the splash
 * screen must have started the login screen and be finishing itself. The detail screen must set up
 * with exactly one view under its content frame.
 */
package com.raltaro.flc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensLoginAndFinishes() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs main-looper tasks posted with delays of up to 2 seconds of fake time, so the
        // splash's hand-off happens before the next started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Builds the login screen from the intent the splash sent, so it starts with whatever
        // extras the splash passed.
        MainLogin login = Robolectric.buildActivity(MainLogin.class, next).setup().get();
        assertEquals("LOGIN", login.btnlogin.getText().toString());
    }

    @Test
    public void detailScreenOpensItsLayout() {
        MainDtlIdpel detail = Robolectric.buildActivity(MainDtlIdpel.class).setup().get();
        assertTrue(detail.findViewById(android.R.id.content) != null);
        // One child under the content frame means exactly one layout was set as the content view.
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildCount());
    }
}
