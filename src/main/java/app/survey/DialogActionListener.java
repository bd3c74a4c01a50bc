package app.survey;

import android.content.DialogInterface;

/**
 * OK button of the "Menunggu GPS" (code 21) and "Pelanggan tidak ditemukan" (code 6) dialogs: it
 * closes the dialog.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int code;
    public final Object owner;

    public DialogActionListener(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
