/*
 * Handles clicks on the gardu screen, with the constructor's priority choosing the action: 0
 * searches for the typed gardu number, 1 uploads the photo, 2 opens the camera, and any other
 * value starts a barcode scan. Actions 1 and 2 first read gardu.accuracy, which
 * LocationUpdateListener writes on each fix, and stop above 10. The camera step stores
 * gardu.photoUri, while the upload step reads gardu.photoPath, which this class never sets.
 * Scanner and camera results come back to the activity under request codes 0 and 1.
 */
package app.survey;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import app.async.BackgroundTask;

import com.raltaro.flc.MainGardu;
import com.raltaro.flc.R;

public final class GarduClickListener implements View.OnClickListener {

    /**
     * Fixed per instance, so each button action needs its own listener object.
     */
    public final int priority;

    public final MainGardu gardu;

    public GarduClickListener(MainGardu gardu, int priority) {
        this.priority = priority;

        this.gardu = gardu;
    }

    @Override
    public final void onClick(View v) {
        switch (priority) {
            case 0:
                gardu.searchGardu(gardu.garduInput.getText().toString());
                break;
            case 1:
                // Accuracy is the fix's radius in metres: 12.5 shows this warning, while 10.0 or
                // less goes on to the upload check.
                if (gardu.accuracy > 10) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(gardu);
                    dialog.setTitle(R.string.app_name);
                    dialog.setIcon(R.mipmap.ic_launcher_round);
                    dialog.setMessage("Akurasi GPS harus dibawah 10m \n atau menunggu tulisan GPS berubah \n menjadi biru baik dan hijau lebih baik  ");
                    dialog.setPositiveButton("OK",new DismissDialogListener(0));
                    dialog.show();
                }else {
                    // isEmpty treats a null path and an empty one alike, and both lead to the
                    // not-photographed alert.
                    if (!TextUtils.isEmpty(gardu.photoPath)) {
                        final String editIDGardu = gardu.garduNumberText.getText().toString(),
                                photo = gardu.photoPath;

                        // The upload runs on a new thread so that its work stays off the UI
                        // thread; 8 is the mode passed to BackgroundTask.
                        new Thread(new BackgroundTask(gardu,
                                editIDGardu,
                                photo,
                                8)).start();
                    } else {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(gardu);
                        dialog.setTitle(R.string.app_name);
                        dialog.setIcon(R.mipmap.ic_launcher_round);
                        dialog.setMessage("Gardu Belum Di Photo...!");

                        dialog.setPositiveButton("OK", new DismissDialogListener(1));
                        dialog.show();
                    }
                }
                break;
            case 2:
                if (gardu.accuracy > 10) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(gardu);
                    dialog.setTitle(R.string.app_name);
                    dialog.setIcon(R.mipmap.ic_launcher_round);
                    dialog.setMessage("Menunggu GPS :...!");
                    dialog.setPositiveButton("OK",new DialogActionListener(21,this));
                    dialog.show();
                }
                else {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, gardu.getString(R.string.app_name));
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Proses Pengambilan Foto");
                    // Reserves a new MediaStore image entry, and the camera app writes its picture
                    // there because this URI is passed as EXTRA_OUTPUT.
                    gardu.photoUri = gardu.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    gardu.photoUri.getPath();

                    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, gardu.photoUri);

                    // Request code 1 lets the activity tell the camera result from the scan
                    // result, which uses 0.
                    gardu.startActivityForResult(intent, 1);
                }
                break;
            default:
                try {
                    // Reached for any priority other than 0 to 2; startActivityForResult throws
                    // ActivityNotFoundException when no installed app handles this scan action.
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_MODE", "TEXT_MODE");
                    gardu.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException anfe) {
                    AlertDialog.Builder alertScanner = new AlertDialog.Builder(gardu);
                    alertScanner.setTitle(R.string.app_name);
                    alertScanner.setIcon(R.mipmap.ic_launcher_round);
                    alertScanner.setMessage("Scanner Not Found Download a scanner code ?");
                    // Install listener 0 backs the YES button and 1 backs the NO button.
                    alertScanner.setPositiveButton("YES", new GarduScannerInstallListener(this,0));
                    alertScanner.setNegativeButton("NO", new GarduScannerInstallListener(this,1));
                    alertScanner.show();
                }
        }
    }
}
