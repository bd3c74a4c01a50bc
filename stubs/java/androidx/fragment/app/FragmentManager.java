// Stand-in for the fragment library's fragment manager: adds a fragment to its activity, creates
// it and its view.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class FragmentManager {
    public final FragmentActivity activity;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public View add(Fragment fragment, ViewGroup container) {
        fragments.add(fragment);
        fragment.host = activity;
        fragment.position = fragments.size();
        fragment.onCreate(null);
        return fragment.onCreateView(activity.getLayoutInflater(), container);
    }

    public Bundle saveAllState() {
        return new Bundle();
    }
}
