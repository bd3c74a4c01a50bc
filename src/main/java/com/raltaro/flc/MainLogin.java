/*
 * Runs the login screen. On creation it asks for any missing location, camera and storage
 * permissions, may start GPS updates, and tries an automatic login from what db.listUserLogins
 * returns. When that list has at least seven entries, they fill a SessionManager login session,
 * MainMenu is started and this screen finishes. Otherwise the screen stays and the login button
 * gets a LoginClickListener. GPS updates go to locListener, which ensureGpsEnabled registers on
 * resume and onDestroy removes.
 */
package com.raltaro.flc;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.survey.AppDatabase;
import app.survey.LocationUpdateListener;
import app.survey.LoginClickListener;
import app.survey.LoginGpsSettingsListener;
import app.survey.PermissionUtils;

import java.util.ArrayList;

import session.SessionManager;

public class MainLogin extends AppCompatActivity {
    public AutoCompleteTextView txtuserid, txtsandi;
    public SessionManager session;
    public Button btnlogin;
    public AppDatabase db;

    public LocationManager locMgr;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        // Created before the permission block, since the auto-login below reads it.
        db = new AppDatabase(getApplicationContext());
        // A failure anywhere in this block, including a SecurityException from
        // requestLocationUpdates, is only logged, and onCreate continues with the views and the
        // auto-login.
        try {
            locMgr = (LocationManager) getApplicationContext()
                    .getSystemService(LOCATION_SERVICE);
            // request permissions while any of them is not granted
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                int androidVersion = Build.VERSION.SDK_INT;
                // requestPermissions returns at once and the answers arrive later, so nothing
                // below waits for them.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1340);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1340);
                // This is false both before the first request and after a don't ask again denial,
                // so either case triggers a one-permission request.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainLogin.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainLogin.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainLogin.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION,}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainLogin.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainLogin.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }

                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainLogin.this, Manifest.permission.MEDIA_CONTENT_CONTROL)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MEDIA_CONTENT_CONTROL}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainLogin.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                // Updates start here only when some permission was missing and GPS is on; on API
                // 23 and up, ensureGpsEnabled registers the same listener again, which replaces
                // this request.
                if (locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
                    if (androidVersion >= 23) {
                        ensureGpsEnabled();
                    }

                }
            }
        } catch (Exception ex){
            Log.d("Permision", "onCreate: " + ex.getMessage());
        }

        txtuserid = (AutoCompleteTextView) findViewById(R.id.txtuserid);
        txtsandi = (AutoCompleteTextView) findViewById(R.id.txtsandi);

        btnlogin = (Button) findViewById(R.id.btnlogin);

        session = new SessionManager(getApplicationContext());
        try {

            // If the list has fewer than seven entries, get throws IndexOutOfBoundsException
            // before any session is created; the catch prints it and the login screen stays.
            ArrayList<String> mylist = db.listUserLogins();

            final String xuserid = mylist.get(0);
            final String xnama = mylist.get(1);
            final String xtoken = mylist.get(2);
            final String xkdwil = mylist.get(3);
            final String xkdarea = mylist.get(4);
            final String xkdunit = mylist.get(5);
            final String xket = mylist.get(6);


            // Order matters here: entries 0 to 6 become the first to seventh arguments of
            // createLoginSession.
            session.createLoginSession(xuserid, xnama, xtoken, xkdwil, xkdarea, xkdunit, xket);
            Intent i = new Intent(getApplicationContext(), MainMenu.class);
            startActivity(i);
            // Finishing inside onCreate sends the activity straight to onDestroy, so onResume and
            // its GPS dialog do not run on this path.
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached on both paths; on the auto-login path the activity is already
        // finishing.
        btnlogin.setOnClickListener(new LoginClickListener(3, this));
    }

    /**
     * Built at construction with code 2 and this activity; because it is one instance,
     * removeUpdates in onDestroy matches every registration.
     */
    public final LocationUpdateListener locListener = new LocationUpdateListener(2, MainLogin.this);

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on each resume on API 23 and up, so a GPS dialog appears every time the screen
        // returns with GPS off.
        if (Build.VERSION.SDK_INT >= 23) {
            ensureGpsEnabled();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Here rather than in onPause, which is skipped when onCreate finishes for the auto-login.
        locMgr.removeUpdates(locListener);
    }

    public final void ensureGpsEnabled() {
        if (!locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //getting the alert dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            //Setting message manually and performing action on button click
            alert.setTitle("GPS");
            alert.setMessage("GPS tidak aktif. Silahkan aktifkan melalui menu setting");
            // LoginGpsSettingsListener gets this activity with code 0 for settings and code 1 for
            // cancel.
            alert.setPositiveButton("Location Settings", new LoginGpsSettingsListener(this, 0));
            alert.setNegativeButton("Cancel", new LoginGpsSettingsListener(this, 1));
            //Creating dialog box
            AlertDialog dialog = alert.create();

            dialog.show();
            //showing the dialog

        } else {
            // Either fine or coarse location granted is enough to register; with both denied
            // nothing happens and no dialog is shown.
            if (PermissionUtils.checkLoginFineLocation(MainLogin.this) == PackageManager.PERMISSION_GRANTED || PermissionUtils.checkLoginCoarseLocation(MainLogin.this) == PackageManager.PERMISSION_GRANTED) {
                locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListener);
            }
        }
    }

}
