/*
 * Shows an exception's message in an alert dialog with the app's title and icon. Callers post it
 * to the UI thread when a lookup fails. Both modes build the same alert and differ only in the
 * code passed to the OK button's DialogClickHandler.
 */
package app.survey;

import android.app.AlertDialog;

import com.raltaro.flc.R;

public final class ErrorAlertRunnable implements Runnable {
    public final int mode;
    public final TaggingFragment owner;
    public final Exception error;

    public ErrorAlertRunnable(TaggingFragment owner, Exception error, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AlertDialog.Builder alert = new AlertDialog.Builder(owner.getActivity());
                alert.setTitle(R.string.app_name);
                alert.setIcon(R.mipmap.ic_launcher_round);
                // The message comes straight from the caught exception, so the user sees whatever
                // text it carries.
                alert.setMessage(error.getMessage());
                // The handler receives this runnable and the value 3; the other branch passes 5
                // instead.
                alert.setPositiveButton("OK", new DialogClickHandler(3, this));
                alert.show();
                return;
            }
            default: {
                AlertDialog.Builder alert = new AlertDialog.Builder(owner.getActivity());
                alert.setTitle(R.string.app_name);
                alert.setIcon(R.mipmap.ic_launcher_round);
                alert.setMessage(error.getMessage());
                alert.setPositiveButton("OK", new DialogClickHandler(5, this));
                alert.show();
            }
        }
    }
}
