/*
 * Writes the JPEG bytes of a captured image into the shared Pictures collection under an app
 * subfolder and reports the resulting content Uri through a Play services Task. store queues the
 * work on a single-thread executor, which picks the MediaStore path on Android 10 and newer or the
 * file-based path on older versions. Both paths decode the JPEG downsampled, rotate it by the
 * capture rotation, re-encode it and copy its EXIF data, and the executor is shut down after that
 * one run.
 */
package com.lanrotro.plantix.diagnosis_camera.tasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.camera.CapturedImage;
import com.lanrotro.plantix.image_ui.ExifHelper;
import com.lanrotro.plantix.image_ui.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Helper to store the Image to external storage.
 */
public class StoreCapturedImageTask {

    public final CapturedImage capturedImage;
    public final String targetFileName;
    public final String appDirectoryName;
    public final ContentResolver contentResolver;
    /**
     * Shut down in startStoreImage after its first job, so it cannot accept further work.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final TaskCompletionSource<Uri> storeDataSource = new TaskCompletionSource<>();
    public Task<Uri> storeTask;

    public StoreCapturedImageTask(
            @NonNull CapturedImage capturedImage,
            @NonNull String targetFileName,
            @NonNull String appDirectoryName,
            @NonNull ContentResolver contentResolver
    ) {
        this.capturedImage = capturedImage;
        this.targetFileName = targetFileName;
        this.appDirectoryName = appDirectoryName;
        this.contentResolver = contentResolver;
    }

    public Task<Uri> store() {
        // The task is assigned before the work is queued, so repeated calls return the same task
        // and do not queue a second store.
        if (storeTask == null) {
            storeTask = storeDataSource.getTask();
            executor.execute(this::startStoreImage);
        }
        return storeTask;
    }

    public final void startStoreImage() {
        try {
            // RELATIVE_PATH and IS_PENDING, used by the newer path, exist only from Android 10
            // (API 29).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                storeDataSource.setResult(storeImageAndroidQ());
            } else {
                storeDataSource.setResult(storeImageLegacy());
            }
        } catch (Exception e) {
            // Any failure from either path, including the IllegalStateExceptions thrown below,
            // fails the task instead of escaping the executor thread.
            storeDataSource.setException(e);
        } finally {
            ((ExecutorService) executor).shutdown();
        }
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final Uri storeImageAndroidQ() throws IOException {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, targetFileName);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + appDirectoryName);
        // Keeps the entry pending, hidden from other apps, while its bytes are written; it is set
        // back to 0 after a successful write.
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri targetUri = contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
        if (targetUri == null) {
            throw new IllegalStateException("Could not create content uri for image.");
        }

        try {
            storeCapturedImageToTargetUri(targetUri);
        } catch (IOException | RuntimeException e) {
            // Removes the half-written entry so a failed store leaves no empty item behind, then
            // rethrows so the task fails.
            contentResolver.delete(targetUri, null, null);
            throw e;
        }
        ContentValues pendingValues = new ContentValues();
        pendingValues.put(MediaStore.Images.Media.IS_PENDING, 0);
        contentResolver.update(targetUri, pendingValues, null, null);
        return targetUri;
    }

    @NonNull
    public final Uri storeImageLegacy() throws IOException {
        // Before Android 10 the file is written directly and then registered with the MediaStore
        // through its absolute path in the DATA column.
        File imageFile = ImageUtils.createImageFile(targetFileName, appDirectoryName);
        storeCapturedImageToTargetUri(Uri.fromFile(imageFile));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, targetFileName);
        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("Could not create content uri for image.");
        }
        return uri;
    }

    public final void storeCapturedImageToTargetUri(@NonNull Uri targetUri) throws IOException {
        byte[] imageBytes = capturedImage.getCapturedEncodedImage();
        saveBitmap(imageBytes, targetUri);
        try {
            // EXIF copy errors are only logged, so the image stays stored even without its
            // metadata.
            ExifHelper.transferExifData(imageBytes, targetUri, true, contentResolver);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public final void saveBitmap(byte[] jpegByteArray, @NonNull Uri targetUri) throws IOException {
        try (OutputStream outputStream = contentResolver.openOutputStream(targetUri)) {
            if (outputStream == null) {
                throw new IllegalStateException("Could not open output stream to store image.");
            }

            saveImageByteArrayWithOrientation(outputStream, jpegByteArray, capturedImage.getCapturedRotationDegrees());
        }
    }

    public final void saveImageByteArrayWithOrientation(
            @NonNull OutputStream outputStream,
            byte[] imageBytes,
            int imageOrientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills in only outWidth and outHeight without allocating pixels, so the
        // sample size is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        if (imageOrientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(imageOrientation);
            // Rotation runs on the already downsampled bitmap with filtering on, so the saved JPEG
            // holds the rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        // Re-encodes at quality 80; the bitmap is recycled at once since nothing uses it
        // afterwards.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        bitmap.recycle();
    }

    /**
     * Returns the largest power of two that still leaves both decoded edges at about 500 pixels or
     * more. Example: 4000x3000 gives halves 2000 and 1500; the loop goes 1, 2, 4 and stops when
     * 1500 / 4 = 375 drops below 500, so 4 is returned and the decode is 1000x750. For 600x400 the
     * halves 300 and 200 fail at once, so the result stays 1.
     */
    public final int calculateInSampleSize(int imageWidth, int imageHeight) {
        int inSampleSize = 1;
        int minEdgeLength = 500;
        if (imageHeight > minEdgeLength || imageWidth > minEdgeLength) {
            int halfImageHeight = imageHeight / 2;
            int halfImageWidth = imageWidth / 2;
            while ((halfImageHeight / inSampleSize) >= minEdgeLength
                    && (halfImageWidth / inSampleSize) >= minEdgeLength) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
