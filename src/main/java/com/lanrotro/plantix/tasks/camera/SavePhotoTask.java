/*
 * Decodes a camera photo's JPEG bytes at a reduced size, rotates the bitmap, and writes it back
 * out as JPEG into a given file. run opens the file and passes the photo's encoded bytes and
 * negated rotation to saveByteArrayWithOrientation, then returns the file. The size limit and JPEG
 * quality come from remote config values that are read once, when the class is initialised.
 */
package com.lanrotro.plantix.tasks.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.taskapi.AbstractCallableTask;

import io.fotoapparat.result.Photo;

import java.io.File;
import java.io.FileOutputStream;

public class SavePhotoTask extends AbstractCallableTask {

    /**
     * These are read during static initialisation, so a remote config change after the class has
     * loaded does not affect them.
     */
    public static final int TARGET_RESOLUTION = RemoteConfigValues.CAMERA_SAMPLING_THRESHOLD_PX.getValue().intValue();
    public static final int COMPRESS_QUALITY = RemoteConfigValues.CAMERA_COMPRESS_QUALITY.getValue().intValue();

    public Photo photoData;
    public File photoFile;

    public SavePhotoTask(Photo photoData, File photoFile) {
        this.photoData = photoData;
        this.photoFile = photoFile;
    }

    @Override
    public Object run() throws Exception {
        // try-with-resources closes the stream even if decoding or compressing throws.
        try (FileOutputStream fOut = new FileOutputStream(photoFile)) {
            // The rotation is negated, so the bitmap is turned by the opposite of the angle the
            // photo reports.
            saveByteArrayWithOrientation(fOut, photoData.encodedImage, -photoData.rotationDegrees);
        }
        return photoFile;
    }


    public final void saveByteArrayWithOrientation(FileOutputStream fileOutputStream, byte[] imageData, int orientation) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode fills in only outWidth and outHeight and allocates no pixels. The flag
        // is then cleared for the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
        opts.inJustDecodeBounds = false;
        int imageHeight = opts.outHeight;
        int imageWidth = opts.outWidth;

        int insampleSize = 1;

        // Pick a power-of-two sample size so the decoded image stays close to the target resolution
        if (imageHeight > TARGET_RESOLUTION || imageWidth > TARGET_RESOLUTION) {

            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            // The sample size doubles while both halved sides, divided by it, still reach the
            // target. For example, with a target of 1000 and a 4000x3000 image, the halves are
            // 2000 and 1500: at size 1 both pass, at size 2 the values are 1000 and 750, so it
            // stops at 2 and decodes about 2000x1500.
            while ((halfHeight / insampleSize) >= TARGET_RESOLUTION && (halfWidth / insampleSize) >= TARGET_RESOLUTION) {
                insampleSize *= 2;
            }
        }
        opts.inSampleSize = insampleSize;
        Bitmap bm = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
        Bitmap rotatedImage;
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // This creates a new bitmap. The last argument turns on filtering for a smoother
            // rotated result.
            rotatedImage = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } else {
            rotatedImage = bm;
        }
        rotatedImage.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, fileOutputStream);
        // This frees the pixel memory of the bitmap that was compressed.
        rotatedImage.recycle();
    }
}
