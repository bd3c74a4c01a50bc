/*
 * Opens a non-cancelable progress dialog for a search on the tagging screen and stores it in the
 * fragment's progressDialog field. Mode 0 names the value as an IDPEL and every other mode names
 * it as a meter number.
 */
package app.survey;

import android.app.ProgressDialog;

import com.raltaro.flc.R;

public final class SearchProgressRunnable implements Runnable {
    public final int mode;
    public final TaggingFragment owner;
    public final String idpel;

    public SearchProgressRunnable(TaggingFragment owner, String idpel, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.idpel = idpel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Any dialog already held in the field is replaced without being dismissed, so a
                // DismissProgressRunnable only reaches the newest one.
                owner.progressDialog = new ProgressDialog(owner.getActivity());
                owner.progressDialog.setTitle(R.string.app_name);
                owner.progressDialog.setMessage("Please Wait Search IDPEL: " + idpel);
                // Because the user cannot cancel it, the dialog closes only when code dismisses
                // it.
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setIcon(R.mipmap.ic_launcher_round);
                owner.progressDialog.show();
                return;
            }
            default: {
                owner.progressDialog = new ProgressDialog(owner.getActivity());
                owner.progressDialog.setTitle(R.string.app_name);
                owner.progressDialog.setMessage("Please Wait Search NOMOR METER: " + idpel);
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setIcon(R.mipmap.ic_launcher_round);
                owner.progressDialog.show();
            }
        }
    }
}
