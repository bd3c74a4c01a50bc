// Stand-in for the fragment library's host callback: holds the activity's fragment manager.
package androidx.fragment.app;

public class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(FragmentActivity activity) {
        mFragmentManager = new FragmentManager(activity);
    }
}
