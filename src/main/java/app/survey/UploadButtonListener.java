/*
 * Handles clicks on the five buttons of the upload dialog. Each click starts one upload task on
 * the UploadFragment held by the owning UploadDialogListener.
 */
package app.survey;

import android.view.View;

public final class UploadButtonListener implements View.OnClickListener {
    public final int action;
    public final UploadDialogListener owner;

    public UploadButtonListener(UploadDialogListener uploadDialogListener, int action) {
        this.action = action;
        this.owner = uploadDialogListener;
    }

    @Override
    public final void onClick(View view) {
        // uploadDialogListener.owner is the UploadFragment every task reports to. Each click
        // builds and executes a new task, so repeated clicks start several tasks.
        UploadDialogListener uploadDialogListener = this.owner;
        // Actions 0 and 2 start CustomerUploadTask with modes 2 and 0. Actions 1, 3 and any other value
        // start FileUploadTask with modes 0, 2 and 1.
        switch (this.action) {
            case 0:
                new CustomerUploadTask(uploadDialogListener.owner, 2).execute(new Void[0]);
                return;
            case 1:
                new FileUploadTask(uploadDialogListener.owner, 0).execute(new Void[0]);
                return;
            case 2:
                new CustomerUploadTask(uploadDialogListener.owner, 0).execute(new Void[0]);
                return;
            case 3:
                new FileUploadTask(uploadDialogListener.owner, 2).execute(new Void[0]);
                return;
            default:
                // UploadDialogListener passes action 4 for the button8 button, so that button
                // lands here.
                new FileUploadTask(uploadDialogListener.owner, 1).execute(new Void[0]);
                return;
        }
    }
}
