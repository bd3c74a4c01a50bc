// Stand-in for the compat alert dialog's parameters: j and k are the negative button's text and
// listener.
package e;

import android.content.DialogInterface;

public class g_2 {
    public int icon;
    public CharSequence title, message, positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence j;
    public DialogInterface.OnClickListener k;
}
