/*
 * Immutable holder of twenty-three string fields for one meter-survey customer row. In mode 2,
 * CustomerUploadTask gets these rows from listPelanggan2 and converts each one through
 * UploadWorker.toJson. After a true status, it reads IDPEL and TGLSURVEY to flag the row in
 * PELANGGAN2.
 */
package app.survey;

/**
 * One PELANGGAN2 row of listPelanggan2. Fields are named after the columns, as the upload sends them.
 */
public final class MeterCustomerRecord {
    public final String KDWIL, KDAREA, KDUNIT, USERID, IDPEL, LATITUDE, LONGITUDE, AKURASI, ALTITUDE, TGLSURVEY, GARDU, PENYULANG, TIANG, FASA, SERI, PANJANGSR, ALAMAT_SEBENARNYA, KETERANGAN, TEGANGAN, TAHUNMETER, MERKMETER, TYPEMETER, NIK;

    /**
     * The first ten parameters match CustomerRecord's first ten, in the same order. The rest, from
     * GARDU onward, are the extra fields of this survey. All are kept as text, with no checks.
     */
    public MeterCustomerRecord(String KDWIL, String KDAREA, String KDUNIT, String USERID, String IDPEL, String LATITUDE, String LONGITUDE, String AKURASI, String ALTITUDE, String TGLSURVEY, String GARDU, String PENYULANG, String TIANG, String FASA, String SERI, String PANJANGSR, String ALAMAT_SEBENARNYA, String KETERANGAN, String TEGANGAN, String TAHUNMETER, String MERKMETER, String TYPEMETER, String NIK) {
        this.KDWIL = KDWIL;
        this.KDAREA = KDAREA;
        this.KDUNIT = KDUNIT;
        this.USERID = USERID;
        this.IDPEL = IDPEL;
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
        this.AKURASI = AKURASI;
        this.ALTITUDE = ALTITUDE;
        this.TGLSURVEY = TGLSURVEY;
        this.GARDU = GARDU;
        this.PENYULANG = PENYULANG;
        this.TIANG = TIANG;
        this.FASA = FASA;
        this.SERI = SERI;
        this.PANJANGSR = PANJANGSR;
        this.ALAMAT_SEBENARNYA = ALAMAT_SEBENARNYA;
        this.KETERANGAN = KETERANGAN;
        this.TEGANGAN = TEGANGAN;
        this.TAHUNMETER = TAHUNMETER;
        this.MERKMETER = MERKMETER;
        this.TYPEMETER = TYPEMETER;
        this.NIK = NIK;
    }
}
