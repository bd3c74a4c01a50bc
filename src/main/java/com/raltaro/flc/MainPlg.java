/*
 * Shows one customer record passed in through the intent extras, collects survey input for it,
 * takes a meter photo and a house photo, and listens for GPS fixes. onCreate builds the screen,
 * fills suggestion lists from the local SQLite tables, copies the extras into fields and views,
 * asks for permissions, and attaches SurveyActionClickListener with codes 0, 1 and 2 to the save
 * button and the two photo views. Photo results come back through onActivityResult. There the
 * static resolve methods look up the media id and file path for meterPhotoUri or housePhotoUri,
 * and PhotoLoaderTask loads the image for index 0 or 1. Location updates are registered in
 * onResume and removed in onPause through the single locationListener, and the two photo URIs are
 * saved in onSaveInstanceState and restored in onCreate.
 */
package com.raltaro.flc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.survey.AppDatabase;
import app.survey.SurveyActionClickListener;
import app.survey.PhotoLoaderTask;
import app.survey.LocationSettingsListener;
import app.survey.LocationUpdateListener;
import app.survey.PermissionUtils;
import app.survey.PlgSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;

import session.SessionManager;

public class MainPlg extends AppCompatActivity {

    /**
     * Most of these are filled from intent extras in onCreate, userId comes from the session, and
     * serviceType is a copy of serviceCategory.
     */
    public String rTag, extraValue, regionCode, areaCode, unitCode, idPel, customerName, address, tariff, power, kwhNumber, kwhBrand, meterNumber, serviceCategory, serviceType, dukcapilNumber,userId;
    public double latitude = 0, longitude = 0, altitude = 0;

    public float accuracy = 0;

    public TextView providerLabel, idPelText, customerNameText,
            addressText, tariffText, powerText, kwhNumberText, kwhBrandText, dukcapilText;

    public ProgressDialog progress;

    public AutoCompleteTextView nikInput, meterNumberInput, serialInput,
            poleInput, srLengthInput, voltageInput, meterYearInput, meterBrandInput,
            meterTypeInput;

    public ImageView meterPhotoView, housePhotoView;

    public Button saveButton;

    public AppDatabase dbHelper;
    public Spinner phaseSpinner;

    public MultiAutoCompleteTextView remarksInput;
    public LinearLayout viewTagLayout;

    public final String rTagValue = "R";

    public Uri meterPhotoUri, housePhotoUri;
    /**
     * These are static so the static resolve methods can write them without an instance, which
     * means every instance of this activity shares them and they keep their value until
     * overwritten.
     */
    public static String housePhotoPath, meterPhotoPath;
    public LocationManager locationManager;

    // Returns the media id of the meter photo and stores its file path.
    @SuppressLint("Range")
    public static String resolveMeterPhoto(Uri photoUri, Activity activity) {
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        int column_index_id_photo;

        String photoAbsolutePath;

        // The id starts at 0, so if the query fails or finds no row the method returns "0" and
        // leaves meterPhotoPath unchanged.
        column_index_id_photo = 0;
        photoAbsolutePath = "";
        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns._ID};

            // managedQuery hands the cursor's lifecycle to the activity, which is why it is not
            // closed in this method.
            cursor = activity.managedQuery(photoUri, projection, null, null,
                    null);

            // Any exception, whether from a column that getColumnIndexOrThrow cannot find or from
            // a null cursor, goes to the empty catch, and the method then returns the default id.
            int column_index_id = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            column_index_folder_name = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            column_index_data = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            // An empty result only shows a toast, so the caller still gets "0".
            if (cursor.getCount() == 0) {
                Toast.makeText(activity, "Foto Tidak Ada", Toast.LENGTH_SHORT).show();
            } else if (cursor.moveToFirst()) {
                column_index_id_photo = cursor.getInt(column_index_id);
                cursor.getInt(column_index_folder_name);
                meterPhotoPath = cursor.getString(column_index_data);
            }
        } catch (Exception e) {

        }
        // Concatenation turns the int id into the returned string, so an id of 4821 gives "4821".
        photoAbsolutePath += column_index_id_photo;

        return photoAbsolutePath;
    }

    // Returns the media id of the house photo and stores its file path.
    @SuppressLint("Range")
    public static String resolveHousePhoto(Uri photoUri, Activity activity) {
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        int column_index_id_photo;

        String photoAbsolutePath;

        // Works like resolveMeterPhoto but writes housePhotoPath, and returns "0" when the lookup
        // fails or finds nothing.
        column_index_id_photo = 0;
        photoAbsolutePath = "";
        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns._ID};

            cursor = activity.managedQuery(photoUri, projection, null, null,
                    null);

            int column_index_id = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            column_index_folder_name = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            column_index_data = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            if (cursor.getCount() == 0) {
                Toast.makeText(activity, "Foto Tidak Ada", Toast.LENGTH_SHORT).show();
            } else if (cursor.moveToFirst()) {
                column_index_id_photo = cursor.getInt(column_index_id);
                cursor.getInt(column_index_folder_name);
                housePhotoPath = cursor.getString(column_index_data);
            }
        } catch (Exception e) {

        }
        photoAbsolutePath += column_index_id_photo;

        return photoAbsolutePath;
    }

    /**
     * Returns a new bitmap turned by angle degrees, with filtering on, and createBitmap sizes it
     * to the rotated bounds, so a 400x300 source turned 90 degrees comes out 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }


    /**
     * Request code 1 is the meter photo, which gives loader index 0, and code 2 is the house
     * photo, which gives index 1. Anything other than RESULT_OK, such as a cancelled capture, is
     * ignored. This callback runs on the UI thread, so runOnUiThread runs the task at once, and
     * exceptions from it are caught and dropped.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String photoIdentifier;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    try {
                        photoIdentifier = resolveMeterPhoto(meterPhotoUri, this);
                        runOnUiThread(new PhotoLoaderTask(this,photoIdentifier,0));
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 2) {
                    try {
                        photoIdentifier = resolveHousePhoto(housePhotoUri, this);
                        runOnUiThread(new PhotoLoaderTask(this,photoIdentifier,1));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }



    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_main_plg);
        // The URIs are restored here so that a capture result arriving after the activity was
        // recreated still finds the URI it refers to.
        if (savedInstanceState != null) {
            meterPhotoUri = savedInstanceState.getParcelable("meterPhotoUri");
            housePhotoUri = savedInstanceState.getParcelable("housePhotoUri");
        }

        dbHelper = new AppDatabase(getApplicationContext());

        ArrayList<String> nameList = new ArrayList<String>();
        // Collects the first column of every row in query order, and an empty table gives an empty
        // array.
        String selectQuery = "SELECT NAMAPENYULANG FROM PENYULANG ";

        // The database is closed after each query, so the brand query further down opens it again
        // through dbHelper.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                nameList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        String[] someArray = nameList.toArray(new String[0]);

        SessionManager session = new SessionManager(getApplicationContext());

        HashMap<String, String> result = session.getUserDetails();
        // HashMap.get gives null when the session map has no "userid" key.
        userId = result.get("userid");


        viewTagLayout = this.findViewById(R.id.viewtag);
        providerLabel = this.findViewById(R.id.lblprovider);

        meterNumberInput = this.findViewById(R.id.txtnogardu);

        serialInput = this.findViewById(R.id.txtSeri);
        poleInput = this.findViewById(R.id.txtiang);
        srLengthInput = this.findViewById(R.id.txtPanjangSR);


        voltageInput = this.findViewById(R.id.txtteg);

        nikInput = this.findViewById(R.id.txtnik);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getApplicationContext(), android.R.layout.simple_list_item_1, someArray);


        idPelText = this.findViewById(R.id.txtidpel);


        customerNameText = this.findViewById(R.id.txtnamaplg);


        addressText = this.findViewById(R.id.txtalamat);


        tariffText = this.findViewById(R.id.txtTarif);


        powerText = this.findViewById(R.id.txtDaya);


        kwhNumberText = this.findViewById(R.id.txtnomorkwh);


        kwhBrandText = this.findViewById(R.id.txtMerk);

        kwhNumberText = this.findViewById(R.id.txtnomorkwh);


        meterPhotoView = this.findViewById(R.id.fotometer);


        housePhotoView = this.findViewById(R.id.fotorumah);


        saveButton = this.findViewById(R.id.btnSimpan);

        meterPhotoView.setImageResource(R.drawable.ic_twotone_camera_alt_24_active);
        housePhotoView.setImageResource(R.drawable.ic_twotone_camera_alt_24_active);

        saveButton.setBackgroundResource(R.drawable.btndisable);

        dukcapilText = this.findViewById(R.id.txtdukcapil);

        remarksInput = this.findViewById(R.id.txtketerangan);


        meterYearInput = this.findViewById(R.id.txttahunmeter);


        meterBrandInput = this.findViewById(R.id.txtMerkMeter);


        meterTypeInput = this.findViewById(R.id.txttypemeter);


        this.phaseSpinner = this.findViewById(R.id.spinnerphasa);

        ArrayList<String> brandList = new ArrayList<String>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Brands are sorted by MERK, and with a threshold of 1, suggestions appear after one typed
        // character.
        Cursor cur = db.rawQuery("SELECT MERK FROM MSTMERKMETER ORDER BY MERK", null);

        if (cur.moveToFirst()) {
            do {
                brandList.add(cur.getString(0));
            } while (cur.moveToNext());
        }

        cur.close();
        db.close();
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(this.getApplicationContext(),
                        android.R.layout.select_dialog_item, brandList);

        meterBrandInput.setThreshold(1);
        meterBrandInput.setAdapter(itemsAdapter);
        meterBrandInput.setTextColor(Color.RED);

        // When the activity starts without extras, data is null. The title is still set, but the
        // subtitle line throws, so the catch skips every later assignment and the fields and views
        // stay empty.
        try {
            Bundle data = this.getIntent().getExtras();
            Toolbar toolbar = findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setTitle(" INFORMASI");
            actionBar.setSubtitle("IDPEL : " + data.getString("txtidpel"));

            regionCode = data.getString("kdwil");
            areaCode = data.getString("kdarea");

            unitCode = data.getString("kdunit");

            idPel = data.getString("txtidpel");
            customerName = data.getString("txtnama");
            address = data.getString("txtalamat");
            tariff = data.getString("txttarif");
            power = data.getString("txtdaya");
            kwhNumber = data.getString("txtnokwh");
            meterNumber = data.getString("nogardu");
            kwhBrand = data.getString("txtmerkkwah");
            serviceCategory = data.getString("jenislayanan");
            dukcapilNumber = data.getString("dukcapil");

            idPelText.setText(idPel);
            customerNameText.setText(customerName);
            addressText.setText(address);
            tariffText.setText(tariff);
            powerText.setText(power);
            kwhNumberText.setText(kwhNumber);
            kwhBrandText.setText(kwhBrand);

            meterNumberInput.setText(meterNumber);
            // The meter number comes from the intent and is locked so it cannot be edited.
            meterNumberInput.setEnabled(false);
            serviceType = serviceCategory;
            dukcapilText.setText(dukcapilNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initializing an ArrayAdapter
        String[] rdArrayPhasa = this.getResources().getStringArray(R.array.Arrayphasa);

        // The phase options come from the R.array.Arrayphasa resource, and PlgSelectionListener
        // gets the adapter so it can read the selected entry.
        ArrayAdapter<String> adapterPhasa = new ArrayAdapter<String>(this.getApplicationContext(), android.R.layout.select_dialog_item, rdArrayPhasa);
        phaseSpinner.setAdapter(adapterPhasa);
        phaseSpinner.setOnItemSelectedListener(new PlgSelectionListener(this,adapterPhasa));


            try {
                // Taken from the application context, so the manager is not tied to this activity
                // instance.
                this.locationManager = (LocationManager) this.getApplicationContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                // Permissions are requested when any of them has not been granted yet
                if (PermissionUtils.checkPlgFineLocation(this) != PackageManager.PERMISSION_GRANTED || PermissionUtils.checkPlgCoarseLocation(this) != PackageManager.PERMISSION_GRANTED || PermissionUtils.checkPlgCamera(this) != PackageManager.PERMISSION_GRANTED || PermissionUtils.checkPlgWriteStorage(this) != PackageManager.PERMISSION_GRANTED || PermissionUtils.checkPlgReadStorage(this) != PackageManager.PERMISSION_GRANTED || PermissionUtils.checkPlgBackgroundLocation(this) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},1340);

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},1340);
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after the user picks "don't ask again", so each single-permission
                    // request below is issued in both cases.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1340);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1340);

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1340);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.MEDIA_CONTENT_CONTROL))
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MEDIA_CONTENT_CONTROL}, 1);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);

                    // Location updates are registered here only inside the branch above. When all
                    // permissions are already granted, onResume starts them through
                    // requestGpsUpdates on API 23 and later.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        // A minimum time of 0 and a minimum distance of 0 ask for every GPS update
                        // without throttling.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            this.requestGpsUpdates();
                        }
                    }
                }

            } catch (Exception e) {
                Log.d("Permision", "onCreate: " + e.getMessage());
            }


        // The code passed to SurveyActionClickListener picks the action: 0 for save, 1 for the
        // meter photo and 2 for the house photo, matching the request codes and loader indexes
        // used in onActivityResult.
        saveButton.setOnClickListener(new SurveyActionClickListener(this,0));
        meterPhotoView.setOnClickListener(new SurveyActionClickListener(this,1));
        housePhotoView.setOnClickListener(new SurveyActionClickListener(this,2));
    }
    @SuppressLint("MissingPermission")
    public final void requestGpsUpdates() {
        // When GPS is off, a dialog is shown instead and nothing is registered, and its two
        // buttons share LocationSettingsListener with codes 0 and 1.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("GPS");
            alert.setMessage("GPS tidak aktif. Silahkan aktifkan melalui menu setting");
            alert.setPositiveButton("Location Settings", new LocationSettingsListener(this,0));
            alert.setNegativeButton("Cancel", new LocationSettingsListener(this,1));
            alert.create().show();
        } else {
            // This returns only when both fine and coarse location are not granted, so either
            // permission alone is enough to continue.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Registers the same listener instance that onPause removes.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }


    /**
     * Built as a field initializer, so it already exists when onCreate or onResume registers it,
     * and every registration and removal uses this one instance.
     */
    public final LocationUpdateListener locationListener = new LocationUpdateListener(3,MainPlg.this);

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so while GPS stays
        // off the dialog comes back each time the activity returns to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestGpsUpdates();
        }
    }

    @Override
    public final void onPause() {
        // Removal goes by listener, so one call stops the updates whether they were registered in
        // onCreate or in requestGpsUpdates.
        super.onPause();
        // onResume registers the updates again.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's targets outlive the activity being recreated while the camera app is open.
        outState.putParcelable("meterPhotoUri", meterPhotoUri);
        outState.putParcelable("housePhotoUri", housePhotoUri);
    }

}
