// Stand-in for the fragment library's fragment activity: hosts the fragments that a pager adds,
// passes them the activity's resume, pause and destroy, and the results of the activities they
// start.
package androidx.fragment.app;

import android.content.Intent;

import androidx.lifecycle.LifecycleRegistry;

public class a0_2 extends androidx.activity.m_2 {
    public static int w;
    public final FragmentController r = new FragmentController(new z_2(this));
    public final LifecycleRegistry s = new LifecycleRegistry();

    public static boolean p(FragmentManager manager) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (x_2 fragment : r.a.d.fragments) {
            fragment.B();
        }
    }

    @Override
    protected void onPause() {
        for (x_2 fragment : r.a.d.fragments) {
            fragment.z();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (x_2 fragment : r.a.d.fragments) {
            fragment.x();
        }
        super.onDestroy();
    }

    // A fragment's request carries its position (from 1) in the upper 16 bits.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = requestCode >> 16;
        if (position > 0) {
            r.a.d.fragments.get(position - 1).onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }
}
