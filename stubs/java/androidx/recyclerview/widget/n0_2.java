// Stand-in for the compat alert dialog builder: collects its parameters in b and builds a platform
// AlertDialog with both buttons.
package androidx.recyclerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import e.g_2;

public class n0_2 {
    public final Context a;
    public final g_2 b = new g_2();

    public n0_2(Context context) {
        a = context;
    }

    // setIcon
    public void f(int icon) {
        b.icon = icon;
    }

    // setMessage
    public void g(String message) {
        b.message = message;
    }

    // setTitle with the one value every caller gives: the application's name
    public void i() {
        b.title = a.getApplicationInfo().loadLabel(a.getPackageManager());
    }

    // setPositiveButton
    public void h(String text, DialogInterface.OnClickListener listener) {
        b.positiveText = text;
        b.positiveListener = listener;
    }

    // create
    public AlertDialog a() {
        return new AlertDialog.Builder(a).setIcon(b.icon).setTitle(b.title).setMessage(b.message)
                .setPositiveButton(b.positiveText, b.positiveListener)
                .setNegativeButton(b.j, b.k).create();
    }
}
