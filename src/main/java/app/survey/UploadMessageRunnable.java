/*
 * Updates the text of an upload worker's progress dialog with success and failure counts. Every
 * mode sets the same message.
 */
package app.survey;

public final class UploadMessageRunnable implements Runnable {
    public final int mode;
    public final UploadWorker owner;
    public final int successCount;
    public final int failedCount;

    public UploadMessageRunnable(UploadWorker owner, int successCount, int failedCount, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.successCount = successCount;
        this.failedCount = failedCount;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The counts were fixed when the runnable was built, so the text shows them as of
                // that moment: with 5 and 1 it reads "Proses Upload Pelanggan Berhasil : 5 Gagal :
                // 1".
                owner.progressDialog.setMessage("Proses Upload Pelanggan Berhasil : " + successCount + " Gagal : " + failedCount);
                return;
            }
            default: {
                owner.progressDialog.setMessage("Proses Upload Pelanggan Berhasil : " + successCount + " Gagal : " + failedCount);
            }
        }
    }
}
