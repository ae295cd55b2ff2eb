/*
 * Saves a captured photo as a downscaled, rotated JPEG and registers it in the media store,
 * reporting the content URI through a Task. startStoreImage picks the scoped-storage path on
 * Android Q and later, or a plain file path before that. Both paths write through
 * storeCapturedImageToTargetUri, which re-encodes the bytes and then copies EXIF data from the
 * original encoding.
 */
package com.lanrotro.plantix.diagnosis.tasks;

import android.annotation.SuppressLint;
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
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.image_ui.ImageUtils;
import com.lanrotro.plantix.image_ui.ExifHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class StoreCapturedImageTask {

    public final TaskCompletionSource<Uri> storeDataSource = new TaskCompletionSource<>();
    public Task<Uri> storeTask;
    public final CapturedImage capturedImage;
    public final String targetFileName;
    public final String appDirectoryName;
    public final ContentResolver contentResolver;
    public final CaughtExceptionHandler exceptionHandler;

    public StoreCapturedImageTask(@NonNull CapturedImage capturedImage, @NonNull String targetFileName, @NonNull String appDirectoryName, @NonNull ContentResolver contentResolver, @NonNull CaughtExceptionHandler exceptionHandler) {
        this.capturedImage = capturedImage;
        this.targetFileName = targetFileName;
        this.appDirectoryName = appDirectoryName;
        this.contentResolver = contentResolver;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Runs on the calling thread. Any exception, including the IllegalStateExceptions thrown
     * below, becomes the task's failure instead of propagating. A second call would throw, because
     * the source is already complete.
     */
    public final void startStoreImage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                storeDataSource.setResult(storeImageAndroidQ());
            } else {
                storeDataSource.setResult(storeImageLegacy());
            }
        } catch (Exception e) {
            storeDataSource.setException(e);
        }
    }

    /**
     * Decodes the image at a reduced size, rotates it when rotate is nonzero, and writes it to
     * fOut as JPEG at quality 80. The stream is left open for the caller to close.
     */
    public final void saveImageByteArrayWithOrientation(OutputStream fOut, byte[] imageBytes, int rotate) {

        int imageWidth, imageHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        // The new size we want to scale to
        int requiredSize = 500;
        options.inJustDecodeBounds = false;
        // Get the dimensions of the bitmap
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        if (imageWidth > requiredSize || imageHeight > requiredSize) {
            int halfWidth = imageWidth/2;
            int halfHeight = imageHeight/2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            int inSampleSize = 1;
            // we do this so it stays power of 2;
            while (halfHeight/inSampleSize >= requiredSize && halfWidth/inSampleSize >= requiredSize) {
                inSampleSize *= 2;
            }
            options.inSampleSize = inSampleSize;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap bmRotated = Bitmap.createBitmap(bitmap,
                    0,0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap = bmRotated;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
        bitmap.recycle();
    }

    public final void storeCapturedImageToTargetUri(@NonNull Uri targetImageUri) throws IOException {
        byte[] encodedImage = capturedImage.getCapturedEncodedImage();
        // try-with-resources closes the stream before the EXIF step, so the JPEG is fully written
        // when its metadata is added.
        try (OutputStream output = contentResolver.openOutputStream(targetImageUri)) {
            if (output == null) {
                throw new IllegalStateException("Could not open output stream to store image.");
            }
            saveImageByteArrayWithOrientation(output, encodedImage, capturedImage.getCapturedRotationDegrees());

        }
        // EXIF copying is best-effort: a failure goes to the exception handler, and the image
        // stays stored.
        try {
            ExifHelper.transferExifData(encodedImage, targetImageUri, true, contentResolver);
        } catch (Exception e) {
            exceptionHandler.report(e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @SuppressLint("MissingPermission")
    public final Uri storeImageAndroidQ() throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + appDirectoryName);
        // IS_PENDING 1 hides the entry until its bytes are written. If writing throws, the row
        // is deleted instead of being reset to 0.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        ContentResolver resolver = contentResolver;
        // Creates the row under Pictures/appDirectoryName on the primary external volume. The
        // store fails if no URI comes back.
        Uri imageUri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        if (imageUri == null) {
            throw new IllegalStateException("Could not create content uri for image.");
        }
        try {
            storeCapturedImageToTargetUri(imageUri);
        } catch (IOException | RuntimeException e) {
            resolver.delete(imageUri, null, null);
            throw e;
        }

        // Clearing first makes the update send only IS_PENDING 0, which makes the finished image
        // visible to other apps.
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(imageUri, values, null, null);
        return imageUri;
    }

    @NonNull
    public final Uri storeImageLegacy() throws IOException {
        // Before Q, the image is written straight to a file and then registered by its absolute
        // path in the DATA column. The method returns the media-store URI, not the file URI.
        File file = ImageUtils.createImageFile(targetFileName, appDirectoryName);
        storeCapturedImageToTargetUri(Uri.fromFile(file));
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName);
        contentValues.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null) {
            throw new IllegalStateException("Could not create content uri for image.");
        }
        return uri;
    }
}
