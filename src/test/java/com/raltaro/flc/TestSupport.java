package com.raltaro.flc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import app.survey.AppDatabase;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.MediaProvider;
import standin.SurveyServer;

/**
 * Shared steps of the tests: the server and media stand-ins, waiting for the app's worker threads,
 * logging in through the app, and reading the app's database.
 */
public final class TestSupport {
    /**
     * Starts the server and media stand-ins and grants what the app asks for, as a user would.
     */
    public static SurveyServer startServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SurveyServer server = SurveyServer.start(0, "stubs/server/data");
        System.setProperty("flc.server", server.url());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        return server;
    }

    /**
     * Runs the main looper until the condition holds, while the app's threads work.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Logs in as surveyor1 through MainLogin and returns the intent that opens MainMenu.
     */
    public static Intent logIn() {
        MainLogin login = Robolectric.buildActivity(MainLogin.class).setup().get();
        login.txtuserid.setText("surveyor1");
        login.txtsandi.setText("rahasia1");
        login.btnlogin.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String latestMessage() {
        AlertDialog dialog = latestDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    public static String query(String sql, String... args) {
        AppDatabase database = new AppDatabase(RuntimeEnvironment.getApplication());
        try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            database.close();
        }
    }

    /**
     * Plays the camera for the last ACTION_IMAGE_CAPTURE the activity started: writes a picture
     * into its output and returns RESULT_OK.
     */
    public static void takePicture(Activity activity) throws Exception {
        shadowOf(activity).receiveResult(writePicture(activity).intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * As takePicture, but the system recreates the activity while the camera app is open; the
     * result goes to the new activity, which is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T takePictureAfterRecreation(T activity) throws Exception {
        ShadowActivity.IntentForResult capture = writePicture(activity);
        Bundle state = new Bundle();
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        T again = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state).get();
        shadowOf(again).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, new Intent());
        return again;
    }

    private static ShadowActivity.IntentForResult writePicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write("picture".getBytes());
        }
        return capture;
    }
}
