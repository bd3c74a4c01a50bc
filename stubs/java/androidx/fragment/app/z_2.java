// Stand-in for the fragment library's host callback: holds the activity's fragment manager.
package androidx.fragment.app;

public class z_2 {
    public final FragmentManager d;

    public z_2(a0_2 activity) {
        d = new FragmentManager(activity);
    }
}
