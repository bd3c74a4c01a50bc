/*
 * Shows the feedback for a save run by a BackgroundTask whose owner is a MainGardu screen. Mode 0
 * opens a non-cancelable progress dialog and stores it in the screen's progressDialog field. Every
 * other mode shows a success alert whose OK button goes to a DialogClickHandler.
 */
package app.survey;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import app.async.BackgroundTask;
import com.raltaro.flc.MainGardu;
import com.raltaro.flc.R;

public final class SaveResultRunnable implements Runnable {
    public final int mode;
    public final BackgroundTask task;

    public SaveResultRunnable(BackgroundTask task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // task.owner is cast to MainGardu on every use, so an owner of any other type throws
            // ClassCastException.
            case 0: {
                ((MainGardu) task.owner).progressDialog = new ProgressDialog((MainGardu) task.owner);
                ((MainGardu) task.owner).progressDialog.setTitle(R.string.app_name);
                ((MainGardu) task.owner).progressDialog.setMessage("Please Wait Save Data...!");
                ((MainGardu) task.owner).progressDialog.setCancelable(false);
                ((MainGardu) task.owner).progressDialog.setIcon(R.mipmap.ic_launcher_round);
                ((MainGardu) task.owner).progressDialog.show();
                return;
            }
            default: {
                // The success alert does not touch progressDialog, so closing that dialog is left
                // to whichever code dismisses owner.progressDialog.
                new AlertDialog.Builder((MainGardu) task.owner).setIcon(R.mipmap.ic_launcher_round)
                        .setTitle(R.string.app_name)
                        .setMessage("Simpan Sukses..!")
                        .setPositiveButton("OK", new DialogClickHandler(19, this)).create().show();
            }
        }
    }
}
