/*
 * Handles the answer to the prompt shown when no barcode scanner app is installed. Mode 0 opens a
 * market search for the scanner package, and every other mode dismisses the dialog.
 */
package app.survey;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class ScannerInstallListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SearchClickListener owner;

    public ScannerInstallListener(SearchClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri marketUri;
        switch (this.mode) {
            case 0: {
                marketUri = Uri.parse("market://search?q=pname:com.google.zxing.client.android");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                try {
                    // The activity is reached through the SearchClickListener's fragment; if no
                    // app handles the market URI, the exception is ignored and nothing happens.
                    owner.owner.getActivity().startActivity(marketIntent);
                } catch (ActivityNotFoundException e) { }
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
