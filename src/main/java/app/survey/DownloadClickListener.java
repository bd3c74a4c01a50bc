/*
 * Handles the download tab's buttons. Mode 0 clears four local tables on the UI thread. Any other
 * mode shows a progress dialog that cannot be cancelled and runs download on a new thread.
 * download posts JSON to one or two endpoints and stores each returned data array through
 * db.storeRows. It then returns to the UI thread to dismiss the dialog, refresh the count labels
 * and show the result. Any failure while fetching or storing becomes a "Download Gagal" message in
 * place of the row count.
 */
package app.survey;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.http.JsonHttpClient;

import com.raltaro.flc.R;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Buttons of the download tab. Mode 0 resets the local data, mode 1 downloads gardu and feeders,
 * mode 2 the meter brands and mode 3 the customers (DIL) of the chosen unit.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadFragment owner;
    public final int mode;

    public DownloadClickListener(DownloadFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The reset needs no network. The refreshCounts call after it shows zero rows and
                // sets awaltxt to 1, since countDil() returns 0 and 0 + 1 = 1.
                SQLiteDatabase database = owner.db.getWritableDatabase();
                database.execSQL("DELETE FROM DIL");
                database.execSQL("DELETE FROM MSGARDU");
                database.execSQL("DELETE FROM PENYULANG");
                database.execSQL("DELETE FROM MSTMERKMETER");
                database.close();
                refreshCounts();
                showMessage("Reset Data Sukses");
                break;
            default:
                owner.progressDialog = new ProgressDialog(owner.getContext());
                owner.progressDialog.setTitle(R.string.app_name);
                owner.progressDialog.setIcon(R.mipmap.ic_launcher_round);
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setMessage("Please Wait Download ...");
                owner.progressDialog.show();
                // The dialog is shown before the thread starts and is dismissed only by the
                // UI-thread callback at the end of download, so every outcome closes it.
                new Thread(this::download).start();
                break;
        }
    }

    // Runs on the download thread: fetches, stores and reports on the UI thread.
    private void download() {
        String message;
        try {
            int count;
            switch (mode) {
                case 1: {
                    JSONObject payload = unitPayload();
                    // Both answers are fetched before anything is stored.
                    JSONArray gardu = post("GetGardu", payload);
                    // Gardu and feeders are filtered by the same wilayah, area and unit codes. If
                    // either post fails, nothing from this mode is stored.
                    JSONArray penyulang = post("GetPenyulang", payload);
                    String[] garduColumns = {"KDWIL", "KDAREA", "KDUNIT", "NOGARDU", "NAMA", "LATITUDE", "LONGITUDE", "PHASE", "ALAMAT", "PENYULANG", "DAYA"};
                    // The column list and the key list are the same array here because the
                    // answer's keys match the table's column names.
                    owner.db.storeRows("MSGARDU", garduColumns, garduColumns, gardu);
                    String[] penyulangColumns = {"KDWIL", "KDAREA", "KDUNIT", "KDPENYULANG", "NAMAPENYULANG"};
                    owner.db.storeRows("PENYULANG", penyulangColumns, penyulangColumns, penyulang);
                    // The reported count adds both arrays; for example, 40 gardu and 5 feeders
                    // report "45 data".
                    count = gardu.length() + penyulang.length();
                    break;
                }
                case 2: {
                    // Meter brands need no unit filter, so an empty object is posted.
                    JSONArray merk = post("GetMerkMeter", new JSONObject());
                    String[] merkColumns = {"KODE", "MERK"};
                    owner.db.storeRows("MSTMERKMETER", merkColumns, merkColumns, merk);
                    count = merk.length();
                    break;
                }
                default: {
                    JSONObject payload = unitPayload();
                    // awal and akhir are sent as typed. After each refresh, awaltxt holds the
                    // local DIL count plus one, so 250 stored rows give 251.
                    payload.put("awal", owner.awaltxt.getText().toString());
                    payload.put("akhir", owner.akhirtxt.getText().toString());
                    JSONArray dil = post("GetDil", payload);
                    // The answer names some columns otherwise: NOKWH, MERKKWH, JENISLAYANAN, NOTELP.
                    owner.db.storeRows("DIL",
                            new String[]{"UNITUP", "IDPEL", "NAMA", "ALAMAT", "TARIF", "DAYA", "NOMORKWH", "MEREKKWH", "JENIS_LAYANAN", "NPWP", "NIK", "TELP", "PADAN_DUKCAPIL", "USERID", "TGLSURVEY"},
                            new String[]{"UNITUP", "IDPEL", "NAMA", "ALAMAT", "TARIF", "DAYA", "NOKWH", "MERKKWH", "JENISLAYANAN", "NPWP", "NIK", "NOTELP", "PADAN_DUKCAPIL", "USERID", "TGLSURVEY"},
                            dil);
                    count = dil.length();
                    break;
                }
            }
            // Every switch branch assigns count before this line, so when nothing threw, the
            // message always carries a number.
            message = "Download Sukses : " + count + " data";
        } catch (Exception e) {
            message = "Download Gagal : " + e.getMessage();
        }
        // The lambda needs an effectively final copy of the message chosen above.
        final String result = message;
        owner.getActivity().runOnUiThread(() -> {
            owner.progressDialog.dismiss();
            refreshCounts();
            showMessage(result);
        });
    }

    // kdwil, kdarea and kdunit of the items chosen in the three spinners.
    private JSONObject unitPayload() throws Exception {
        JSONObject payload = new JSONObject();
        payload.put("kdwil", SpinnerSelectionListener.code(owner.spwilayah.getSelectedItem()));
        payload.put("kdarea", SpinnerSelectionListener.code(owner.sparea.getSelectedItem()));
        payload.put("kdunit", SpinnerSelectionListener.code(owner.spunit.getSelectedItem()));
        return payload;
    }

    // Posts to one endpoint; a status false answer throws with the server's message.
    private JSONArray post(String name, JSONObject payload) throws Exception {
        JSONObject answer = JsonHttpClient.postJson(new URL("http://203.0.113.10:21005/api/v1/superTag/" + name), payload, owner.token);
        // A false status throws before data is read, so nothing is stored for that call. The
        // server's message, or an empty text if it has none, becomes the failure text.
        if (!answer.getBoolean("status")) {
            throw new Exception(answer.optString("message"));
        }
        // A true status without a data array also throws, through getJSONArray, and ends as a
        // failed download.
        return answer.getJSONArray("data");
    }

    // Same texts DownloadFragment.w sets.
    private void refreshCounts() {
        owner.txtjumlahdil.setText("JUMLAH DATA PELANGGAN : " + owner.db.countDil() + " PLG");
        owner.txtjumlahGardu.setText("JUMLAH DATA GARDU : " + owner.db.countMsgardu() + " UNIT");
        // There is no helper that counts feeders, so the count is queried directly and its first
        // column is read as text.
        SQLiteDatabase database = owner.db.getWritableDatabase();
        String penyulangCount = null;
        Cursor cursor = database.rawQuery("SELECT count(*) FROM PENYULANG", null);
        if (cursor.moveToFirst()) {
            penyulangCount = cursor.getString(0);
        }
        cursor.close();
        database.close();
        owner.txtjumlahpenyulang.setText("JUMLAH DATA PENYULANG : " + penyulangCount);
        owner.awaltxt.setText(String.valueOf(owner.db.countDil() + 1));
    }

    private void showMessage(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getContext());
        dialog.setTitle(R.string.app_name);
        dialog.setIcon(R.mipmap.ic_launcher_round);
        dialog.setMessage(message);
        // Every result message, whether success, failure or reset, uses the same OK handler.
        dialog.setPositiveButton("OK", new DismissDialogListener(0));
        dialog.show();
    }
}
