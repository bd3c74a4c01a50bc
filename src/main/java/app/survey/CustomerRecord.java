/*
 * Immutable holder of fourteen string fields for one survey customer row. CustomerUploadTask casts
 * rows outside mode 2 to it and reads IDPEL and TGLSURVEY, the pair that flags the row as sent
 * after a true status.
 */
package app.survey;

/**
 * One PELANGGAN row of listPelanggan. Fields are named after the columns, as the upload sends them.
 */
public final class CustomerRecord {
    public final String KDWIL, KDAREA, KDUNIT, USERID, IDPEL, LATITUDE, LONGITUDE, AKURASI, ALTITUDE, TGLSURVEY, NPWP, NIK_KTP, TELP, KETERANGAN;

    /**
     * Each argument is stored as given, with no null check or parsing, so coordinates, accuracy
     * and survey date all stay text.
     */
    public CustomerRecord(String KDWIL, String KDAREA, String KDUNIT, String USERID, String IDPEL, String LATITUDE, String LONGITUDE, String AKURASI, String ALTITUDE, String TGLSURVEY, String NPWP, String NIK_KTP, String TELP, String KETERANGAN) {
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
        this.NPWP = NPWP;
        this.NIK_KTP = NIK_KTP;
        this.TELP = TELP;
        this.KETERANGAN = KETERANGAN;
    }
}
