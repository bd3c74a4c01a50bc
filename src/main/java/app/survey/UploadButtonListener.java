package app.survey;

import android.view.View;

/**
 * Handles the five buttons of the upload dialog; action selects the task class and its mode.
 */
public final class UploadButtonListener implements View.OnClickListener {
    public final int action;
    public final UploadDialogListener owner;

    public UploadButtonListener(UploadDialogListener uploadDialogListener, int action) {
        this.action = action;
        this.owner = uploadDialogListener;
    }

    @Override
    public final void onClick(View view) {
        UploadDialogListener uploadDialogListener = this.owner;
        // Actions 0 and 2 start UploadTask2 with modes 2 and 0. Actions 1, 3 and any other value
        // start UploadTask with modes 0, 2 and 1.
        switch (this.action) {
            case 0:
                new UploadTask2(uploadDialogListener.owner, 2).execute(new Void[0]);
                return;
            case 1:
                new UploadTask(uploadDialogListener.owner, 0).execute(new Void[0]);
                return;
            case 2:
                new UploadTask2(uploadDialogListener.owner, 0).execute(new Void[0]);
                return;
            case 3:
                new UploadTask(uploadDialogListener.owner, 2).execute(new Void[0]);
                return;
            default:
                new UploadTask(uploadDialogListener.owner, 1).execute(new Void[0]);
                return;
        }
    }
}
