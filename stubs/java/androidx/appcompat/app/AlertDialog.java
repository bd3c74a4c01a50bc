// Stand-in for the compat alert dialog: its builder collects the parameters in P and builds a
// platform AlertDialog with both buttons.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        public final Context context;
        public final AlertController.AlertParams P = new AlertController.AlertParams();

        public Builder(Context context) {
            this.context = context;
        }

        public void setIcon(int icon) {
            P.mIconId = icon;
        }

        public void setTitle(int title) {
            P.mTitle = context.getText(title);
        }

        public void setMessage(String message) {
            P.mMessage = message;
        }

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
        }

        /**
         * This returns a platform android.app.AlertDialog, unlike the library, whose create()
         * returns its own androidx AlertDialog.
         */
        public android.app.AlertDialog create() {
            return new android.app.AlertDialog.Builder(context).setIcon(P.mIconId).setTitle(P.mTitle)
                    .setMessage(P.mMessage).setPositiveButton(P.mPositiveButtonText, P.mPositiveButtonListener)
                    .setNegativeButton(P.mNegativeButtonText, P.mNegativeButtonListener).create();
        }
    }
}
