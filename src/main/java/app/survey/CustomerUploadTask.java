/*
 * Uploads locally stored survey rows on a background thread, with one HTTP post per row, after
 * onPreExecute has shown a progress dialog that cannot be cancelled. Each row is turned into JSON
 * by UploadWorker.toJson and posted with the owner's token. When the answer's status is true, the
 * row is flagged in its table by IDPEL and TGLSURVEY. After each row, a runnable posts the running
 * totals to the UI thread, and a last runnable closes the run. The counters live on the
 * UploadFragment, not on this task.
 */
package app.survey;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;

import com.raltaro.flc.R;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import app.http.JsonHttpClient;

/**
 * Sends the unsent survey rows one by one. Mode 2 sends PELANGGAN2 rows to UploadPelanggan2, every
 * other mode sends PELANGGAN rows to UploadPelanggan. Successes are counted in owner.uploadSuccessCount,
 * failures in owner.uploadFailedCount.
 */
public final class CustomerUploadTask extends UploadWorker {

    public CustomerUploadTask(UploadFragment owner, int mode) {
        super(owner, mode);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(owner.getActivity());
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setIcon(R.mipmap.ic_launcher_round);
        progressDialog.setMessage("Proses Upload Pelanggan");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        // The mode picks the row list, the endpoint name and the table together, and all three
        // must agree, or rows would be flagged in a table they were not read from.
        ArrayList rows = mode == 2 ? owner.dbHelper.listPelanggan2() : owner.dbHelper.listPelanggan();
        String name = mode == 2 ? "UploadPelanggan2" : "UploadPelanggan";
        String table = mode == 2 ? "PELANGGAN2" : "PELANGGAN";
        for (Object row : rows) {
            try {
                JSONObject json = UploadWorker.toJson(row);
                JSONObject answer = JsonHttpClient.postJson(new URL("http://203.0.113.10:21005/api/v1/superTag/" + name), json, owner.token);
                // A false status leaves the row unflagged, so the next run lists it and sends it
                // again. A missing status key makes getBoolean throw, and the row is counted as a
                // failure.
                if (answer.getBoolean("status")) {
                    String idpel;
                    String tglSurvey;
                    // The cast is chosen by the row's type, not by the mode; listPelanggan2 is
                    // expected to return MeterCustomerRecord rows.
                    if (row instanceof MeterCustomerRecord) {
                        idpel = ((MeterCustomerRecord) row).IDPEL;
                        tglSurvey = ((MeterCustomerRecord) row).TGLSURVEY;
                    } else {
                        idpel = ((CustomerRecord) row).IDPEL;
                        tglSurvey = ((CustomerRecord) row).TGLSURVEY;
                    }
                    // The row is marked sent so the next list skips it.
                    SQLiteDatabase db = owner.dbHelper.getWritableDatabase();
                    db.execSQL("UPDATE " + table + " SET FLAG='1' WHERE IDPEL=? AND TGLSURVEY=?", new String[]{idpel, tglSurvey});
                    db.close();
                    owner.uploadSuccessCount++;
                } else {
                    owner.uploadFailedCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.uploadFailedCount++;
            }
            // Progress is posted after every row, whatever its outcome, with the counts as they
            // stand at that moment.
            owner.getActivity().runOnUiThread(new UploadMessageRunnable(this, owner.uploadSuccessCount, owner.uploadFailedCount, 0));
        }
        // Dismisses the dialog and shows the totals.
        owner.getActivity().runOnUiThread(new UploadCompleteRunnable(this, 1));
        return null;
    }
}
