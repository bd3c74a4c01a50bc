/*
 * Writes a photo upload's success and failure counts into the loading dialog of the
 * FileUploadTask's screen. Both switch branches produce the same text, so action has no effect on
 * the result.
 */
package app.survey;

public final class PhotoUploadProgressRunnable implements Runnable {
    public final int action;
    public final FileUploadTask owner;
    public final int successCount;
    public final int failCount;

    public PhotoUploadProgressRunnable(FileUploadTask uploadTask, int successCount, int failCount, int action) {
        this.action = action;
        this.owner = uploadTask;
        this.successCount = successCount;
        this.failCount = failCount;
    }

    @Override
    public final void run() {
        FileUploadTask uploadTask = this.owner;
        int action = this.action;
        int failed = this.failCount;
        int succeeded = this.successCount;
        switch (action) {
            case 0:
                // With successCount 3 and failCount 1 this sets "Proses Upload Foto Berhasil : 3
                // Gagal : 1".
                uploadTask.screen.loadDialog.setMessage("Proses Upload Foto Berhasil : " + succeeded + " Gagal : " + failed);
                return;
            default:
                uploadTask.screen.loadDialog.setMessage("Proses Upload Foto Berhasil : " + succeeded + " Gagal : " + failed);
                return;
        }
    }
}
