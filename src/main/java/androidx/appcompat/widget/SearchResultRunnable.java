/*
 * Each code selects one UI handler. Codes 18 and 19 dismiss a TaggingFragment's progress dialog
 * and show the exception text of a failed search. Code 20 fills MainGardu's detail labels from a
 * list, or reports that the list is empty. Code 21 reports a failure for MainGardu. Every other
 * code returns without doing anything. Both constructors fill the same fields, and each branch
 * casts owner and value to the types it expects.
 */
package androidx.appcompat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.survey.DismissDialogListener;
import app.survey.IdpelSearchTask;
import app.survey.TaggingFragment;

import com.raltaro.flc.MainGardu;
import com.raltaro.flc.R;

import java.util.ArrayList;

/**
 * Runs one UI task, selected by its code: 18 and 19 tell that an online search failed, 20 shows
 * the gardu found by MainGardu.searchGardu, 21 tells that the search failed. Codes 1 and 2 belong
 * to the library's recreate branch of TaskRunnable and do nothing here.
 */
public final class SearchResultRunnable implements Runnable {
    /**
     * code picks the branch in run(). owner and value must match that branch's casts, or run()
     * throws ClassCastException.
     */
    public final int code;
    public final Object owner, value;

    public SearchResultRunnable(Object owner, int code, Object value) {
        this.code = code;
        this.owner = owner;
        this.value = value;
    }

    /**
     * Takes the same fields as the other constructor, with code passed last instead of in the
     * middle.
     */
    public SearchResultRunnable(Object first, Object second, int code) {
        this.code = code;
        this.owner = first;
        this.value = second;
    }

    @Override
    public final void run() {
        switch (code) {
            case 18:
            case 19: {
                // The owner's own owner must be a TaggingFragment and value must be an Exception.
                // A missing dialog just skips the dismissal.
                TaggingFragment fragment = (TaggingFragment) ((IdpelSearchTask) owner).owner;
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                showMessage(fragment.getActivity(), "Pencarian gagal : " + ((Exception) value).getMessage());
                return;
            }
            case 20: {
                MainGardu gardu = (MainGardu) owner;
                ArrayList<String> data = (ArrayList<String>) value;
                // An empty list leaves the labels and the layout unchanged. A non-empty list needs
                // at least five entries, or get() throws.
                if (data.isEmpty()) {
                    showMessage(gardu, "Gardu tidak ada di data MSGARDU");
                    return;
                }
                // NOGARDU, ALAMAT, PENYULANG, DAYA, PHASE, as getGarduData gives them.
                gardu.garduNumberText.setText(data.get(0));
                gardu.lblAlamat.setText(data.get(1));
                gardu.lblPenyulang.setText(data.get(2));
                gardu.lblPower.setText(data.get(3));
                gardu.lblphase.setText(data.get(4));
                gardu.detailLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 21: {
                MainGardu gardu = (MainGardu) owner;
                if (gardu.progressDialog != null) {
                    gardu.progressDialog.dismiss();
                }
                showMessage(gardu, "Pencarian gagal : " + ((Exception) value).getMessage());
                return;
            }
            default:
                return;
        }
    }

    /**
     * Every message uses the same title and icon, and its OK button gets a new
     * DismissDialogListener(0).
     */
    private static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setTitle(R.string.app_name).setIcon(R.mipmap.ic_launcher_round)
                .setMessage(message).setPositiveButton("OK", new DismissDialogListener(0)).show();
    }
}
