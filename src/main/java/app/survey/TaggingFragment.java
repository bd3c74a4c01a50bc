/*
 * Fragment for the tagging screen. onCreateView inflates the layout and reads the token and
 * region, area and unit codes from the session. It fills the txtnogardu autocomplete from
 * AppDatabase, gets the LocationManager, asks for missing permissions, and attaches
 * SearchClickListener to the search button and the scan image. From API 23 on, onResume starts GPS
 * updates through startGpsUpdates into myListener, and onPause removes them. onActivityResult
 * copies a scan result into the IDPEL field. lm is set in onCreateView, so both onResume and
 * onPause rely on that having run first.
 */
package app.survey;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.raltaro.flc.R;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

import session.SessionManager;

public class TaggingFragment extends androidx.fragment.app.Fragment {
    public Button btnSearch;
    public AppDatabase dataHelper;
    public ProgressDialog progressDialog;
    public AutoCompleteTextView customerIdInput;
    public AutoCompleteTextView meterNumberInput;
    public SwitchButton modeSwitch = null;
    public String token;
    public String regionCode;
    public String areaCode;
    public String unitCode;
    public String statusText = "";
    /**
     * Stays null until onCreateView assigns it, and stays null if that lookup throws.
     */
    public LocationManager lm = null;
    /**
     * A single listener instance lives as long as the fragment, so removeUpdates in onPause refers
     * to the same object that was registered.
     */
    public final LocationUpdateListener myListener = new LocationUpdateListener(0, this);

    @Override
    public final void onResume() {
        // Setting mCalled directly satisfies Fragment's check that the super method ran, without
        // calling super.onResume.
        mCalled = true;
        // Below API 23, onResume registers nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            startGpsUpdates();
        }
    }

    @Override
    public final void onPause() {
        mCalled = true;
        // onResume registers the updates again.
        this.lm.removeUpdates(this.myListener);
    }

    /**
     * Asks the user to switch GPS on when it is off; otherwise starts GPS updates
     * if a location permission has been granted.
     */
    public final void startGpsUpdates() {
        // Requires lm to have been set in onCreateView before this runs.
        if (!this.lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The settings button gets DialogClickListener action 1 and Cancel gets action 2; no
            // updates are registered on this path.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("GPS");
            builder.setMessage("GPS tidak aktif. Silahkan aktifkan melalui menu setting");
            builder.setPositiveButton("Location Settings", new DialogClickListener(this, 1));
            builder.setNegativeButton("Cancel", new DialogClickListener(this, 2));
            builder.create().show();
        } else {
            // Either fine or coarse location is enough; with neither, this returns without
            // registering.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A minimum time of 0 and a minimum distance of 0 ask for every fix the GPS provider
            // delivers.
            this.lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this.myListener);
        }
    }

    /**
     * The scanner's answer to SearchClickListener's request code 0 fills the IDPEL field.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled. data is assumed non-null in that case.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            this.customerIdInput.setText(data.getStringExtra("SCAN_RESULT"));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup table) {
        View view = inflater.inflate(R.layout.fragment_frm_tagging, table, false);
        // A new AppDatabase is created each time the view is built. It backs the autocomplete
        // labels below.
        this.dataHelper = new AppDatabase(getContext());
        SessionManager sessionManager = new SessionManager(getContext());
        // Values come from the keys "token", "kdwil", "kdarea" and "kdunit". A missing key leaves
        // the field null.
        HashMap<String, String> user = sessionManager.getUserDetails();
        this.token = user.get("token");
        this.regionCode = user.get("kdwil");
        this.areaCode = user.get("kdarea");
        this.unitCode = user.get("kdunit");
        this.btnSearch = (Button) view.findViewById(R.id.btncari);
        this.customerIdInput = (AutoCompleteTextView) view.findViewById(R.id.textidpel);
        this.modeSwitch = (SwitchButton) view.findViewById(R.id.switch_button);
        ImageView imgScan = (ImageView) view.findViewById(R.id.btnscan);
        this.meterNumberInput = (AutoCompleteTextView) view.findViewById(R.id.txtnogardu);
        // A threshold of 1 shows suggestions from listMsgarduLabels after the first typed
        // character.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.select_dialog_item, this.dataHelper.listMsgarduLabels());
        this.meterNumberInput.setThreshold(1);
        this.meterNumberInput.setAdapter(adapter);
        this.meterNumberInput.setTextColor(Color.RED);
        try {
            // Everything from here to the permission requests is inside the try. An exception is
            // only logged, and the click listeners below are still attached.
            this.lm = (LocationManager) getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // This block runs when any of the six permissions is not granted yet.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                int sdkInt = Build.VERSION.SDK_INT;
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // The location and grouped requests use request code 1340. The storage, media and
                // camera single requests use code 1. Results go to the host activity.
                ActivityCompat.requestPermissions(getActivity(), permissions, 1340);
                ActivityCompat.requestPermissions(getActivity(), permissions, 1340);
                // Each single-permission request is made only when the system reports that no
                // rationale should be shown for it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1340);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.MEDIA_CONTENT_CONTROL)) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.MEDIA_CONTENT_CONTROL}, 1);
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, 1);
                }
                // Reached only when some permission is missing. When all six are granted, updates
                // are registered only by onResume. Here myListener is registered directly and, on
                // API 23 and above, again through startGpsUpdates with the same parameters.
                if (this.lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    this.lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this.myListener);
                    if (sdkInt >= 23) {
                        startGpsUpdates();
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Permision", "onCreate: " + e.getMessage());
        }
        // Action 0 of SearchClickListener handles the search button and action 1 the scan image.
        this.btnSearch.setOnClickListener(new SearchClickListener(this, 0));
        imgScan.setOnClickListener(new SearchClickListener(this, 1));
        return view;
    }
}
