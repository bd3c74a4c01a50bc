package app.survey;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Base of the survey row uploads. UploadMessageRunnable and UploadCompleteRunnable read
 * progressDialog and owner from it.
 */
public abstract class UploadWorker extends AsyncTask<Void, Void, Void> {
    public final UploadFragment owner;
    public ProgressDialog progressDialog;
    public final int mode;

    public UploadWorker(UploadFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }
}
