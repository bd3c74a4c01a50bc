package app.survey;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.lang.reflect.Field;

import org.json.JSONObject;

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

    // A record as the upload sends it: one key per public field, named as the field.
    public static JSONObject toJson(Object row) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : row.getClass().getFields()) {
            json.put(field.getName(), field.get(row));
        }
        return json;
    }
}
