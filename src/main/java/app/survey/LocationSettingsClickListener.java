package app.survey;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltaro.flc.MainSP;

/**
 * MainSP's dialogs: 0 and 1 close the PADAN DUKCAPIL and already-surveyed notices, 2 opens the
 * location settings and 3 cancels the GPS dialog.
 */
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainSP owner;
    public final int mode;

    public LocationSettingsClickListener(MainSP owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 2:
                owner.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case 3:
                dialog.cancel();
                break;
            default:
                dialog.dismiss();
        }
    }
}
