// Stand-in for the fragment library's controller: the activity's link to its fragment host.
package androidx.fragment.app;

public final class FragmentController {
    public final z_2 a;

    public FragmentController(z_2 host) {
        a = host;
    }
}
