// Stand-in for the fragment library's fragment activity: hosts the fragments that a pager adds,
// passes them the activity's resume, pause and destroy, and the results of the activities they
// start.
package androidx.fragment.app;

import android.content.Intent;

import androidx.lifecycle.LifecycleRegistry;

public class FragmentActivity extends androidx.activity.ComponentActivity {
    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));
    public final LifecycleRegistry mFragmentLifecycleRegistry = new LifecycleRegistry();

    public static boolean markState(FragmentManager manager) {
        return false;
    }

    public FragmentManager getSupportFragmentManager() {
        return mFragments.mHost.mFragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Fragment fragment : getSupportFragmentManager().fragments) {
            fragment.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (Fragment fragment : getSupportFragmentManager().fragments) {
            fragment.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : getSupportFragmentManager().fragments) {
            fragment.onDestroy();
        }
        super.onDestroy();
    }

    // A fragment's request carries its position (from 1) in the upper 16 bits.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = requestCode >> 16;
        if (position > 0) {
            getSupportFragmentManager().fragments.get(position - 1).onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }
}
