package app.survey;

import android.graphics.Bitmap;

import com.raltaro.flc.MainPlg;

/**
 * Shows the photo of a media id on MainPlg: slot 0 the meter photo, 1 the house photo.
 */
public final class PhotoLoaderTask implements Runnable {
    public final MainPlg owner;
    public final String photoId;
    public final int slot;

    public PhotoLoaderTask(MainPlg owner, String photoId, int slot) {
        this.owner = owner;
        this.photoId = photoId;
        this.slot = slot;
    }

    @Override
    public final void run() {
        Bitmap bitmap = PhotoLoadRunnable.load(owner, photoId);
        if (bitmap != null) {
            (slot == 0 ? owner.meterPhotoView : owner.housePhotoView).setImageBitmap(bitmap);
        }
    }
}
