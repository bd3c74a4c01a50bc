/*
 * Does UI work on behalf of the MainGardu screen. Mode 0 hides the detail layout and shows a
 * progress dialog for a gardu search. Every other mode loads an image from the device's media
 * store, shrinks it to a thumbnail for the camera button and closes the dialog it opened. Both
 * modes store the new dialog in the screen's progressDialog field, replacing any earlier one.
 */
package app.survey;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.raltaro.flc.MainGardu;
import com.raltaro.flc.R;

import java.io.IOException;
import java.io.InputStream;

public final class GarduTaskRunnable implements Runnable {
    public final int mode;
    public final MainGardu owner;
    public final String idpel;

    public GarduTaskRunnable(MainGardu owner, String idpel, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.idpel = idpel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The details are hidden while the search runs, so results from an earlier search
                // are not shown.
                owner.detailLayout.setVisibility(View.GONE);
                owner.progressDialog = new ProgressDialog(owner);
                owner.progressDialog.setTitle(R.string.app_name);
                owner.progressDialog.setMessage("Please Wait Search Gardu : " + idpel);
                // A non-cancelable dialog stays up until code dismisses it through
                // owner.progressDialog.
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setIcon(R.mipmap.ic_launcher_round);
                owner.progressDialog.show();
                return;
            }
            default: {
                owner.progressDialog = new ProgressDialog(owner);
                owner.progressDialog.setIcon(R.mipmap.ic_launcher_round);
                owner.progressDialog.setTitle(R.string.app_name);
                owner.progressDialog.setMessage("Plase Wait Get Photo in Memory..!");
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.show();
                Bitmap mapBitmap = null;
                try {
                    // The media id is appended to the external images URI, and the resulting URI
                    // is kept on the screen for later use.
                    owner.photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + idpel);
                    InputStream stream = owner.getContentResolver().openInputStream(owner.photoUri);
                    // decodeStream returns null for data it cannot decode, and the code then
                    // leaves the button image unchanged.
                    mapBitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    if (mapBitmap != null) {
                        // The image is forced to exactly 200 by 200 pixels, so a source with a
                        // different aspect ratio is stretched.
                        final Bitmap scaled = Bitmap.createScaledBitmap(mapBitmap, 200, 200, true);
                        // a 200x200 source comes back unchanged and must not be recycled
                        if (scaled != mapBitmap) {
                            mapBitmap.recycle();
                        }
                        if (scaled != null) {
                            mapBitmap = scaled;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed open or decode leaves mapBitmap null, so the button keeps its current
                // image and focus does not move.
                if (mapBitmap != null) {
                    owner.cameraButton.setImageBitmap(mapBitmap);
                    owner.saveButton.requestFocus();
                }
                // The dialog is dismissed on every path, including after a caught exception.
                owner.progressDialog.dismiss();
            }
        }
    }
}
