/*
 * Builds timestamped JPEG file paths in a folder named after the app, inside the public Pictures
 * directory. It also rotates bitmaps and asks the media scanner to index a saved image.
 * createImageFile builds the name, and createMediaFile joins it to the folder from
 * createMediaStorageDir. That method makes the folder if it is missing and returns null if it
 * fails, so the caller then gets null. Only the folder is created on disk; the image file itself
 * is not.
 */
package com.lanrotro.plantix.camera2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.log.Budgie;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    /**
     * Builds a uniquely named image file in the app's folder inside the public Pictures directory.
     *
     * @return The image file, or null if the app's folder could not be created.
     */
    public static File createImageFile() {
        String pattern = "yyyyMMdd_HHmmssSSS";
        // Locale.US keeps the timestamp digits in ASCII whatever the device locale, and the
        // milliseconds part keeps names apart between calls in different milliseconds.
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat(pattern, Locale.US).format(new Date());
        String imageFileName = "IMG_" + date + ".jpg";

        return createMediaFile(imageFileName);
    }

    /**
     * Like createImageFile(), with the suffix put after the timestamp, so files made within the
     * same millisecond keep apart names.
     */
    public static File createImageFile(String suffix) {
        String pattern = "yyyyMMdd_HHmmssSSS";
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat(pattern, Locale.US).format(new Date());
        // A suffix of "_2" gives IMG_<timestamp>_2.jpg.
        String imageFileName = "IMG_" + date + suffix + ".jpg";

        return createMediaFile(imageFileName);
    }

    private static File createMediaFile(String FileName) {
        File outputFile = null;
        File mediaStorageDir = createMediaStorageDir();
        if (mediaStorageDir != null) {
            outputFile = new File(mediaStorageDir.getPath() + File.separator + FileName);
        }
        return outputFile;
    }

    private static File createMediaStorageDir() {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                App.getLocalizedResources().getString(R.string.app_name)
        );
        // An existing folder is reused as is; only a failed mkdirs turns the result into null.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Budgie.d("Failed to create media directory");
                mediaStorageDir = null;
            }
        }
        return mediaStorageDir;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        // The angle is negated, so an orientation of 90 turns the image 90 degrees
        // counterclockwise, and width and height swap in the new bitmap.
        matrix.postRotate(-orientation);
        return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                false
        );
    }

    static void scanMediaDirectory(File file) {
            // The image/jpeg MIME type matches the .jpg names built above, and the null callback
            // means the caller is not told when the scan finishes.
            MediaScannerConnection.scanFile(
                    App.get(),
                    new String[]{file.getPath()},
                    new String[]{"image/jpeg"},
                    null
            );
    }
}
