/*
 * Plain value holder: each constructor argument is stored unchanged in the public final field of
 * the same name, with no parsing or checks, so coordinates, accuracy and altitude remain text.
 * UploadWorker.toJson, given one, yields one key per field, named as here.
 */
package app.survey;

/**
 * One TIANG row of listTiang, in its constructor order (TIPE last).
 */
public final class TiangRecord {
    public final String KDWIL, KDAREA, KDUNIT, LATITUDE, LONGITUDE, AKURASI, UKURAN, NAME, PERUNTUKAN, PENYULANG, SECTION, ALTITUDE, TEGANGAN, IDTIANG, TGLSURVEY, KODETIANG, TIPE;

    /**
     * All seventeen parameters are String and positional, so swapping two, such as LATITUDE and
     * LONGITUDE, still compiles; null is stored as given.
     */
    public TiangRecord(String KDWIL, String KDAREA, String KDUNIT, String LATITUDE, String LONGITUDE, String AKURASI, String UKURAN, String NAME, String PERUNTUKAN, String PENYULANG, String SECTION, String ALTITUDE, String TEGANGAN, String IDTIANG, String TGLSURVEY, String KODETIANG, String TIPE) {
        this.KDWIL = KDWIL;
        this.KDAREA = KDAREA;
        this.KDUNIT = KDUNIT;
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
        this.AKURASI = AKURASI;
        this.UKURAN = UKURAN;
        this.NAME = NAME;
        this.PERUNTUKAN = PERUNTUKAN;
        this.PENYULANG = PENYULANG;
        this.SECTION = SECTION;
        this.ALTITUDE = ALTITUDE;
        this.TEGANGAN = TEGANGAN;
        this.IDTIANG = IDTIANG;
        this.TGLSURVEY = TGLSURVEY;
        this.KODETIANG = KODETIANG;
        this.TIPE = TIPE;
    }
}
