// Stand-in for the fragment library's fragment manager: adds a fragment to its activity, creates
// it and its view.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class FragmentManager {
    public final a0_2 activity;
    public final ArrayList<x_2> fragments = new ArrayList<>();

    public FragmentManager(a0_2 activity) {
        this.activity = activity;
    }

    public View add(x_2 fragment, ViewGroup container) {
        fragments.add(fragment);
        fragment.host = activity;
        fragment.position = fragments.size();
        fragment.v(null);
        return fragment.w(activity.getLayoutInflater(), container);
    }
}
