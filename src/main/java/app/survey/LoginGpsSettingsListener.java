/*
 * Button handler for MainLogin dialogs: priority 0 opens the system location-source settings
 * screen, and any other value cancels the dialog, which unlike a plain dismiss also runs its
 * cancel listener.
 */
package app.survey;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltaro.flc.MainLogin;

public final class LoginGpsSettingsListener implements DialogInterface.OnClickListener {

    public final int priority;

    public final MainLogin owner;

    public LoginGpsSettingsListener(MainLogin owner, int priority) {
        this.priority = priority;

        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (priority) {
            case 0:
                final Intent intent;
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                owner.startActivity(intent);
                break;
            default:
                dialog.cancel();
        }
    }
}
