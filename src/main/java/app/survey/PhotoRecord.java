package app.survey;

/**
 * One DBPHOTORUMAH row of listDbPhotoRumah: the photo id, its file, the month, day and time keys, the service type and RUMAH.
 */
public final class PhotoRecord {
    public final String IDPHOTORUMAH, PATH, BULAN, TANGGAL, JAM, JENIS_LAYANAN, RUMAH;

    public PhotoRecord(String IDPHOTORUMAH, String PATH, String BULAN, String TANGGAL, String JAM, String JENIS_LAYANAN, String RUMAH) {
        this.IDPHOTORUMAH = IDPHOTORUMAH;
        this.PATH = PATH;
        this.BULAN = BULAN;
        this.TANGGAL = TANGGAL;
        this.JAM = JAM;
        this.JENIS_LAYANAN = JENIS_LAYANAN;
        this.RUMAH = RUMAH;
    }
}
