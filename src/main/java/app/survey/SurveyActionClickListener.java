/*
 * Routes MainPlg's clicks by mode: mode 0 saves on the spot, and modes 1 and 2 call
 * FormClickListener.takePhoto and keep the returned Uri on owner. Saving reads MainPlg's static
 * meterPhotoPath and housePhotoPath, not those Uris, and writes one PELANGGAN2 row, then one photo
 * row per non-null path, then shows a confirmation dialog.
 */
package app.survey;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.raltaro.flc.MainPlg;
import com.raltaro.flc.R;

/**
 * MainPlg's clicks: 0 saves the survey in PELANGGAN2 with its photos, 1 takes the meter photo, 2
 * the house photo.
 */
public final class SurveyActionClickListener implements View.OnClickListener {
    public final MainPlg owner;
    public final int mode;

    public SurveyActionClickListener(MainPlg owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // Any mode other than 0 or 1 falls to the default branch, so it takes the house photo too,
        // not only mode 2.
        switch (mode) {
            case 0:
                save();
                break;
            case 1:
                owner.meterPhotoUri = FormClickListener.takePhoto(owner, 1);
                break;
            default:
                owner.housePhotoUri = FormClickListener.takePhoto(owner, 2);
        }
    }

    private void save() {
        MainPlg p = owner;
        SQLiteDatabase db = p.dbHelper.getWritableDatabase();
        // Values bind by position, so the array must follow the column list exactly (25 of each):
        // GARDU takes meterNumberInput's text and FASA takes extraValue. Coordinates are stored as
        // text through String.valueOf, and the text fields are stored untrimmed.
        db.execSQL("INSERT INTO PELANGGAN2 (KDWIL,KDAREA,KDUNIT,USERID,IDPEL,LATITUDE,LONGITUDE,AKURASI,ALTITUDE,FLAG,FOTONAME,FOTORUMAH,GARDU,SERI,TIANG,FASA,PANJANGSR,ALAMAT_SEBENARNYA,JENIS_LAYANAN,KETERANGAN,TEGANGAN,TAHUNMETER,MERKMETER,TYPEMETER,NIK) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{p.regionCode, p.areaCode, p.unitCode, p.userId, p.idPel, String.valueOf(p.latitude),
                        String.valueOf(p.longitude), String.valueOf(p.accuracy), String.valueOf(p.altitude), "0",
                        MainPlg.meterPhotoPath, MainPlg.housePhotoPath, p.meterNumberInput.getText().toString(),
                        p.serialInput.getText().toString(), p.poleInput.getText().toString(), p.extraValue,
                        p.srLengthInput.getText().toString(), p.address, p.serviceType, p.remarksInput.getText().toString(),
                        p.voltageInput.getText().toString(), p.meterYearInput.getText().toString(),
                        p.meterBrandInput.getText().toString(), p.meterTypeInput.getText().toString(),
                        p.nikInput.getText().toString()});
        // The handle is closed before the photo inserts, which go through dbHelper's own methods.
        db.close();
        // As in SaveCustomerTask, a photo row only for a photo taken.
        if (MainPlg.meterPhotoPath != null) {
            p.dbHelper.insertDbPhoto(p.idPel, MainPlg.meterPhotoPath, p.serviceType);
        }
        if (MainPlg.housePhotoPath != null) {
            // No building status is chosen on this screen, so the last argument is null where
            // SaveCustomerTask passes SEWA, KOSONG, UMUM or PEMILIK.
            p.dbHelper.insertDbPhotoRumah(p.idPel, MainPlg.housePhotoPath, p.serviceType, null);
        }
        // save runs inside onClick, so this dialog appears only after every insert above has
        // returned.
        new AlertDialog.Builder(p).setIcon(R.mipmap.ic_launcher_round).setTitle(R.string.app_name)
                .setMessage("Simpan Sukses..!").setPositiveButton("OK", new DismissDialogListener(0)).show();
    }
}
