/*
 * Keeps the app's local SQLite store: it creates the login table, the reference tables (WILAYAH,
 * AREA, UNIT, PENYULANG, MSGARDU, MSTMERKMETER, DIL), the survey tables and two photo queues. When
 * the schema version changes it drops and rebuilds them all. Reference data arrives through
 * storeRows as JSON rows, and lookups such as listWilayah, listAreas and listUnits turn it into
 * "code - name" labels filtered by an access level string. Photo inserts write FLAG '0', and the
 * survey and photo list methods read only rows with that flag. Every query and insert method opens
 * the writable database itself and closes it before returning, so no connection is held between
 * calls.
 */
package app.survey;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SQLiteOpenHelper subclass: the framework calls onCreate on first open and onUpgrade when the
 * stored version is below the one passed to super; all other methods are plain request/response
 * helpers.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    /**
     * Database file "AAF" at schema version 9; raising this number makes the next open run
     * onUpgrade, which discards all local data.
     */
    public AppDatabase(Context context) {
        super(context, "AAF", null, 9);
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this again on an existing database, as
     * onUpgrade does after its drops, only adds what is absent. TGLSURVEY/TGLPHOTO defaults come
     * from datetime('now','localtime'), stored as "YYYY-MM-DD HH:MM:SS" text in local time, which
     * is the form the strftime calls in listSurveyCounts and the photo lists parse.
     */
    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // USERLOGIN's key includes TOKEN, so the same user with a different token is stored as a
        // second row, and listUserLogins returns both.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS USERLOGIN(KDWIL TEXT,KDAREA TEXT,KDUNIT TEXT,USERID TEXT,NAMA TEXT ,TOKEN TEXT,KET TEXT,PRIMARY KEY (KDWIL,KDAREA,KDUNIT,USERID,TOKEN));");
        // PELANGGAN has no primary key, so each insert adds a new row even for an IDPEL already
        // surveyed.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS PELANGGAN(KDWIL TEXT,KDAREA TEXT,KDUNIT TEXT,TGLSURVEY DATE DEFAULT (datetime('now','localtime')),USERID TEXT, IDPEL TEXT ,LATITUDE TEXT,LONGITUDE TEXT,AKURASI TEXT,FLAG TEXT,FOTONAME TEXT,ALTITUDE TEXT,FOTORUMAH TEXT,NPWP TEXT,TELP TEXT,NIK_KTP TEXT,JENIS_LAYANAN TEXT,STATUS_BANGUNAN TEXT,KETERANGAN TEXT);");
        // listPelanggan2 reads this table with SELECT * and fixed indexes, so its column order is
        // part of the contract: KDWIL 0, KDAREA 1, KDUNIT 2, TGLSURVEY 3, USERID 4, IDPEL 5, and
        // so on up to NIK at 27. Inserting a column anywhere but the end shifts every later index.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS PELANGGAN2(KDWIL TEXT,KDAREA TEXT,KDUNIT TEXT,TGLSURVEY DATE DEFAULT (datetime('now','localtime')),USERID TEXT, IDPEL TEXT ,LATITUDE TEXT,LONGITUDE TEXT,AKURASI TEXT,FLAG TEXT,FOTONAME TEXT,ALTITUDE TEXT,FOTORUMAH TEXT,GARDU TEXT,PENYULANG TEXT,SERI TEXT,TIANG TEXT,FASA TEXT,PANJANGSR TEXT,ALAMAT_SEBENARNYA TEXT,JENIS_LAYANAN TEXT,STATUS_BANGUNAN TEXT,KETERANGAN TEXT,TEGANGAN TEXT,TAHUNMETER TEXT,MERKMETER TEXT,TYPEMETER TEXT,NIK TEXT);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS GARDU(KDWIL TEXT,KDAREA TEXT,KDUNIT TEXT,TGLSURVEY DATE DEFAULT (datetime('now','localtime')),USERID TEXT, NOGARDU TEXT ,PENYULANG TEXT,LATITUDE TEXT,LONGITUDE TEXT,AKURASI TEXT,FLAG TEXT,FOTONAME TEXT,ALTITUDE TEXT,TEGRN TEXT,TEGSN TEXT,TEGTN TEXT,TEGRS TEXT,TEGST TEXT,TEGRT TEXT,ARUSR TEXT,ARUSS TEXT,ARUST TEXT,ARUSN TEXT,THDR TEXT,THDS TEXT,THDT TEXT,PEAKR TEXT,PEAKS TEXT,PEAKT TEXT,GROUND TEXT);");
        // KODETIANG is the only generated key in the schema; listSurveyCounts counts pole rows by
        // it.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TIANG(KDWIL TEXT,KDAREA TEXT,KDUNIT TEXT,TGLSURVEY DATE DEFAULT (datetime('now','localtime')),KODETIANG INTEGER PRIMARY KEY AUTOINCREMENT, LATITUDE TEXT,LONGITUDE TEXT,AKURASI TEXT,FLAG TEXT,UKURAN TEXT,TIPE TEXT,NAME TEXT,FOTONAME TEXT,PERUNTUKAN TEXT,PENYULANG TEXT, SECTION TEXT,ZONA TEXT,ALTITUDE TEXT,TEGANGAN TEXT,IDTIANG TEXT);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MSGARDU(KDWIL TEXT,KDAREA TEXT,KDUNIT TEXT,NOGARDU TEXT,NAMA TEXT,LATITUDE DOUBLE,LONGITUDE DOUBLE,PHASE TEXT,ALAMAT TEXT,PENYULANG TEXT,DAYA TEXT,  PRIMARY KEY (KDWIL,KDAREA,KDUNIT,NOGARDU));");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS PENYULANG(KDWIL TEXT,KDAREA TEXT,KDUNIT TEXT ,KDPENYULANG TEXT,NAMAPENYULANG TEXT,PRIMARY KEY (KDWIL,KDAREA,KDUNIT,KDPENYULANG));");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS WILAYAH(KDWIL TEXT,NAMAWILAYAH TEXT,PRIMARY KEY (KDWIL));");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS AREA(KDWIL TEXT,KDAREA TEXT ,NAMAAREA TEXT,PRIMARY KEY (KDWIL,KDAREA));");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DBPHOTO(TGLPHOTO DATE DEFAULT (datetime('now','localtime')),IDPHOTO TEXT, FLAG TEXT ,PATH TEXT,JENIS_LAYANAN TEXT);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DBPHOTORUMAH(TGLPHOTORUMAH DATE DEFAULT (datetime('now','localtime')),IDPHOTORUMAH TEXT, FLAG TEXT ,PATH TEXT,JENIS_LAYANAN TEXT,RUMAH TEXT);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UNIT(KDWIL TEXT,KDAREA TEXT ,KDUNIT TEXT,NAMAUNIT TEXT,PRIMARY KEY (KDWIL,KDAREA,KDUNIT));");
        // The (UNITUP,IDPEL) key lets storeRows' INSERT OR REPLACE overwrite a customer on
        // re-download. The same IDPEL may still exist under different UNITUP values, which is why
        // the find methods can return several rows.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DIL(UNITUP TEXT,IDPEL TEXT,NAMA TEXT, ALAMAT TEXT,TARIF TEXT, DAYA TEXT, NOMORKWH TEXT,MEREKKWH TEXT,JENIS_LAYANAN TEXT,NPWP TEXT,NIK TEXT,TELP TEXT,PADAN_DUKCAPIL TEXT,USERID TEXT,TGLSURVEY TEXT, PRIMARY KEY (UNITUP,IDPEL));");
        sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS IDXDIL ON DIL (UNITUP,IDPEL,NOMORKWH);");
        // Keyed on MERK, not KODE, so two brands sharing a code both stay, while a repeated brand
        // name replaces the earlier row.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS MSTMERKMETER(KODE TEXT,MERK TEXT ,PRIMARY KEY (MERK));");

    }

    /**
     * Ignores oldVersion and newVersion: every upgrade drops all fourteen tables, including
     * unsynced survey and photo rows, then recreates them empty from onCreate.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE USERLOGIN;");
        sqLiteDatabase.execSQL("DROP TABLE WILAYAH;");
        sqLiteDatabase.execSQL("DROP TABLE AREA;");
        sqLiteDatabase.execSQL("DROP TABLE UNIT;");
        sqLiteDatabase.execSQL("DROP TABLE PELANGGAN;");
        sqLiteDatabase.execSQL("DROP TABLE PELANGGAN2;");
        sqLiteDatabase.execSQL("DROP TABLE GARDU;");
        sqLiteDatabase.execSQL("DROP TABLE MSGARDU;");
        sqLiteDatabase.execSQL("DROP TABLE TIANG;");
        sqLiteDatabase.execSQL("DROP TABLE PENYULANG;");
        sqLiteDatabase.execSQL("DROP TABLE DIL;");
        sqLiteDatabase.execSQL("DROP TABLE DBPHOTO");
        sqLiteDatabase.execSQL("DROP TABLE DBPHOTORUMAH");
        sqLiteDatabase.execSQL("DROP TABLE MSTMERKMETER");
        // Recreates the schema inside the same upgrade transaction the helper opened, so the
        // database is never left without tables once the upgrade finishes.
        onCreate(sqLiteDatabase);
    }

    // The filter depends on the access level: "0" uses the selected region, otherwise the user's own region/area.
    public final ArrayList listAreas(String accessLevel, String selectedWilayah, String userWilayah, String userArea) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Level "0" orders by KDAREA. The other levels order by KDWIL, but every returned row
        // shares the one bound KDWIL, so area order there is whatever SQLite yields. Labels are
        // "KDAREA - NAMAAREA".
        Cursor rawQuery = writableDatabase.rawQuery(accessLevel.equals("0") ? "SELECT KDWIL,KDAREA,NAMAAREA FROM AREA WHERE KDWIL = ? ORDER BY KDAREA" : accessLevel.equals("1") ? "SELECT KDWIL,KDAREA,NAMAAREA FROM AREA WHERE KDWIL = ?  ORDER BY KDWIL" : "SELECT KDWIL,KDAREA,NAMAAREA FROM AREA WHERE KDWIL = ? AND KDAREA=?  ORDER BY KDWIL",
                accessLevel.equals("0") ? new String[]{String.valueOf(selectedWilayah)} : accessLevel.equals("1") ? new String[]{String.valueOf(userWilayah)} : new String[]{String.valueOf(userWilayah), String.valueOf(userArea)});
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(rawQuery.getString(1) + " - " + rawQuery.getString(2));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    // The filter depends on the access level, like listAreas.
    public final ArrayList listUnits(String accessLevel, String selectedWilayah, String selectedArea, String userWilayah, String userArea, String userUnit) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Starting values cover level "1": the user's own KDWIL combined with the area picked on
        // screen (selectedArea), unlike listAreas, which binds no area for that level.
        String query = "SELECT KDWIL,KDAREA,KDUNIT,NAMAUNIT FROM UNIT WHERE KDWIL = ? AND KDAREA=?  ORDER BY KDUNIT";
        String[] args = new String[]{String.valueOf(userWilayah), String.valueOf(selectedArea)};
        if (accessLevel.equals("0")) {
            query = "SELECT KDWIL,KDAREA,KDUNIT,NAMAUNIT FROM UNIT WHERE KDWIL = ? AND KDAREA=?  ORDER BY KDUNIT";
            args = new String[]{String.valueOf(selectedWilayah), String.valueOf(selectedArea)};
        } else if (!accessLevel.equals("1")) {
            // Level "2" ignores the selected area and binds the user's own area; the query text is
            // the same as the default apart from spacing.
            if (accessLevel.equals("2")) {
                query = "SELECT KDWIL,KDAREA,KDUNIT,NAMAUNIT FROM UNIT WHERE KDWIL = ? AND KDAREA=?   ORDER BY KDUNIT";
                args = new String[]{String.valueOf(userWilayah), String.valueOf(userArea)};
            } else {
                // Any level other than "0", "1" or "2" narrows to the single unit in userUnit, so
                // the list has at most one entry when the key is unique.
                query = "SELECT KDWIL,KDAREA,KDUNIT,NAMAUNIT FROM UNIT WHERE KDWIL = ? AND KDAREA=? AND KDUNIT=?  ORDER BY KDUNIT";
                args = new String[]{String.valueOf(userWilayah), String.valueOf(userArea), String.valueOf(userUnit)};
            }
        }
        Cursor rawQuery = writableDatabase.rawQuery(query, args);
        if (rawQuery.moveToFirst()) {
            do {
                // Labels are "KDUNIT - NAMAUNIT"; the KDWIL and KDAREA columns are selected but
                // not used.
                arrayList.add(rawQuery.getString(2) + " - " + rawQuery.getString(3));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList listTiang() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Only poles with FLAG '0' are returned; nothing in this class changes that flag.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT KDWIL ,KDAREA ,KDUNIT ,  LATITUDE ,LONGITUDE ,AKURASI ,UKURAN ,TIPE ,NAME ,PERUNTUKAN ,PENYULANG ,  SECTION ,ALTITUDE,TEGANGAN,IDTIANG,TGLSURVEY,KODETIANG FROM TIANG WHERE FLAG='0'", null);
        if (rawQuery.moveToFirst()) {
            do {
                // Arguments follow the select list except TIPE (index 7), which is passed last
                // after KODETIANG (16), so TiangRecord's parameter order must keep that shape.
                arrayList.add(new TiangRecord(rawQuery.getString(0), rawQuery.getString(1), rawQuery.getString(2), rawQuery.getString(3), rawQuery.getString(4), rawQuery.getString(5), rawQuery.getString(6), rawQuery.getString(8), rawQuery.getString(9),rawQuery.getString(10),rawQuery.getString(11), rawQuery.getString(12), rawQuery.getString(13), rawQuery.getString(14), rawQuery.getString(15), rawQuery.getString(16), rawQuery.getString(7)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }



    public final ArrayList listUserLogins() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // All logins are read without a filter; the order of this select list fixes the order of
        // each group in the returned list.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT USERID,NAMA,TOKEN,KDWIL,KDAREA,KDUNIT,KET FROM USERLOGIN", null);
        if (rawQuery.moveToFirst()) {
            do {
                // Each row is flattened into seven consecutive strings (USERID, NAMA, TOKEN,
                // KDWIL, KDAREA, KDUNIT, KET). For example, with two stored logins the list has 14
                // entries, and the second user's TOKEN sits at index 7 + 2 = 9. An empty table
                // gives an empty list.
                arrayList.add(rawQuery.getString(0));
                arrayList.add(rawQuery.getString(1));
                arrayList.add(rawQuery.getString(2));
                arrayList.add(rawQuery.getString(3));
                arrayList.add(rawQuery.getString(4));
                arrayList.add(rawQuery.getString(5));
                arrayList.add(rawQuery.getString(6));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList listWilayah(String accessLevel, String wilayah) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Level "0" lists every WILAYAH row with null selection args; any other level returns only
        // the caller's own code. Labels are "KDWIL - NAMAWILAYAH".
        Cursor rawQuery = writableDatabase.rawQuery(accessLevel.equals("0") ? "SELECT KDWIL,NAMAWILAYAH FROM WILAYAH ORDER BY KDWIL" : "SELECT KDWIL,NAMAWILAYAH FROM WILAYAH WHERE KDWIL=? ORDER BY KDWIL",
                accessLevel.equals("0") ? null : new String[]{String.valueOf(wilayah)});
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(rawQuery.getString(0) + " - " + rawQuery.getString(1));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList listPelanggan() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Only the fourteen listed columns reach CustomerRecord, in this order; FOTONAME,
        // FOTORUMAH, JENIS_LAYANAN and STATUS_BANGUNAN stay in the table.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT KDWIL,KDAREA,KDUNIT,USERID,IDPEL,LATITUDE,LONGITUDE,AKURASI,ALTITUDE,TGLSURVEY,NPWP,NIK_KTP,TELP,KETERANGAN  FROM PELANGGAN WHERE FLAG='0'", null);
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(new CustomerRecord(
                        rawQuery.getString(0),
                        rawQuery.getString(1),
                        rawQuery.getString(2),
                        rawQuery.getString(3),
                        rawQuery.getString(4),
                        rawQuery.getString(5),
                        rawQuery.getString(6),
                        rawQuery.getString(7),
                        rawQuery.getString(8),
                        rawQuery.getString(9),
                        rawQuery.getString(10),
                        rawQuery.getString(11),
                        rawQuery.getString(12),
                        rawQuery.getString(13)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }


    public final ArrayList listPelanggan2() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Relies on the column order declared in onCreate because of SELECT *; FLAG (9), FOTONAME
        // (10), FOTORUMAH (12), JENIS_LAYANAN (20) and STATUS_BANGUNAN (21) are read but never
        // passed on.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT *  FROM PELANGGAN2 WHERE FLAG='0'", null);
        if (rawQuery.moveToFirst()) {
                do {
                    // Arguments are not in column order: TGLSURVEY (3) comes after ALTITUDE (11),
                    // and SERI (15) comes after FASA (17), so MeterCustomerRecord's parameters
                    // must be matched against this list, not against the table.
                    arrayList.add(new MeterCustomerRecord(
                            rawQuery.getString(0),
                            rawQuery.getString(1),
                            rawQuery.getString(2),
                            rawQuery.getString(4),
                            rawQuery.getString(5),
                            rawQuery.getString(6),
                            rawQuery.getString(7),
                            rawQuery.getString(8),
                            rawQuery.getString(11),
                            rawQuery.getString(3),
                            rawQuery.getString(13),
                            rawQuery.getString(14),
                            rawQuery.getString(16),
                            rawQuery.getString(17),
                            rawQuery.getString(15),
                            rawQuery.getString(18),
                            rawQuery.getString(19),
                            rawQuery.getString(22),
                            rawQuery.getString(23),
                            rawQuery.getString(24),
                            rawQuery.getString(25),
                            rawQuery.getString(26),
                            rawQuery.getString(27)
                    ));
                } while (rawQuery.moveToNext());

        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList listGarduRecords() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Only location and identity columns are read; the voltage, current, THD, peak and ground
        // measurements stored in GARDU are not part of GarduRecord.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT KDWIL,KDAREA,KDUNIT,USERID,NOGARDU,LATITUDE,LONGITUDE,AKURASI,ALTITUDE,TGLSURVEY FROM GARDU WHERE FLAG='0'", null);
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(new GarduRecord(
                        rawQuery.getString(0),
                        rawQuery.getString(1),
                        rawQuery.getString(2),
                        rawQuery.getString(3),
                        rawQuery.getString(4),
                        rawQuery.getString(5),
                        rawQuery.getString(6),
                        rawQuery.getString(7),
                        rawQuery.getString(8),
                        rawQuery.getString(9)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    /**
     * Builds one list of per-day counts from four tables in a fixed sequence (PELANGGAN,
     * PELANGGAN2, TIANG, GARDU), each entry tagged with its table name in the third field. Every
     * row is counted, whatever its FLAG.
     */
    public final ArrayList listSurveyCounts() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Customer days use "YYYY-MM-DD" keys, newest first. count(IDPEL) skips rows whose IDPEL
        // is NULL, and getString returns the count as text.
        Cursor pelangganCursor = writableDatabase.rawQuery("SELECT strftime('%Y-%m-%d',TGLSURVEY),count(IDPEL) AS JUMLAH,'PELANGGAN' FROM PELANGGAN GROUP BY strftime('%Y-%m-%d',TGLSURVEY) ORDER BY strftime('%Y-%m-%d',TGLSURVEY) DESC ", null);
        if (pelangganCursor.moveToFirst()) {
            do {
                arrayList.add(new SurveyDate(pelangganCursor.getString(0), pelangganCursor.getString(1), pelangganCursor.getString(2)));
            } while (pelangganCursor.moveToNext());
        }
        pelangganCursor.close();
        Cursor pelanggan2Cursor = writableDatabase.rawQuery("SELECT strftime('%Y-%m-%d',TGLSURVEY),count(IDPEL) AS JUMLAH,'PELANGGAN2' FROM PELANGGAN2 GROUP BY strftime('%Y-%m-%d',TGLSURVEY) ORDER BY strftime('%Y-%m-%d',TGLSURVEY) DESC ", null);
        if (pelanggan2Cursor.moveToFirst()) {
            do {
                arrayList.add(new SurveyDate(pelanggan2Cursor.getString(0), pelanggan2Cursor.getString(1), pelanggan2Cursor.getString(2)));
            } while (pelanggan2Cursor.moveToNext());
        }
        pelanggan2Cursor.close();
        // Pole and substation days are keyed "DD/MM/YYYY" and have no ORDER BY, so their date
        // format and order differ from the two customer blocks above in the same list.
        Cursor tiangCursor = writableDatabase.rawQuery("SELECT strftime('%d/%m/%Y',TGLSURVEY),count(KODETIANG),'TIANG' FROM TIANG GROUP BY strftime('%d/%m/%Y',TGLSURVEY)", null);
        if (tiangCursor.moveToFirst()) {
            do {
                arrayList.add(new SurveyDate(tiangCursor.getString(0), tiangCursor.getString(1), tiangCursor.getString(2)));
            } while (tiangCursor.moveToNext());
        }
        tiangCursor.close();
        Cursor garduCursor = writableDatabase.rawQuery("SELECT strftime('%d/%m/%Y',TGLSURVEY),count(NOGARDU),'GARDU' FROM GARDU GROUP BY strftime('%d/%m/%Y',TGLSURVEY)", null);
        if (garduCursor.moveToFirst()) {
            do {
                arrayList.add(new SurveyDate(garduCursor.getString(0), garduCursor.getString(1), garduCursor.getString(2)));
            } while (garduCursor.moveToNext());
        }
        garduCursor.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList listDbPhotos() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Besides the raw timestamp, SQLite derives three strings from TGLPHOTO: month key YYYYMM,
        // day key YYYYMMDD and time HHMMSS, so callers need no date parsing.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT TGLPHOTO,IDPHOTO,PATH,JENIS_LAYANAN,strftime('%Y%m',TGLPHOTO),strftime('%Y%m%d',TGLPHOTO),strftime('%H%M%S',TGLPHOTO) FROM DBPHOTO WHERE FLAG='0'", null);
        if (rawQuery.moveToFirst()) {
            do {
                // MeterRecord receives IDPHOTO, PATH, the month, day and time keys, then
                // JENIS_LAYANAN; the raw TGLPHOTO at index 0 is not used.
                arrayList.add(new MeterRecord(rawQuery.getString(1),
                        rawQuery.getString(2),
                        rawQuery.getString(4),
                        rawQuery.getString(5),
                        rawQuery.getString(6),
                        rawQuery.getString(3)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList listDbPhotoRumah() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Same derivation as listDbPhotos, with RUMAH as an eighth column.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT TGLPHOTORUMAH,IDPHOTORUMAH,PATH,JENIS_LAYANAN,strftime('%Y%m',TGLPHOTORUMAH),strftime('%Y%m%d',TGLPHOTORUMAH),strftime('%H%M%S',TGLPHOTORUMAH),RUMAH FROM DBPHOTORUMAH WHERE FLAG='0'", null);
        if (rawQuery.moveToFirst()) {
            do {
                // PhotoRecord takes the six values MeterRecord gets, in the same order, plus RUMAH
                // last.
                arrayList.add(new PhotoRecord(rawQuery.getString(1),
                        rawQuery.getString(2),
                        rawQuery.getString(4),
                        rawQuery.getString(5),
                        rawQuery.getString(6),
                        rawQuery.getString(3),
                        rawQuery.getString(7)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final String countMsgardu() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // count(*) always yields exactly one row, so the result is a numeric string such as "0"
        // for an empty table rather than null.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT count(*) FROM MSGARDU", null);
        String count = null;
        if (rawQuery.moveToFirst()) {
            count = rawQuery.getString(0);
        }
        rawQuery.close();
        writableDatabase.close();
        return count;
    }

    public final int countDil() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT count(*) FROM DIL", null);
        // The "0" fallback only applies if the count query returned no row.
        String count = rawQuery.moveToFirst() ? rawQuery.getString(0) : "0";
        rawQuery.close();
        writableDatabase.close();
        // Integer.valueOf parses the text count and the value is auto-unboxed to int.
        return Integer.valueOf(count);
    }

    public final void insertDbPhoto(String idPhoto, String path, String serviceType) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Values are bound, not spliced into the SQL. FLAG starts at '0', which is the value
        // listDbPhotos filters on, and TGLPHOTO takes its local-time default.
        writableDatabase.execSQL("INSERT INTO DBPHOTO (IDPHOTO,FLAG,PATH,JENIS_LAYANAN) VALUES (?,?,?,?)", new String[]{idPhoto, "0", path, serviceType});
        writableDatabase.close();
    }

    public final void insertDbPhotoRumah(String idPhoto, String path, String serviceType, String rumah) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Like insertDbPhoto, for the house photo that listDbPhotoRumah reads.
        writableDatabase.execSQL("INSERT INTO DBPHOTORUMAH (IDPHOTORUMAH,FLAG,PATH,JENIS_LAYANAN,RUMAH) VALUES (?,?,?,?,?)", new String[]{idPhoto, "0", path, serviceType, rumah});
        writableDatabase.close();
    }

    // Stores the server's rows in one transaction: column i takes each row's value under keys[i].
    public final void storeRows(String table, String[] columns, String[] keys, JSONArray rows) throws JSONException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Builds one placeholder per column. For example, table WILAYAH with columns {KDWIL,
        // NAMAWILAYAH} gives "INSERT OR REPLACE INTO WILAYAH (KDWIL,NAMAWILAYAH) VALUES (?,?)". At
        // least one column is required, because repeat(-1) throws for an empty array. The bound
        // array has keys.length entries, so keys must be as long as columns.
        String sql = "INSERT OR REPLACE INTO " + table + " (" + String.join(",", columns) + ") VALUES (?" + ",?".repeat(columns.length - 1) + ")";
        // One transaction for the whole batch keeps a large download from committing row by row;
        // the SQL string is built once and reused for every row.
        writableDatabase.beginTransaction();
        try {
            for (int i = 0; i < rows.length(); i++) {
                String[] values = new String[keys.length];
                for (int c = 0; c < keys.length; c++) {
                    // optString returns a default instead of throwing when a key is missing.
                    // getJSONObject still throws JSONException if an element is not an object,
                    // which skips setTransactionSuccessful, so the whole batch rolls back.
                    values[c] = rows.getJSONObject(i).optString(keys[c]);
                }
                writableDatabase.execSQL(sql, values);
            }
            // Only reached when every row inserted; endTransaction in finally then commits,
            // otherwise it rolls back. The database is closed on both paths.
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final ArrayList listMsgarduLabels() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // All eleven columns are selected, but each label is built only from NOGARDU and NAMA as
        // "NOGARDU - NAMA".
        Cursor rawQuery = writableDatabase.rawQuery("SELECT KDWIL,KDAREA,KDUNIT,NOGARDU,NAMA,LATITUDE,LONGITUDE,PHASE,ALAMAT,PENYULANG,DAYA FROM MSGARDU; ", null);
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(rawQuery.getString(3) + " - " + rawQuery.getString(4));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    // The gardu of that number as NOGARDU, ALAMAT, PENYULANG, DAYA and PHASE, or an empty list.
    public final ArrayList<String> getGarduData(String noGardu) {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // trim on both sides lets a number with leading or trailing spaces, in the table or in the
        // input, still match. Only the first matching row is used.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT NOGARDU,ALAMAT,PENYULANG,DAYA,PHASE FROM MSGARDU WHERE trim(NOGARDU)=trim(?)", new String[]{noGardu});
        if (rawQuery.moveToFirst()) {
            // The five values are added in select order, so index 0 is NOGARDU and index 4 is
            // PHASE.
            for (int i = 0; i < 5; i++) {
                arrayList.add(rawQuery.getString(i));
            }
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList findDilByIdpel(String idpel) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The select order differs from the table: PADAN_DUKCAPIL is 9, NIK 10, NPWP 11, TELP 12,
        // USERID 13 and TGLSURVEY 14. Callers index by this order.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT UNITUP,IDPEL,NAMA ,ALAMAT ,TARIF , DAYA,NOMORKWH,MEREKKWH,JENIS_LAYANAN,PADAN_DUKCAPIL,NIK,NPWP,TELP,USERID,TGLSURVEY FROM DIL WHERE trim(IDPEL)=trim(?) ", new String[]{idpel});
        if (rawQuery.moveToFirst()) {
            // Every matching row adds 15 strings. An IDPEL stored under two UNITUP values gives 30
            // entries, the second row starting at index 15; no match gives an empty list.
            do {
                arrayList.add(rawQuery.getString(0));
                arrayList.add(rawQuery.getString(1));
                arrayList.add(rawQuery.getString(2));
                arrayList.add(rawQuery.getString(3));
                arrayList.add(rawQuery.getString(4));
                arrayList.add(rawQuery.getString(5));
                arrayList.add(rawQuery.getString(6));
                arrayList.add(rawQuery.getString(7));
                arrayList.add(rawQuery.getString(8));
                arrayList.add(rawQuery.getString(9));
                arrayList.add(rawQuery.getString(10));
                arrayList.add(rawQuery.getString(11));
                arrayList.add(rawQuery.getString(12));
                arrayList.add(rawQuery.getString(13));
                arrayList.add(rawQuery.getString(14));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public final ArrayList findDilByNomorKwh(String nomorKwh) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Same select list and 15-strings-per-row layout as findDilByIdpel, matched on trimmed
        // NOMORKWH. Meter numbers are not part of DIL's key, so several rows can match.
        Cursor rawQuery = writableDatabase.rawQuery("SELECT UNITUP,IDPEL,NAMA ,ALAMAT ,TARIF , DAYA,NOMORKWH,MEREKKWH,JENIS_LAYANAN,PADAN_DUKCAPIL,NIK,NPWP,TELP,USERID,TGLSURVEY FROM DIL WHERE TRIM(NOMORKWH)=trim(?) ", new String[]{nomorKwh});
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(rawQuery.getString(0));
                arrayList.add(rawQuery.getString(1));
                arrayList.add(rawQuery.getString(2));
                arrayList.add(rawQuery.getString(3));
                arrayList.add(rawQuery.getString(4));
                arrayList.add(rawQuery.getString(5));
                arrayList.add(rawQuery.getString(6));
                arrayList.add(rawQuery.getString(7));
                arrayList.add(rawQuery.getString(8));
                arrayList.add(rawQuery.getString(9));
                arrayList.add(rawQuery.getString(10));
                arrayList.add(rawQuery.getString(11));
                arrayList.add(rawQuery.getString(12));
                arrayList.add(rawQuery.getString(13));
                arrayList.add(rawQuery.getString(14));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }
}
