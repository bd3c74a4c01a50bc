/*
 * Ends an upload run on the UI thread. Mode 0 only closes the worker's progress dialog. Every
 * other mode also shows an alert with the success and failure counts.
 */
package app.survey;

import android.app.AlertDialog;

import com.raltaro.flc.R;

public final class UploadCompleteRunnable implements Runnable {
    public final int mode;
    public final UploadWorker owner;

    public UploadCompleteRunnable(UploadWorker owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                owner.progressDialog.dismiss();
                return;
            }
            default: {
                owner.progressDialog.dismiss();
                // The counts are read when the alert is built: with 8 sent and 2 failed it reads
                // "Upload PLG Sukses : 8 PLG, Gagal : 2 PLG".
                new AlertDialog.Builder(owner.owner.getActivity()).setIcon(R.mipmap.ic_launcher_round)
                        .setTitle(R.string.app_name)
                        .setMessage("Upload PLG Sukses : " + owner.owner.uploadSuccessCount + " PLG, Gagal : " + owner.owner.uploadFailedCount + " PLG \n")
                        .setPositiveButton("OK", new DialogClickHandler(16, this)).create().show();
            }
        }
    }
}
