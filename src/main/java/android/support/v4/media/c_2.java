package android.support.v4.media;

import android.Manifest;
import android.content.Context;

/**
 * Permission checks of MainGardu (a, s, v, x, z, B) and MainLogin (b); each returns
 * PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public final class c_2 {
    public static int a(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int b(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int s(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static int v(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA);
    }

    public static int x(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int z(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int B(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
}
