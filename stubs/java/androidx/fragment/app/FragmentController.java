// Stand-in for the fragment library's controller: the activity's link to its fragment host.
package androidx.fragment.app;

public final class FragmentController {
    public final FragmentHostCallback mHost;

    public FragmentController(FragmentHostCallback host) {
        mHost = host;
    }
}
