// Stand-in for the activity library's component activity: a plain Activity with the result
// registry field and the static call that library branches use.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public final androidx.activity.result.ActivityResultRegistry mActivityResultRegistry = new androidx.activity.result.ActivityResultRegistry();

    public static void superOnBackPressed(ComponentActivity activity) {
    }
}
