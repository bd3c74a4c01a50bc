package app.survey;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltaro.flc.MainSP;

import java.io.InputStream;

/**
 * Shows the photo of a media id on MainSP: slot 0 the meter photo, 1 the house photo.
 */
public final class PhotoLoadRunnable implements Runnable {
    public final MainSP owner;
    public final String photoId;
    public final int slot;

    public PhotoLoadRunnable(MainSP owner, String photoId, int slot) {
        this.owner = owner;
        this.photoId = photoId;
        this.slot = slot;
    }

    /**
     * The picture of that media row, scaled to 200x200, or null when it cannot be read.
     */
    public static Bitmap load(Activity activity, String photoId) {
        try {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoId);
            InputStream stream = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void run() {
        Bitmap bitmap = load(owner, photoId);
        if (bitmap != null) {
            (slot == 0 ? owner.fotoMeter : owner.fotoRumah).setImageBitmap(bitmap);
        }
    }
}
