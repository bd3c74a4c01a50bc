/*
 * Builds the upload screen. It reads the user id, token and region codes from the session, and
 * gives both buttons an UploadDialogListener told apart by its mode. The public counters and
 * dialog fields are set and read by other objects during loading and uploading. onPause and
 * onDestroy close any of the three progress dialogs that is still showing, so none is left over
 * the screen.
 */
package app.survey;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.raltaro.flc.R;

import java.util.HashMap;

import session.SessionManager;

public class UploadFragment extends Fragment {

    public static final int REQUEST_CODE = 0;
    public AppDatabase dbHelper;
    public Button loadButton;
    public ListView listView;
    public Button uploadButton;
    public View rootView;
    public ProgressDialog deleteDialog;
    public ProgressDialog uploadDialog;
    public ProgressDialog loadDialog;
    /**
     * All counters start at zero and are only changed by other code, which reads and writes these
     * public fields.
     */
    public int uploadFailedCount = 0;
    public int garduCount = 0;
    public int uploadSuccessCount = 0;

    /**
     * Per-type sent and failed counts: customers, gardu and meter brands each have their own pair.
     */
    public int pelangganSent = 0;
    public int pelangganFailed  = 0;
    public int garduSent = 0;
    public int garduFailed = 0;
    public int merkSent = 0;
    public int merkFailed = 0;
    public String userId;
    public String token;
    public String kdWil;
    public String kdArea;
    public String kdUnit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        rootView =  inflater.inflate(R.layout.fragment_frm_upload, parent, false);
        dbHelper = new AppDatabase(getActivity());
        loadButton = (Button)rootView.findViewById(R.id.btnload);
        uploadButton = (Button)rootView.findViewById(R.id.btnupload);
        listView = (ListView)rootView.findViewById(R.id.lvrperot);

        SessionManager session = new SessionManager(getContext());
        // A missing key gives null.
        HashMap<String, String> user = session.getUserDetails();

        // Copied once when the view is created, so later session changes are not seen until the
        // view is created again.
        userId = user.get("userid");
        token = user.get("token");
        kdWil = user.get("kdwil");
        kdArea = user.get("kdarea");
        kdUnit = user.get("kdunit");


        // The upload button gets mode 0 and the load button mode 1; which action each mode runs
        // depends on UploadDialogListener.
        uploadButton.setOnClickListener(new UploadDialogListener(this, 0));
        loadButton.setOnClickListener(new UploadDialogListener(this, 1));

        return rootView;
    }


    @Override
    public final void onDestroy() {
        mCalled = true;
        // Each dialog is checked for null first, because it only exists once its action has been
        // started.
        if (loadDialog != null)
        {
            if (loadDialog.isShowing())
                loadDialog.dismiss();
        }

        if (uploadDialog != null)
        {
            if (uploadDialog.isShowing())
                uploadDialog.dismiss();
        }

        if (deleteDialog != null)
        {
            if (deleteDialog.isShowing())
                deleteDialog.dismiss();
        }
    }

    /**
     * Same dismissals as above, but mCalled is set after them rather than before.
     */
    @Override
    public final void onPause()
    {

        if (loadDialog != null)
        {
            if (loadDialog.isShowing())
                loadDialog.dismiss();
        }

        if (uploadDialog != null)
        {
            if (uploadDialog.isShowing())
                uploadDialog.dismiss();
        }

        if (deleteDialog != null)
        {
            if (deleteDialog.isShowing())
                deleteDialog.dismiss();
        }
        mCalled = true;
    }

}
