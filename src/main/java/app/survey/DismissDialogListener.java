/*
 * Closes the clicked dialog with dismiss() for any button; both nested switches have only a
 * default branch, so every priority value takes that same path.
 */
package app.survey;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int priority;
    public DismissDialogListener(int priority){
        this.priority = priority;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (priority){

            default:
                switch (priority){
                    default:
                        dialog.dismiss();
                        break;
                }
        }
    }
}
