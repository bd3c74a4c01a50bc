/*
 * Uploads photo or gardu rows as an AsyncTask. onPreExecute shows a dialog, stored on the
 * fragment, that cannot be cancelled. doInBackground posts each row and flags the ones the server
 * accepts. onPostExecute dismisses that dialog and shows the totals. The mode picks the row list,
 * the endpoint and the flag statement together. Unlike CustomerUploadTask, this task keeps its
 * counters on itself, so each run starts from zero.
 */
package app.survey;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Base64;

import com.raltaro.flc.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import app.http.JsonHttpClient;

/**
 * Uploads rows that carry files. Mode 0 sends meter photos (DBPHOTO) to UploadFoto, mode 1 house
 * photos (DBPHOTORUMAH) to UploadFotoRumah, mode 2 gardu rows to UploadGardu. Photos carry the
 * file as base64 in key FOTO.
 */
public final class FileUploadTask extends AsyncTask<Void, Void, Void> {
    public final UploadFragment screen;
    public final int mode;
    // Sent and failed rows of this run.
    public int sent = 0;
    public int failed = 0;

    public FileUploadTask(UploadFragment screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    protected final void onPreExecute() {
        screen.loadDialog = new ProgressDialog(screen.getActivity());
        screen.loadDialog.setTitle(R.string.app_name);
        screen.loadDialog.setMessage("Proses Upload Foto");
        screen.loadDialog.setCancelable(false);
        screen.loadDialog.show();
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        ArrayList rows;
        String name;
        String sql;
        // Each UPDATE takes two keys in the order the loop builds them: the id and then the path
        // for photos, or the gardu number and then the survey date for gardu rows.
        switch (mode) {
            case 0:
                rows = screen.dbHelper.listDbPhotos();
                name = "UploadFoto";
                sql = "UPDATE DBPHOTO SET FLAG='1' WHERE IDPHOTO=? AND PATH=?";
                break;
            case 1:
                rows = screen.dbHelper.listDbPhotoRumah();
                name = "UploadFotoRumah";
                sql = "UPDATE DBPHOTORUMAH SET FLAG='1' WHERE IDPHOTORUMAH=? AND PATH=?";
                break;
            default:
                rows = screen.dbHelper.listGarduRecords();
                name = "UploadGardu";
                sql = "UPDATE GARDU SET FLAG='1' WHERE NOGARDU=? AND TGLSURVEY=?";
                break;
        }
        for (Object row : rows) {
            try {
                JSONObject json = UploadWorker.toJson(row);
                String[] keys;
                // Only photo rows gain FOTO; gardu rows are sent with just the fields that toJson
                // produces.
                if (row instanceof MeterRecord) {
                    MeterRecord photo = (MeterRecord) row;
                    // The whole file is read and encoded before the post, so a 3 MB photo becomes
                    // about 4 MB of base64 text inside the JSON.
                    json.put("FOTO", readBase64(photo.PATH));
                    keys = new String[]{photo.IDPHOTO, photo.PATH};
                } else if (row instanceof PhotoRecord) {
                    PhotoRecord photo = (PhotoRecord) row;
                    json.put("FOTO", readBase64(photo.PATH));
                    keys = new String[]{photo.IDPHOTORUMAH, photo.PATH};
                } else {
                    GarduRecord gardu = (GarduRecord) row;
                    keys = new String[]{gardu.NOGARDU, gardu.TGLSURVEY};
                }
                JSONObject answer = JsonHttpClient.postJson(new URL("http://203.0.113.10:21005/api/v1/superTag/" + name), json, screen.token);
                // A false status or a missing status key leaves the row unflagged, so the next run
                // lists it again.
                if (answer.getBoolean("status")) {
                    // The row is marked sent so the next list skips it.
                    SQLiteDatabase db = screen.dbHelper.getWritableDatabase();
                    db.execSQL(sql, keys);
                    db.close();
                    sent++;
                } else {
                    failed++;
                }
            } catch (Exception e) {
                // A missing file ends up here too.
                e.printStackTrace();
                failed++;
            }
            // Progress goes to the UI thread after each row and carries this run's counts at that
            // moment.
            screen.getActivity().runOnUiThread(new PhotoUploadProgressRunnable(this, sent, failed, 0));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // This runs on the UI thread once the loop is over, and the totals it shows are this
        // task's own counters.
        screen.loadDialog.dismiss();
        new AlertDialog.Builder(screen.getActivity()).setTitle(R.string.app_name)
                .setIcon(R.mipmap.ic_launcher_round)
                .setMessage("Upload Sukses : " + sent + ", Gagal : " + failed)
                .setPositiveButton("OK", new DismissDialogListener(0)).create().show();
    }

    // The whole file at path, base64 without line breaks.
    private static String readBase64(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the file, so the loop copies every byte in 8 KB
            // chunks. The finally block closes the stream even when reading throws.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP keeps the base64 on one line, so it fits as a single JSON string value.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
