/*
 * Static helpers that each wrap one platform call. The check methods ask a given screen whether a
 * location, camera, storage or background-location permission is granted, and return the raw
 * result for the caller to compare: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED
 * (-1). The other methods build a notification action, place or size one layer of a LayerDrawable,
 * and turn on a StrictMode check. These calls exist only from Android 6.0 (API 23), so callers on
 * older versions must guard them.
 */
package app.survey;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.os.StrictMode;
import android.view.Gravity;

import com.raltaro.flc.MainGardu;
import com.raltaro.flc.MainLogin;
import com.raltaro.flc.MainPlg;
import com.raltaro.flc.MainSP;

/**
 * Abstract only so that it cannot be instantiated; every member is static.
 */
public abstract class PermissionUtils {
    /* Checks */

    public static int checkLoginCoarseLocation(MainLogin mainLogin) {
        // Coarse and fine location are checked separately, so a grant of coarse location alone
        // still returns denied from the fine check.
        return mainLogin.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static int checkPlgFineLocation(MainPlg mainPlg) {
        return mainPlg.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int checkSpFineLocation(MainSP mainSP) {
        return mainSP.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int checkPlgCoarseLocation(MainPlg mainPlg) {
        return mainPlg.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static int checkSpCoarseLocation(MainSP mainSP) {
        return mainSP. checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static int checkPlgCamera(MainPlg mainPlg) {
        return mainPlg.checkSelfPermission(Manifest.permission.CAMERA);
    }

    public static int checkSpCamera(MainSP mainSP) {
        return mainSP.checkSelfPermission(Manifest.permission.CAMERA);
    }

    public static int checkPlgWriteStorage(MainPlg mainPlg) {
        return mainPlg.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int checkSpWriteStorage(MainSP mainSP) {
        return mainSP.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int checkPlgReadStorage(MainPlg mainPlg) {
        return mainPlg.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int checkSpReadStorage(MainSP mainSP) {
        return mainSP.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The background location permission exists only from Android 10 (API 29), later than the
     * other permissions checked here.
     */
    public static int checkPlgBackgroundLocation(MainPlg mainPlg) {
        return mainPlg.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static int checkSpBackgroundLocation(MainSP mainSP) {
        return mainSP.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static int checkLoginFineLocation(MainLogin mainLogin) {
        return mainLogin.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int checkGarduFineLocation(MainGardu mainGardu) {
        return mainGardu.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int checkGarduCoarseLocation(MainGardu mainGardu) {
        return mainGardu.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static int checkGarduCamera(MainGardu mainGardu) {
        return mainGardu.checkSelfPermission(Manifest.permission.CAMERA);
    }

    public static int checkGarduWriteStorage(MainGardu mainGardu) {
        return mainGardu.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int checkGarduReadStorage(MainGardu mainGardu) {
        return mainGardu.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int checkGarduBackgroundLocation(MainGardu mainGardu) {
        return mainGardu.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static Notification.Action.Builder createNotificationAction(Icon icon,
                                                                       CharSequence title,
                                                                       PendingIntent intent) {
        // Returns the builder without calling build(), so the caller can still add to it.
        return new Notification.Action.Builder(icon, title, intent);
    }

    public static void setFirstLayerGravity(LayerDrawable layerDrawable) {
        // Layer indices start at 0, so index 1 is the second layer and the drawable needs at least
        // two layers.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setFirstLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Width and height are in pixels and replace the layer's intrinsic size.
        layerDrawable.setLayerSize(1, width, height);
    }

    public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
        // Changes the builder in place; it takes effect only once the caller builds the policy and
        // passes it to StrictMode.setThreadPolicy.
        builder.detectResourceMismatches();
    }
}
