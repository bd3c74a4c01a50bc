package app.survey;

import android.content.DialogInterface;

/**
 * OK button of the message dialogs. Every code its callers pass (3, 5, 9, 16, 19, 22 to 25, 28)
 * closes the dialog.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int code;
    public final Object owner;

    public DialogClickHandler(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
