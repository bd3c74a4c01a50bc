// Stand-in for the fragment library's Fragment: the lifecycle calls its subclasses override, and
// the host activity's context, inflater and activity starts.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public boolean mCalled;
    public LayoutInflater mLayoutInflater;
    public FragmentViewLifecycleOwner mViewLifecycleOwner;
    public Bundle mSavedFragmentState;
    public FragmentActivity host;
    public int position;

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final Context getContext() {
        return host;
    }

    public final void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public final void startActivityForResult(Intent intent, int requestCode) {
        // There is no check that requestCode fits in 16 bits here, unlike the library, which
        // throws IllegalArgumentException for larger codes.
        host.startActivityForResult(intent, (position << 16) + requestCode);
    }

    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return host.getLayoutInflater();
    }
}
