/*
 * Handles a click on UploadFragment. With action 0 it resets the fragment's upload counters and
 * shows a dialog whose five buttons each get an UploadButtonListener with actions 0 to 4, plus a
 * TUTUP button. Any other action posts UiTaskRunnable code 15 to the activity's UI thread.
 */
package app.survey;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.raltaro.flc.R;

import androidx.activity.UiTaskRunnable;

public final class UploadDialogListener implements View.OnClickListener {
    public final int action;
    public final UploadFragment owner;

    public UploadDialogListener(UploadFragment uploadFragment, int action) {
        this.action = action;
        this.owner = uploadFragment;
    }

    @Override
    public final void onClick(View view) {
        UploadFragment uploadFragment = this.owner;
        switch (this.action) {
            case 0:
                // The seven counters are zeroed each time the dialog opens, before any of its
                // buttons can start a task.
                uploadFragment.uploadSuccessCount = 0;
                uploadFragment.uploadFailedCount = 0;
                uploadFragment.pelangganSent = 0;
                uploadFragment.pelangganFailed = 0;
                uploadFragment.garduSent = 0;
                uploadFragment.garduCount = 0;
                uploadFragment.garduFailed = 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(uploadFragment.getActivity());
                // mLayoutInflater is filled from onGetLayoutInflater(null) on first use and reused after that.
                if (uploadFragment.mLayoutInflater == null) {
                    uploadFragment.mLayoutInflater = uploadFragment.onGetLayoutInflater(null);
                }
                // The dialog view is inflated with no parent and then handed to the builder, which
                // attaches it.
                View dialogView = uploadFragment.mLayoutInflater.inflate(R.layout.uploaddialog, null);
                builder.setView(dialogView);
                Button pelanggan2Button = (Button) dialogView.findViewById(R.id.buttonz);
                Button meterPhotoButton = (Button) dialogView.findViewById(R.id.button2);
                Button pelangganButton = (Button) dialogView.findViewById(R.id.button3);
                Button garduButton = (Button) dialogView.findViewById(R.id.button7);
                Button housePhotoButton = (Button) dialogView.findViewById(R.id.button8);
                // The button order fixes the mapping: buttonz is 0, button2 is 1, button3 is 2,
                // button7 is 3 and button8 is 4.
                pelanggan2Button.setOnClickListener(new UploadButtonListener(this, 0));
                meterPhotoButton.setOnClickListener(new UploadButtonListener(this, 1));
                pelangganButton.setOnClickListener(new UploadButtonListener(this, 2));
                garduButton.setOnClickListener(new UploadButtonListener(this, 3));
                housePhotoButton.setOnClickListener(new UploadButtonListener(this, 4));
                // The TUTUP button is handled by DialogClickHandler code 9 with this listener.
                builder.setPositiveButton("TUTUP", new DialogClickHandler(9, this));
                builder.create().show();
                return;
            default:
                // Covers every action other than 0. It needs getActivity() to be non-null, so the
                // fragment must still be attached.
                uploadFragment.getActivity().runOnUiThread(new UiTaskRunnable(15, uploadFragment));
                return;
        }
    }
}
