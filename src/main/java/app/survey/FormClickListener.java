package app.survey;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.raltaro.flc.MainSP;

/**
 * MainSP's clicks: 0 saves the survey, 1 takes the meter photo, 2 the house photo.
 */
public final class FormClickListener implements View.OnClickListener {
    public final MainSP owner;
    public final int mode;

    public FormClickListener(MainSP owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * Makes a media row for the picture and asks the camera to fill it; the result comes back to
     * the activity with this request code.
     */
    public static Uri takePhoto(Activity activity, int requestCode) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Foto " + requestCode);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Proses Pengambilan Foto");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                new Thread(new SaveCustomerTask(owner)).start();
                break;
            case 1:
                owner.photoUri = takePhoto(owner, 1);
                break;
            default:
                owner.photoUri_2 = takePhoto(owner, 2);
        }
    }
}
