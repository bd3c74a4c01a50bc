/*
 * Runs a screen that looks up gardu data for a barcode, attaches a camera photo and tracks GPS
 * location. onCreate asks for any missing permissions, may start GPS updates, binds the views and
 * gives each button a GarduClickListener with its own code. Results come back through
 * onActivityResult: a scan result feeds searchGardu, and getPhotoPath resolves a camera result
 * before it goes to a GarduTaskRunnable. Location updates go to the single locListener, which
 * ensureGpsEnabled registers on resume and onPause removes. searchGardu runs the database lookup
 * between helper runnables that are built with this activity.
 */
package com.raltaro.flc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.UiTaskRunnable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SearchResultRunnable;
import androidx.core.app.ActivityCompat;

import app.survey.AppDatabase;
import app.survey.GarduClickListener;
import app.survey.GarduTaskRunnable;
import app.survey.GpsSettingsListener;
import app.survey.LocationUpdateListener;
import app.survey.PermissionUtils;

import java.util.ArrayList;

public class MainGardu extends AppCompatActivity {

    public LocationManager locMgr;
    /**
     * These start at 0 and are public fields, so any code that holds this activity can set them.
     */
    public double latitude = 0, longitude = 0;
    public float accuracy = 0;
    public double altitude = 0;
    public AutoCompleteTextView garduInput;
    public String barkode;
    public TextView garduNumberText, lblAlamat, lblPenyulang, lblPower, lblphase, providerLabel;
    public ImageView cameraButton, btnbarcode;
    /**
     * Static, so one value is shared by every instance and survives recreation of the activity
     * within the process; getPhotoPath writes it only when a row is found.
     */
    public static String photoPath;
    public Uri photoUri;
    /**
     * Request code for the camera result; onActivityResult keeps it apart from code 0, which it
     * treats as a barcode scan.
     */
    public static final int CAMERA_REQUEST = 1;
    public ProgressDialog progressDialog;
    public Button saveButton, btnsearch;
    public AppDatabase db;
    public LinearLayout detailLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gardu);
        // This is read before anything else so that onActivityResult, which runs after onCreate on
        // a recreated activity, has the Uri that getPhotoPath queries.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // One try covers the whole permission and GPS block. A SecurityException from
        // requestLocationUpdates before permission is granted, or any other failure here, is only
        // logged, and the view setup below still runs.
        try {
            locMgr = (LocationManager) getApplicationContext()
                    .getSystemService(LOCATION_SERVICE);
            // request permissions while any of them is not granted
            if (PermissionUtils.checkGarduFineLocation(MainGardu.this) != PackageManager.PERMISSION_GRANTED ||
                    PermissionUtils.checkGarduCoarseLocation(MainGardu.this) != PackageManager.PERMISSION_GRANTED ||
                    PermissionUtils.checkGarduCamera(MainGardu.this) != PackageManager.PERMISSION_GRANTED ||
                    PermissionUtils.checkGarduWriteStorage(MainGardu.this) != PackageManager.PERMISSION_GRANTED ||
                    PermissionUtils.checkGarduReadStorage(MainGardu.this) != PackageManager.PERMISSION_GRANTED ||
                    PermissionUtils.checkGarduBackgroundLocation(MainGardu.this) != PackageManager.PERMISSION_GRANTED) {
                int androidVersion = Build.VERSION.SDK_INT;
                // requestPermissions is asynchronous: it returns at once and the user's answers
                // arrive later, so the calls below run without waiting for them.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_NETWORK_PERMISSIONS);
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_NETWORK_PERMISSIONS);
                // shouldShowRequestPermissionRationale is false both for a permission never asked
                // and for one denied with don't ask again, so in both cases a single-permission
                // request follows.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGardu.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_NETWORK_PERMISSIONS);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGardu.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_NETWORK_PERMISSIONS);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGardu.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_CODE_NETWORK_PERMISSIONS);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGardu.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGardu.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }

                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGardu.this, Manifest.permission.MEDIA_CONTENT_CONTROL)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MEDIA_CONTENT_CONTROL}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGardu.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                // GPS updates start here only when some permission was missing and the GPS
                // provider is on; zero time and zero distance ask for every update the provider
                // delivers.
                if (locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
                    if (androidVersion >= 23) {
                        // On API 23 and up, ensureGpsEnabled registers the same listener again,
                        // and this replaces the earlier request instead of adding a second one.
                        ensureGpsEnabled();
                    }

                }
            }
        } catch (Exception ex) {
            Log.d("Permision", "onCreate: " + ex.getMessage());
        }
        // This must exist before any search, since searchGardu reads from it.
        db = new AppDatabase(getApplicationContext());
        garduInput = (AutoCompleteTextView) findViewById(R.id.txtnomorgardu);
        garduNumberText = (TextView) findViewById(R.id.txtnogardu);
        lblAlamat = (TextView) findViewById(R.id.txtalamatgardu);
        lblPenyulang = (TextView) findViewById(R.id.txtpenyulang);
        lblPower = (TextView) findViewById(R.id.txtDaya);
        lblphase = (TextView) findViewById(R.id.txtphase);
        cameraButton = (ImageView) findViewById(R.id.btnkamera);
        saveButton = (Button) findViewById(R.id.btnSimpan);
        btnsearch = (Button) findViewById(R.id.btncari);
        btnbarcode = (ImageView) findViewById(R.id.btnbarcode);
        detailLayout = (LinearLayout) findViewById(R.id.lvgardu);
        // The detail area and the provider label both start hidden.
        detailLayout.setVisibility(LinearLayout.GONE);

        providerLabel = (TextView) findViewById(R.id.lblprovider);
        providerLabel.setVisibility(TextView.GONE);

        cameraButton.setImageResource(R.drawable.ic_twotone_camera_alt_24_active);
        // Only the background changes; the click listener attached below still works on the save
        // button.
        saveButton.setBackgroundResource(R.drawable.btndisable);

        try {
            // A missing toolbar or a null action bar throws inside this try; the stack trace is
            // printed and the listeners below are still set.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(" SET GARDU");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each view gets its own GarduClickListener, built with this activity and a code: 0
        // search, 1 save, 2 camera, 3 barcode.
        btnsearch.setOnClickListener(new GarduClickListener(this, 0));
        saveButton.setOnClickListener(new GarduClickListener(this, 1));
        cameraButton.setOnClickListener(new GarduClickListener(this, 2));
        btnbarcode.setOnClickListener(new GarduClickListener(this, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Barcode Scan Result*****************
        if (requestCode == 0) {
            // The SCAN_RESULT text is kept in barkode and searched at once; a cancelled scan does
            // nothing.
            if (resultCode == AppCompatActivity.RESULT_OK) {
                barkode = intent.getStringExtra("SCAN_RESULT");
                searchGardu(barkode);
            }
        }
        // For a camera result, the photo's Uri is resolved to its id text, for example "42", and
        // GarduTaskRunnable receives it with code 1. onActivityResult runs on the UI thread, so
        // runOnUiThread runs the task at once. Any failure is dropped without a message.
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                if (requestCode == CAMERA_REQUEST) {
                    try {
                        String imagePath = getPhotoPath(photoUri, MainGardu.this);
                        runOnUiThread(new GarduTaskRunnable(this, imagePath, 1));
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }

    // stores the file path of the first row in photoPath and returns its id as text
    public static String getPhotoPath(Uri uriImage, Activity activity) {
        // This stays 0 when the cursor has no rows or anything throws, so in those cases the
        // caller gets "0".
        int imageId = 0;
        try {
            String[] projection = {
                    MediaStore.Images.Thumbnails.DATA,  // The columns we want
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails._ID};
            // managedQuery hands the cursor to the activity to manage, so it is not closed here.
            Cursor myCursor = activity.managedQuery(uriImage, projection, null, null, null);
            int columnIndex = myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
            int columnIndexThumb = myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
            int file = myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            // An empty result shows a toast and leaves photoPath as it was.
            if (myCursor.getCount() == 0) {
                Toast.makeText(activity, "Foto Tidak Ada", Toast.LENGTH_SHORT).show();
            } else if (myCursor.moveToFirst()) {
                // Only the first row is read. For a row with _ID 42, photoPath takes that row's
                // DATA path and the method returns "42".
                imageId = myCursor.getInt(columnIndex);
                myCursor.getInt(columnIndexThumb);
                photoPath = myCursor.getString(file);
            }
        } catch (Exception ex) {
        }

        return String.valueOf(imageId);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On API 23 and up this shows the GPS dialog when GPS is off; otherwise it registers again
        // the updates that onPause removed.
        if (Build.VERSION.SDK_INT >= 23) {
            ensureGpsEnabled();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onResume registers the updates again.
        locMgr.removeUpdates(locListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's target outlives the activity being recreated while the camera app is open.
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * An instance field is set at construction, so it already holds 1340 when onCreate uses it,
     * even though it is declared further down.
     */
    private int REQUEST_CODE_NETWORK_PERMISSIONS = 1340;

    /**
     * Each call while GPS is off builds and shows a new dialog, so every resume with GPS off shows
     * another one.
     */
    public final void ensureGpsEnabled() {
        if (!locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //getting the alert dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            //Setting message manually and performing action on button click
            alert.setTitle("GPS");
            alert.setMessage("GPS tidak aktif. Silahkan aktifkan melalui menu setting");
            // GpsSettingsListener gets this activity with code 0 for the settings button and code
            // 1 for cancel.
            alert.setPositiveButton("Location Settings", new GpsSettingsListener(this, 0));
            alert.setNegativeButton("Cancel", new GpsSettingsListener(this, 1));
            //Creating dialog box
            AlertDialog dialog = alert.create();

            dialog.show();
            //showing the dialog

        } else {
            // It returns without registering only when both fine and coarse location are denied;
            // either one granted is enough to request GPS updates.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
        }
    }

    public final void searchGardu(String barkode) {
        // TextUtils.isEmpty is true for null and for "", so both show the prompt instead of
        // searching.
        if (TextUtils.isEmpty(barkode)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.ic_launcher_round);
            builder.setMessage("Isikan Nomor Gardu");
            builder.setPositiveButton("OK", new GpsSettingsListener(this, 2));
            builder.show();
        } else {
            try {
                // When called on the UI thread, each runOnUiThread call runs at once, in order:
                // code 0, then the data list with 20, then the UiTaskRunnable task.
                runOnUiThread(new GarduTaskRunnable(this, barkode, 0));
                // getGarduData is a direct call on the current thread. If it throws, the code 0
                // task has already run, and the exception goes to SearchResultRunnable with code
                // 21.
                ArrayList<String> cursor = db.getGarduData(barkode);
                runOnUiThread(new SearchResultRunnable(this, 20, cursor));
                runOnUiThread(new UiTaskRunnable(16, this));
            } catch (Exception e) {
                runOnUiThread(new SearchResultRunnable(this, 21, e));
            }
        }
    }


    /**
     * Built at construction, before onCreate, with code 1 and this activity; because it is one
     * instance, removeUpdates in onPause matches every registration.
     */
    public final LocationUpdateListener locListener = new LocationUpdateListener(1, MainGardu.this);

}
