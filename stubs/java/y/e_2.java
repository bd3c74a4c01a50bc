// Stand-in for the compat permission helpers (check, request, rationale), passed to the platform.
package y;

import android.app.Activity;
import android.content.Context;

public class e_2 {
    // checkSelfPermission
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    // requestPermissions
    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    // shouldShowRequestPermissionRationale
    public static boolean e(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
