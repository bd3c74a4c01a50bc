package app.survey;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button handler that, when its priority is 0, opens a store search for the scanner package
 * through the owner's gardu.
 */
public final class GarduScannerInstallListener implements DialogInterface.OnClickListener {
    /**
     * Picks the action taken in onClick: 0 opens the store search, and any other value makes the
     * click do nothing.
     */
    public final int priority;
    public final GarduClickListener owner;

    public GarduScannerInstallListener(GarduClickListener owner,int priority) {
        this.priority = priority;
        this.owner = owner;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index in which is never read, so only priority decides the outcome.
        switch (priority) {
            case 0:
                Uri uri;
                Intent intent;
                try {
                    uri = Uri.parse("market://search?q=pname:" +
                            "com.google.zxing.client.android");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    owner.gardu.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            default:
                break;
        }
    }
}
