// Stand-in for the activity library's component activity: a plain Activity with the result
// registry field and the static call that library branches use.
package androidx.activity;

import android.app.Activity;

public class m_2 extends Activity {
    public final androidx.activity.result.f_2 j = new androidx.activity.result.f_2();

    public static void i(m_2 activity) {
    }
}
