/*
 * Button handler for MainPlg's GPS prompt, which switches on the mode fixed at construction.
 */
package app.survey;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltaro.flc.MainPlg;

/**
 * MainPlg's GPS dialog: 0 opens the location settings, 1 cancels.
 */
public final class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final MainPlg owner;
    public final int mode;

    public LocationSettingsListener(MainPlg owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // The location settings screen is opened from MainPlg itself.
                owner.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            default:
                // Any mode other than 0 ends up here, not only mode 1.
                dialog.cancel();
        }
    }
}
