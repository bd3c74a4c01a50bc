package app.survey;

/**
 * One GARDU row of listGarduRecords. Fields are named after the columns, as the upload sends them.
 */
public final class GarduRecord {
    public final String KDWIL, KDAREA, KDUNIT, USERID, NOGARDU, LATITUDE, LONGITUDE, AKURASI, ALTITUDE, TGLSURVEY;

    public GarduRecord(String KDWIL, String KDAREA, String KDUNIT, String USERID, String NOGARDU, String LATITUDE, String LONGITUDE, String AKURASI, String ALTITUDE, String TGLSURVEY) {
        this.KDWIL = KDWIL;
        this.KDAREA = KDAREA;
        this.KDUNIT = KDUNIT;
        this.USERID = USERID;
        this.NOGARDU = NOGARDU;
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
        this.AKURASI = AKURASI;
        this.ALTITUDE = ALTITUDE;
        this.TGLSURVEY = TGLSURVEY;
    }
}
