/*
 * Button handler for MainGardu dialogs: priority 0 opens the system location settings, 1 cancels
 * the dialog so its cancel listener fires, and any other value just dismisses it.
 */
package app.survey;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltaro.flc.MainGardu;

public final class GpsSettingsListener implements DialogInterface.OnClickListener {
	
	public final MainGardu gardu;

	public final int priority;

	public GpsSettingsListener(MainGardu gardu,int priority) {

		this.priority = priority;
		
		this.gardu = gardu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (priority) {
		case 0:
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			gardu.startActivity(intent);
			break;
		case 1:
			dialog.cancel();
			break;
		default:
			dialog.dismiss();
		}
	}
}
