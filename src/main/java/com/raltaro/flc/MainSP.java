/*
 * Shows one customer record passed in through the launching Intent's extras, collects two camera
 * photos (meter and house) and follows GPS position while the screen is in the foreground.
 * onCreate copies the extras into public String fields, fills the views, forces NIK, NPWP and
 * phone to fixed-length values, then requests permissions and attaches FormClickListener instances
 * to the save button and both photo views. Camera results come back through onActivityResult,
 * where a static resolver reads the MediaStore row behind photoUri or photoUri_2, stores its file
 * path in a static field and posts a PhotoLoadRunnable carrying the row id. Location updates go to
 * the single final locationListener, registered by requestLocation or onCreate and removed in
 * onPause.
 */
package com.raltaro.flc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.survey.AppDatabase;
import app.survey.LocationSettingsClickListener;
import app.survey.FormClickListener;
import app.survey.PhotoLoadRunnable;
import app.survey.LocationUpdateListener;

import java.util.HashMap;

import session.SessionManager;

public class MainSP extends AppCompatActivity {
    public Button btnSimpan;
    public ImageView fotoRumah, fotoMeter;
    public String userid, kdwil, kdarea, kdunit, idpel, namapel, alamatplg, tarifplg, dayaplg, nokwh, merkkwh, jenisLayanan,
            dukcapil, nik, npwp, telp, tglSurvey, userSurvey, layanan;

    public TextView lblProvider, txtIdPel, txtNomorKwh, txtNamaPlg, txtAlamat, txtDaya, txtTarif, txtMerk, txtDukcapil;
    public AutoCompleteTextView textNik, textNpwp, textTelp;
    public EditText  txtKeterangan;
    public RadioButton rbSewa, rbKosong, rbMiliksendiri, rbUmum;
    public String status;
    /**
     * Request codes tell the two camera results apart: onActivityResult sends code 1 to the meter
     * photo and code 2 to the house photo.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int CAMERA_REQUEST_2 = 2;

    public Uri photoUri;
    public Uri photoUri_2;
    /**
     * Static, so one value is shared by every instance of this activity in the process; each stays
     * null until its resolver reads a non-empty MediaStore row.
     */
    public static String photoPathMeter = null, photoPathRumah = null;
    public LinearLayout viewTag;
    public AppDatabase db;

    //lat long foto
    public double latitude = 0, longitude = 0, altitude = 0;
    /**
     * Starts at -1, below any real accuracy value, while the coordinates above start at 0.
     */
    public float accuracy = -1;
    public LocationManager locationManager;
    /**
     * Final so that the exact object passed to requestLocationUpdates is the one passed to
     * removeUpdates in onPause; LocationManager matches listeners by reference.
     */
    public final LocationUpdateListener locationListener = new LocationUpdateListener(4, this);
    public ProgressDialog progressDialog;

    /**
     * Queries uri for the DATA and _ID columns and, when the cursor has a first row, stores its
     * DATA string in photoPathMeter and returns its _ID as decimal text, e.g. id 1234 gives
     * "1234". An empty cursor shows a toast and returns "0". Any exception, such as a null cursor
     * or missing column, is swallowed, also returning "0" and leaving photoPathMeter as it was.
     */
    public static String resolveFotoMeterPath(Uri uri, Activity activity) {
        String path = "";
        int pathInt = 0;
        try {
            String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media._ID };
            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed in
            // this method.
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int colid = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int column_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if(cursor.getCount() == 0){
                Toast.makeText(activity, "Foto Tidak Ada", Toast.LENGTH_SHORT).show();
            }else {
                if (cursor.moveToFirst()) {
                    pathInt  = cursor.getInt(colid);
                    pathInt  = cursor.getInt(column_id);
                    photoPathMeter  = cursor.getString(column_index);
                }
            }
        } catch (Exception e) {
        }
        // Concatenating with the empty string turns the int into text, so the unresolved case
        // yields "0" rather than an empty string.
        path = path +""+pathInt;
        return path;
    }

    /**
     * Same steps as resolveFotoMeterPath, but the DATA path goes into photoPathRumah; the return
     * value is again the row id as text, or "0" on an empty cursor or exception.
     */
    public static String resolveFotoRumahPath(Uri uri, Activity activity) {
        String path = "";
        int pathInt = 0;
        try {
            String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media._ID };
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int colid = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int column_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if(cursor.getCount() == 0){
                Toast.makeText(activity, "Foto Tidak Ada", Toast.LENGTH_SHORT).show();
            }else {
                if (cursor.moveToFirst()) {
                    pathInt  = cursor.getInt(colid);
                    pathInt  = cursor.getInt(column_id);
                    photoPathRumah  = cursor.getString(column_index);
                }
            }
        } catch (Exception e) {
        }
        path = path +""+pathInt;
        return path;
    }
    /**
     * Rotates the whole image by orientation degrees with bilinear filtering and returns a new
     * bitmap; a 90 on a 400x300 image gives 300x400. The input bitmap is neither changed nor
     * recycled.
     */
    public static Bitmap rotateBitmap(Bitmap img, int orientation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        return rotatedImg;
    }
    /**
     * Acts only on RESULT_OK for codes 1 and 2; a cancelled capture or any other code does
     * nothing. Code 1 resolves photoUri and posts a PhotoLoadRunnable with index 0, code 2
     * resolves photoUri_2 with index 1. This callback runs on the UI thread, so runOnUiThread
     * executes the runnable immediately. Exceptions are swallowed, so a failed resolve leaves the
     * views untouched.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case CAMERA_REQUEST:
                        try {
                            String photoId = MainSP.resolveFotoMeterPath(photoUri, MainSP.this);
                            this.runOnUiThread(new PhotoLoadRunnable(MainSP.this, photoId, 0));
                        } catch (Exception e) {
                        }
                }
            }
        }
        if (requestCode == CAMERA_REQUEST_2) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case CAMERA_REQUEST_2:
                        try {
                            String photoId = MainSP.resolveFotoRumahPath(photoUri_2, MainSP.this);
                            this.runOnUiThread(new PhotoLoadRunnable(MainSP.this, photoId, 1));
                        } catch (Exception e) {
                        }
                }
            }
        }
    }

    /**
     * When the GPS provider is off, shows a dialog whose two buttons get
     * LocationSettingsClickListener with 2 and 3 and registers nothing. Otherwise, if fine or
     * coarse permission is granted, registers locationListener on GPS with a 0 ms interval and 0 m
     * distance, so every fix is delivered. Registering the same listener again replaces its
     * earlier request rather than adding a second one.
     */
    public final void requestLocation() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set title
            alertDialogBuilder.setTitle("GPS");
            // set dialog message
            alertDialogBuilder
                    .setMessage(
                            "GPS tidak aktif. Silahkan aktifkan melalui menu setting")
                    .setPositiveButton("Location Settings",
                            new LocationSettingsClickListener(this, 2))
                    .setNegativeButton("Cancel",
                            new LocationSettingsClickListener(this, 3));
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0L,
                        0.0F,locationListener);
            }
        }
    }

    /**
     * Re-registers updates after each pause, but only on API 23 and up; below that nothing is
     * registered here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocation();
        }
    }

    /**
     * Stops every GPS registration made by requestLocation or onCreate, because both use the same
     * listener instance.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // onResume registers the updates again.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * The keys "photoUri" and "photoUri_2" must match the ones read back in onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's targets outlive the activity being recreated while the camera app is open.
        outState.putParcelable("photoUri", photoUri);
        outState.putParcelable("photoUri_2", photoUri_2);
    }

    /**
     * Order matters: layout first, then restored URIs, session user id, view lookups, the extras
     * block, permissions and finally the click listeners. An exception anywhere in the extras
     * block is printed and the rest of that block is skipped, but the location and listener setup
     * after it still runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sp);
        // Only a recreated activity has saved URIs; on a fresh start both stay null until set
        // elsewhere.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            photoUri_2 = savedInstanceState.getParcelable("photoUri_2");
        }

        db = new AppDatabase(getApplicationContext());
        // userid comes from the session map under key "userid" and is null when the key is absent.
        HashMap<String, String> user = new SessionManager(getApplicationContext()).getUserDetails();
        userid = user.get("userid");

        viewTag = findViewById(R.id.viewtag);
        lblProvider = findViewById(R.id.lblprovider);
        txtIdPel = findViewById(R.id.txtidpel);
        txtNamaPlg = findViewById(R.id.txtnamaplg);
        txtAlamat = findViewById(R.id.txtalamat);
        txtNomorKwh = findViewById(R.id.txtnomorkwh);
        txtTarif = findViewById(R.id.txtTarif);
        txtDaya = findViewById(R.id.txtDaya);
        txtMerk = findViewById(R.id.txtMerk);
        textNik = findViewById(R.id.textNIK);
        textNpwp = findViewById(R.id.textNPWP);
        textTelp = findViewById(R.id.textTELP);
        txtNomorKwh = findViewById(R.id.txtnomorkwh);
        fotoMeter = findViewById(R.id.fotometer);
        fotoRumah = findViewById(R.id.fotorumah);
        btnSimpan = findViewById(R.id.btnSimpan);
        rbSewa = findViewById(R.id.sewa);
        rbMiliksendiri = findViewById(R.id.miliksendiri);
        rbKosong = findViewById(R.id.kosong);
        rbUmum = findViewById(R.id.umum);


        txtDukcapil = findViewById(R.id.txtdukcapil);
        txtKeterangan = findViewById(R.id.txtketerangan);

        fotoMeter.setImageResource(R.drawable.ic_twotone_camera_alt_24_active);
        fotoRumah.setImageResource(R.drawable.ic_twotone_camera_alt_24_active);
        btnSimpan.setBackgroundResource(R.drawable.btndisable);

        // getExtras returns null when no extras were sent; the first b.getString then throws and
        // control jumps to the catch at the end of the block.
        Bundle b = null;
        try {
            b = getIntent().getExtras();
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(" INFORMASI");
            ab.setSubtitle("IDPEL : " + b.getString("txtidpel"));

            kdwil               = b.getString("kdwil");
            kdarea              = b.getString("kdarea");
            kdunit              = b.getString("kdunit");
            idpel               = b.getString("txtidpel");
            namapel             = b.getString("txtnama");
            alamatplg           = b.getString("txtalamat");
            tarifplg            = b.getString("txttarif");
            dayaplg             = b.getString("txtdaya");
            nokwh               = b.getString("txtnokwh");
            merkkwh             = b.getString("txtmerkkwah");
            jenisLayanan        = b.getString("jenislayanan");
            dukcapil            = b.getString("dukcapil");
            nik                 = b.getString("nik");
            npwp                = b.getString("npwp");
            telp                = b.getString("telp");
            dukcapil            = b.getString("dukcapil");
            userSurvey          = b.getString("usersurvey");
            tglSurvey           = b.getString("tglsurvey");


            txtIdPel.setText(idpel);
            txtNamaPlg.setText(namapel);
            txtAlamat.setText(alamatplg);
            txtTarif.setText(tarifplg);
            txtDaya.setText(dayaplg);
            txtNomorKwh.setText(nokwh);
            txtMerk.setText(merkkwh);
            // layanan is a plain copy of jenisLayanan, taken at this point.
            layanan = jenisLayanan;
            textNik.setText(nik);
            textNpwp.setText(npwp);
            textTelp.setText(telp);
            txtDukcapil.setText(dukcapil);
            // missing or blank values fall back to zero-filled placeholders
            if (nik == null) {
                textNik.setText("0000000000000000");
            }
            if (npwp == null) {
                textNpwp.setText("000000000000000");
            }
            if (telp == null) {
                textTelp.setText("000000000000");
            }
            if (nik != null && nik.trim().isEmpty()) {
                textNik.setText("0000000000000000");
            }
            if (npwp != null && npwp.trim().isEmpty()) {
                textNpwp.setText("000000000000000");
            }
            if (telp != null && telp.trim().isEmpty()) {
                textTelp.setText("000000000000");
            }
            // After the null and blank fallbacks, each value must be exactly the right length
            // after trimming (NPWP 15, NIK 16, phone 12) or it is replaced with zeros. A phone
            // "08123456789" has 11 characters and becomes twelve zeros, while "081234567890" is
            // kept. The zero placeholders already have these lengths and pass unchanged. Text that
            // passes keeps any surrounding spaces, because only the length check trims.
            if(textNpwp.getText().toString().trim().length() < 15 ||
                    textNpwp.getText().toString().trim().length() > 15 ){
                textNpwp.setText("000000000000000");
            }
            if(textNik.getText().toString().trim().length() < 16 ||
                    textNik.getText().toString().trim().length() > 16 ){
                textNik.setText("0000000000000000");
            }
            if(textTelp.getText().toString().trim().length() < 12 ||
                    textTelp.getText().toString().trim().length() > 12 ){
                textTelp.setText("000000000000");
            }
            // The constant is on the left, so a null dukcapil simply skips the dialog instead of
            // throwing.
            if("SUDAH PADAN".equals(dukcapil)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainSP.this);
                alert.setTitle(R.string.app_name);
                alert.setIcon(R.mipmap.ic_launcher_round);
                String msg = "Pelanggan ini sudah PADAN DUKCAPIL...! \r\n silahkan foto rumah atau meter untuk mengambil koordinat pelanggan";
                alert.setMessage(msg);
                alert.setPositiveButton("OK", new LocationSettingsClickListener(MainSP.this, 0));
                alert.show();
            }
            // Only the literal four-letter text null suppresses this dialog. A missing extra makes
            // userSurvey null and equals throws; as this is the last step of the block, only the
            // dialog is lost. Both dialogs can show when both conditions hold.
            if(!userSurvey.equals("null")){
                AlertDialog.Builder alert = new AlertDialog.Builder(MainSP.this);
                alert.setTitle(R.string.app_name);
                alert.setIcon(R.mipmap.ic_launcher_round);
                String msg = "Pelanggan ini sudah di survey oleh petugas :"+ userSurvey +"...! \r\n Tanggal : "+tglSurvey;
                alert.setMessage(msg);
                alert.setPositiveButton("OK", new LocationSettingsClickListener(MainSP.this, 1));
                alert.show();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

        // status is set once, from this default selection; this method does not update it when
        // another radio button is chosen.
        rbMiliksendiri.setChecked(true);

        if(rbMiliksendiri.isChecked()){
            status = "PEMILIK";
        }

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        try {
            // Must be assigned here, because onResume (which runs after onCreate) and onPause
            // dereference locationManager.
            locationManager = (LocationManager) getApplicationContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // This block runs when any listed permission is not granted yet.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Two identical group requests are issued back to back, followed by
                // single-permission requests. Each single request runs only when
                // shouldShowRequestPermissionRationale returns false for it, for example before
                // the first ask or after the user chose not to be asked again.
                ActivityCompat.requestPermissions(MainSP.this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1340);
                ActivityCompat.requestPermissions(MainSP.this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1340);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainSP.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(MainSP.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainSP.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(MainSP.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainSP.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    ActivityCompat.requestPermissions(MainSP.this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainSP.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(MainSP.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainSP.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(MainSP.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainSP.this, Manifest.permission.MEDIA_CONTENT_CONTROL)) {
                    ActivityCompat.requestPermissions(MainSP.this, new String[]{Manifest.permission.MEDIA_CONTENT_CONTROL}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainSP.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(MainSP.this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                // This registration happens only inside the missing-permission branch; when every
                // permission is already granted, updates rely on onResume calling requestLocation.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 0L,
                            0.0F, locationListener);
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        requestLocation();
                    }
                }
            }
        } catch(Exception e){
            // Any exception from the permission or location calls, such as a SecurityException
            // from requestLocationUpdates while location permission is missing, is logged under
            // the tag "Permision", and onCreate goes on to attach the listeners.
            Log.d("Permision", "onCreate: "+e.getMessage());
        }

        // The integer selects the role of each listener: 0 for the save button, 1 for the meter
        // photo view, 2 for the house photo view. These are attached even when the extras block
        // failed, so their targets may see null customer fields.
        View.OnClickListener aUploadListener = new FormClickListener(this, 0);
        btnSimpan.setOnClickListener(aUploadListener);

        View.OnClickListener btnAmbilFotoMeterListener = new FormClickListener(this, 1);
        fotoMeter.setOnClickListener(btnAmbilFotoMeterListener);

        View.OnClickListener btnAmbilFotoRumahListener = new FormClickListener(this, 2);
        fotoRumah.setOnClickListener(btnAmbilFotoRumahListener);

    }



}
