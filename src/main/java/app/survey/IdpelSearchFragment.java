package app.survey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;

import com.raltaro.flc.R;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

import permission.PermissionHelper;
import v1.SessionManager;

/**
 * Screen with the IDPEL and gardu entry fields. It reads the logged-in user's session values and
 * registers myListener for GPS updates.
 */
public class IdpelSearchFragment extends androidx.fragment.app.x_2 {
    public Button btnSearch;
    public DatabaseHelper db;
    public ProgressDialog progDialog;
    public AutoCompleteTextView txtIdpel;
    public AutoCompleteTextView txtNoGardu;
    public SwitchButton switchB = null;
    public String API_KEY;
    public String kdwil;
    public String kdarea;
    public String kdunit;
    public String status = "";
    public LocationManager lm = null;
    /**
     * One listener instance is shared by every requestLocationUpdates call in this class.
     */
    public final LocationUpdateListener myListener = new LocationUpdateListener(0, this);

    @Override
    public final void B() {
        D = true;
        // The GPS check runs only from API 23 up, where location permission is granted at run
        // time.
        if (Build.VERSION.SDK_INT >= 23) {
            startGpsUpdates();
        }
    }

    /**
     * Asks the user to switch GPS on when it is off; otherwise starts GPS updates
     * if a location permission has been granted.
     */
    public final void startGpsUpdates() {
        // Requires lm to have been set in w before this runs.
        if (!this.lm.isProviderEnabled("gps")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(i());
            builder.setTitle("GPS");
            builder.setMessage("GPS tidak aktif. Silahkan aktifkan melalui menu setting");
            builder.setPositiveButton("Location Settings", new DialogClickListener(this, 1));
            builder.setNegativeButton("Cancel", new DialogClickListener(this, 2));
            builder.create().show();
        } else {
            // checkSelfPermission returns 0 when granted. Either fine or coarse location is
            // enough; with neither, this returns without registering.
            if (PermissionHelper.checkSelfPermission(k(), "android.permission.ACCESS_FINE_LOCATION") != 0
                    && PermissionHelper.checkSelfPermission(k(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }
            // A minimum time of 0 ms and a minimum distance of 0 m pass every GPS fix to
            // myListener.
            this.lm.requestLocationUpdates("gps", 0L, 0.0f, this.myListener);
        }
    }

    @Override
    public final void v(Bundle bundle) {
        super.v(bundle);
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup table) {
        View view = inflater.inflate(R.layout.fragment_frm_tagging, table, false);
        this.db = new DatabaseHelper(k());
        SessionManager sessionManager = new SessionManager(k());
        HashMap<String, String> user = sessionManager.getUserDetails();
        String userId = user.get("userid");
        String nama = user.get("nama");
        this.API_KEY = user.get("token");
        this.kdwil = user.get("kdwil");
        this.kdarea = user.get("kdarea");
        this.kdunit = user.get("kdunit");
        String keterangan = user.get("ket");
        this.btnSearch = (Button) view.findViewById(R.id.btncari);
        this.txtIdpel = (AutoCompleteTextView) view.findViewById(R.id.textidpel);
        this.switchB = (SwitchButton) view.findViewById(R.id.switch_button);
        ImageView imgScan = (ImageView) view.findViewById(R.id.btnscan);
        LinearLayout boxAtas = (LinearLayout) view.findViewById(R.id.boxatas);
        this.txtNoGardu = (AutoCompleteTextView) view.findViewById(R.id.txtnogardu);
        // Suggestions are loaded from listMsgarduLabels once, when the view is created. A
        // threshold of 1 opens the dropdown after one typed character.
        ArrayAdapter adapter = new ArrayAdapter(i(), android.R.layout.select_dialog_item, this.db.listMsgarduLabels());
        this.txtNoGardu.setThreshold(1);
        this.txtNoGardu.setAdapter(adapter);
        // -65536 is 0xFFFF0000, which is opaque red.
        this.txtNoGardu.setTextColor(-65536);
        try {
            this.lm = (LocationManager) k().getApplicationContext().getSystemService("location");
            // This block runs only when none of the six permissions is granted. If even one is
            // granted, nothing is requested here and no GPS updates are started.
            if (PermissionHelper.checkSelfPermission(k(), "android.permission.ACCESS_FINE_LOCATION") != 0 && PermissionHelper.checkSelfPermission(k(), "android.permission.ACCESS_COARSE_LOCATION") != 0 && PermissionHelper.checkSelfPermission(k(), "android.permission.CAMERA") != 0 && PermissionHelper.checkSelfPermission(k(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && PermissionHelper.checkSelfPermission(k(), "android.permission.READ_EXTERNAL_STORAGE") != 0 && PermissionHelper.checkSelfPermission(k(), "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                int sdkInt = Build.VERSION.SDK_INT;
                String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_BACKGROUND_LOCATION"};
                // Location requests use code 1340, while storage, media and camera requests use
                // code 1. A result handler must accept both codes.
                PermissionHelper.requestPermissions(i(), strArr, 1340);
                PermissionHelper.requestPermissions(i(), strArr, 1340);
                if (!PermissionHelper.shouldShowRequestPermissionRationale(i(), "android.permission.ACCESS_FINE_LOCATION")) {
                    PermissionHelper.requestPermissions((Activity) k(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1340);
                }
                if (!PermissionHelper.shouldShowRequestPermissionRationale(i(), "android.permission.ACCESS_COARSE_LOCATION")) {
                    PermissionHelper.requestPermissions((Activity) k(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1340);
                }
                if (!PermissionHelper.shouldShowRequestPermissionRationale(i(), "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    PermissionHelper.requestPermissions((Activity) k(), new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 1340);
                }
                if (!PermissionHelper.shouldShowRequestPermissionRationale(i(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionHelper.requestPermissions(i(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                }
                if (!PermissionHelper.shouldShowRequestPermissionRationale(i(), "android.permission.READ_EXTERNAL_STORAGE")) {
                    PermissionHelper.requestPermissions(i(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                }
                if (!PermissionHelper.shouldShowRequestPermissionRationale(i(), "android.permission.MEDIA_CONTENT_CONTROL")) {
                    PermissionHelper.requestPermissions(i(), new String[]{"android.permission.MEDIA_CONTENT_CONTROL"}, 1);
                }
                if (!PermissionHelper.shouldShowRequestPermissionRationale(i(), "android.permission.CAMERA")) {
                    PermissionHelper.requestPermissions((Activity) k(), new String[]{"android.permission.CAMERA"}, 1);
                }
                // Updates are registered here only when the GPS provider is on. From API 23,
                // startGpsUpdates then registers the same listener again.
                if (this.lm.isProviderEnabled("gps")) {
                    this.lm.requestLocationUpdates("gps", 0L, 0.0f, this.myListener);
                    if (sdkInt >= 23) {
                        startGpsUpdates();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in permission or GPS setup is only logged, so the view is still returned
            // with its click listeners attached.
            try {
                Log.d("Permision", "onCreate: " + e.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Action 0 of ButtonClickListener2 handles the search button and action 1 the scan image.
        this.btnSearch.setOnClickListener(new ButtonClickListener2(this, 0));
        imgScan.setOnClickListener(new ButtonClickListener2(this, 1));
        return view;
    }
}
