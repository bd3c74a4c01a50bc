package app.survey;

/**
 * One DBPHOTO row of listDbPhotos: the photo id, its file, the month, day and time keys and the service type.
 */
public final class MeterRecord {
    public final String IDPHOTO, PATH, BULAN, TANGGAL, JAM, JENIS_LAYANAN;

    public MeterRecord(String IDPHOTO, String PATH, String BULAN, String TANGGAL, String JAM, String JENIS_LAYANAN) {
        this.IDPHOTO = IDPHOTO;
        this.PATH = PATH;
        this.BULAN = BULAN;
        this.TANGGAL = TANGGAL;
        this.JAM = JAM;
        this.JENIS_LAYANAN = JENIS_LAYANAN;
    }
}
