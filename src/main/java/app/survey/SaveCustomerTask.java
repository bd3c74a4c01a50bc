package app.survey;

import android.database.sqlite.SQLiteDatabase;

import androidx.activity.UiTaskRunnable;

import com.raltaro.flc.MainSP;

/**
 * Stores MainSP's survey in PELANGGAN and its meter and house photos, then shows "Simpan Sukses"
 * (UiTaskRunnable code 18).
 */
public final class SaveCustomerTask implements Runnable {
    public final MainSP activity;

    public SaveCustomerTask(MainSP activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainSP a = activity;
        String status = a.rbSewa.isChecked() ? "SEWA" : a.rbKosong.isChecked() ? "KOSONG" : a.rbUmum.isChecked() ? "UMUM" : "PEMILIK";
        SQLiteDatabase db = a.db.getWritableDatabase();
        db.execSQL("INSERT INTO PELANGGAN (KDWIL,KDAREA,KDUNIT,USERID,IDPEL,LATITUDE,LONGITUDE,AKURASI,ALTITUDE,FLAG,FOTONAME,FOTORUMAH,NPWP,TELP,NIK_KTP,JENIS_LAYANAN,STATUS_BANGUNAN,KETERANGAN) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{a.kdwil, a.kdarea, a.kdunit, a.userid, a.idpel, String.valueOf(a.latitude),
                        String.valueOf(a.longitude), String.valueOf(a.accuracy), String.valueOf(a.altitude), "0",
                        MainSP.photoPathMeter, MainSP.photoPathRumah, a.textNpwp.getText().toString().trim(),
                        a.textTelp.getText().toString().trim(), a.textNik.getText().toString().trim(), a.layanan, status,
                        a.txtKeterangan.getText().toString()});
        db.close();
        // A photo row is kept only for a photo taken, so that the upload has a file to send.
        if (MainSP.photoPathMeter != null) {
            a.db.insertDbPhoto(a.idpel, MainSP.photoPathMeter, a.layanan);
        }
        if (MainSP.photoPathRumah != null) {
            a.db.insertDbPhotoRumah(a.idpel, MainSP.photoPathRumah, a.layanan, status);
        }
        a.runOnUiThread(new UiTaskRunnable(18, this));
    }
}
