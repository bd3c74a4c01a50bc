package app.async;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.activity.UiTaskRunnable;

import app.http.JsonHttpClient;
import app.survey.DialogClickListener;
import app.survey.LoginMessageRunner;
import app.survey.SaveResultRunnable;
import app.survey.TaggingFragment;

import com.raltaro.flc.MainGardu;
import com.raltaro.flc.MainLogin;
import com.raltaro.flc.MainMenu;
import com.raltaro.flc.MainSP;
import com.raltaro.flc.R;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import session.SessionManager;

/**
 * Mode 0 logs in (first: user ID, second: password) on a worker thread. Mode 7 runs on the UI
 * thread and opens MainSP with the local search result (first: the flat DIL list, second: the
 * typed IDPEL, looked up as a meter number when the list is empty). Mode 8 saves a gardu location
 * on a worker thread (first: gardu number, second: photo).
 */
public final class BackgroundTask implements Runnable {
    public static final String SERVER = "http://203.0.113.10:21005/api/v1/superTag/";
    /**
     * Each master: the server call, the table and its columns, which are also the answer's keys.
     */
    public static final String[][] MASTERS = {
            {"GetWilayah", "WILAYAH", "KDWIL,NAMAWILAYAH"},
            {"GetArea", "AREA", "KDWIL,KDAREA,NAMAAREA"},
            {"GetUnit", "UNIT", "KDWIL,KDAREA,KDUNIT,NAMAUNIT"}};
    public final Object owner, first, second;
    public final int mode;

    public BackgroundTask(Object owner, Object first, Object second, int mode) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 7:
                showCustomer();
                return;
            case 8:
                saveGardu();
                return;
            default:
                login();
        }
    }

    private void login() {
        MainLogin login = (MainLogin) owner;
        try {
            JSONObject payload = new JSONObject();
            payload.put("userid", first);
            payload.put("password", second);
            JSONObject answer = JsonHttpClient.postJson(new URL(SERVER + "Login"), payload, "");
            if (!answer.getBoolean("status")) {
                login.runOnUiThread(new LoginMessageRunner(this, 7));
                login.runOnUiThread(new LoginMessageRunner(this, 0));
                return;
            }
            JSONObject user = answer.getJSONArray("data").getJSONObject(0);
            String[] keys = {"USERID", "NAMA", "TOKEN", "KDWIL", "KDAREA", "KDUNIT", "KET"};
            String[] values = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                values[i] = user.getString(keys[i]);
            }
            SQLiteDatabase db = login.db.getWritableDatabase();
            db.execSQL("INSERT OR REPLACE INTO USERLOGIN (USERID,NAMA,TOKEN,KDWIL,KDAREA,KDUNIT,KET) VALUES (?,?,?,?,?,?,?)", values);
            db.close();
            login.session.createLoginSession(values[0], values[1], values[2], values[3], values[4], values[5], values[6]);
            // Messages 1, 3 and 5 announce each master; 2, 4 and 6 tell that it failed.
            for (int i = 0; i < MASTERS.length; i++) {
                login.runOnUiThread(new LoginMessageRunner(this, 2 * i + 1));
                if (!downloadMaster(login, MASTERS[i], values[2])) {
                    login.runOnUiThread(new LoginMessageRunner(this, 7));
                    login.runOnUiThread(new LoginMessageRunner(this, 2 * i + 2));
                    return;
                }
            }
            login.runOnUiThread(new LoginMessageRunner(this, 7));
            login.runOnUiThread(() -> {
                login.startActivity(new Intent(login.getApplicationContext(), MainMenu.class));
                login.finish();
            });
        } catch (Exception e) {
            login.runOnUiThread(new LoginMessageRunner(this, 7));
            login.runOnUiThread(new LoginMessageRunner(this, 0));
        }
    }

    // Stores every row of one master in its table; false when the server refuses or fails.
    private boolean downloadMaster(MainLogin login, String[] master, String token) {
        try {
            JSONObject answer = JsonHttpClient.postJson(new URL(SERVER + master[0]), new JSONObject(), token);
            if (!answer.getBoolean("status")) {
                return false;
            }
            String[] columns = master[2].split(",");
            login.db.storeRows(master[1], columns, columns, answer.getJSONArray("data"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // findDilByIdpel gives 15 strings per row: UNITUP, IDPEL, NAMA, ALAMAT, TARIF, DAYA, NOMORKWH,
    // MEREKKWH, JENIS_LAYANAN, PADAN_DUKCAPIL, NIK, NPWP, TELP, USERID, TGLSURVEY.
    private void showCustomer() {
        TaggingFragment fragment = (TaggingFragment) owner;
        List row = (List) first;
        if (row.isEmpty()) {
            row = fragment.dataHelper.findDilByNomorKwh(String.valueOf(second));
        }
        if (row.isEmpty()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
            alert.setTitle(R.string.app_name);
            alert.setIcon(R.mipmap.ic_launcher_round);
            alert.setMessage("IDPEL " + second + " tidak ditemukan, download data pelanggan dulu");
            alert.setPositiveButton("OK", new DialogClickListener(fragment, 0));
            alert.show();
            return;
        }
        String[] keys = {"kdunit", "txtidpel", "txtnama", "txtalamat", "txttarif", "txtdaya", "txtnokwh",
                "txtmerkkwah", "jenislayanan", "dukcapil", "nik", "npwp", "telp", "usersurvey", "tglsurvey"};
        Bundle bundle = new Bundle();
        bundle.putString("kdwil", fragment.regionCode);
        bundle.putString("kdarea", fragment.areaCode);
        for (int i = 0; i < keys.length; i++) {
            // A customer never surveyed has no USERID; MainSP reads that as the text "null".
            bundle.putString(keys[i], String.valueOf(row.get(i)));
        }
        Intent intent = new Intent(fragment.getContext(), MainSP.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    private void saveGardu() {
        MainGardu gardu = (MainGardu) owner;
        gardu.runOnUiThread(new SaveResultRunnable(this, 0));
        HashMap<String, String> user = new SessionManager(gardu.getApplicationContext()).getUserDetails();
        SQLiteDatabase db = gardu.db.getWritableDatabase();
        db.execSQL("INSERT INTO GARDU (KDWIL,KDAREA,KDUNIT,USERID,NOGARDU,LATITUDE,LONGITUDE,AKURASI,ALTITUDE,FOTONAME,FLAG) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{user.get("kdwil"), user.get("kdarea"), user.get("kdunit"), user.get("userid"), first,
                        String.valueOf(gardu.latitude), String.valueOf(gardu.longitude), String.valueOf(gardu.accuracy),
                        String.valueOf(gardu.altitude), second, "0"});
        db.close();
        gardu.runOnUiThread(new UiTaskRunnable(16, gardu));
        gardu.runOnUiThread(new SaveResultRunnable(this, 1));
    }
}
