// Stand-in for the fragment library's Fragment: the lifecycle calls its subclasses override, and
// the host activity's context, inflater and activity starts.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class x_2 {
    public boolean D;
    public LayoutInflater K;
    public e1_2 P;
    public Bundle d;
    public a0_2 host;
    public int position;

    // onCreate
    public void v(Bundle savedInstanceState) {
        D = true;
    }

    // onCreateView
    public View w(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    // onResume
    public void B() {
        D = true;
    }

    // onPause
    public void z() {
        D = true;
    }

    // onDestroy
    public void x() {
        D = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final a0_2 i() {
        return host;
    }

    public final Context k() {
        return host;
    }

    public final void N(Intent intent) {
        host.startActivity(intent);
    }

    public final void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, (position << 16) + requestCode);
    }

    public final LayoutInflater A(Bundle savedInstanceState) {
        return host.getLayoutInflater();
    }
}
