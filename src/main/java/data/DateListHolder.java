package data;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.raltaro.flc.R;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.UiTaskRunnable;
import app.survey.DateDeleteListener;
import app.survey.DismissDialogListener;
import app.survey.SurveyDate;
import app.survey.UploadFragment;

/**
 * Click listener of the upload screen's day list. parent is the UiTaskRunnable whose uiObject is the UploadFragment,
 * dates the SurveyDate list shown. A click asks whether that day should be sent again.
 */
public final class DateListHolder implements AdapterView.OnItemClickListener {
    public final Object parent;
    public final int mode;
    public final Object dates;

    public DateListHolder(Object parent, int mode, ArrayList dates) {
        this.parent = parent;
        this.mode = mode;
        this.dates = dates;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UploadFragment fragment = (UploadFragment) ((UiTaskRunnable) this.parent).uiObject;
        String date = ((SurveyDate) ((List) this.dates).get(position)).date;
        // As when the upload dialog opens, the totals of this sending start at zero.
        fragment.uploadSuccessCount = 0;
        fragment.uploadFailedCount = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.app_name);
        builder.setMessage("Kirim ulang data tanggal " + date + " ?");
        // OK clears the day's FLAG and starts both uploads again.
        builder.setPositiveButton("OK", new DateDeleteListener(this, position));
        builder.setNegativeButton("BATAL", new DismissDialogListener(0));
        builder.create().show();
    }
}
