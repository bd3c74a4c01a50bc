/*
 * Handles a button press on an alert dialog raised for a TaggingFragment, with the mode given at
 * construction choosing the action: mode 1 opens the system location settings, mode 2 cancels the
 * dialog, and every other mode dismisses it.
 */
package app.survey;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TaggingFragment owner;

    public DialogClickListener(TaggingFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent i;
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                // The intent is started through the owning fragment, not through the dialog's
                // context.
                i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                owner.startActivity(i);
                return;
            }
            case 2: {
                // cancel() rather than dismiss() also runs any cancel listener set on the dialog.
                dialog.cancel();
                return;
            }
            case 3: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
