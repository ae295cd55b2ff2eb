/*
 * Copies an image from a content Uri into the shared Pictures collection as a downscaled, upright
 * JPEG and delivers the new MediaStore Uri through a Play services Task. copy runs startCopyImage
 * once on the given executor. That method uses the MediaStore pending-entry path on Android Q and
 * above and a file-then-insert path below it. Both paths go through copySourceImageToTargetUri,
 * which decodes with a sample size, rotates using EXIF or the MediaStore orientation, writes the
 * JPEG and then copies EXIF tags. Any exception along the way completes the task with that
 * exception instead of escaping the executor.
 */
package com.lanrotro.plantix.tasks.camera;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.image_ui.ImageUtils;
import com.lanrotro.plantix.image_ui.ExifHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public class CopyGalleryImageTask {
    public final Uri sourceImageUri;
    public final String targetFileName;
    public final String appDirectoryName;
    public final boolean isFromExternalCamera;
    public final ContentResolver contentResolver;
    public final CaughtExceptionHandler exceptionHandler;
    public final TaskCompletionSource<Uri> copyDataSource = new TaskCompletionSource<>();
    public Task<Uri> copyTask;

    public CopyGalleryImageTask(Uri sourceImageUri, String targetFileName, String appDirectoryName, boolean isFromExternalCamera, ContentResolver contentResolver, CaughtExceptionHandler exceptionHandler) {
        this.sourceImageUri = sourceImageUri;
        this.targetFileName = targetFileName;
        this.appDirectoryName = appDirectoryName;
        this.isFromExternalCamera = isFromExternalCamera;
        this.contentResolver = contentResolver;
        this.exceptionHandler = exceptionHandler;
    }

    public Task<Uri> copy(Executor executor) {
        // copyTask marks that the work was started, so only the first call schedules the copy;
        // later calls, even with another executor, return the same task.
        if (copyTask == null) {
            copyTask = copyDataSource.getTask();
            executor.execute(this::startCopyImage);
        }
        return copyTask;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @SuppressLint("MissingPermission")
    public final Uri copyImageAndroidQ() throws IOException {
        ContentValues imageDetails = new ContentValues();
        imageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        imageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName);
        imageDetails.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + appDirectoryName
        );
        // IS_PENDING 1 keeps the new entry hidden from other apps while bytes are written; it is
        // cleared at the end once the JPEG is complete.
        imageDetails.put(MediaStore.Images.Media.IS_PENDING, 1);

        Uri contentUri = contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), imageDetails);
        if (contentUri == null) {
            throw new IllegalStateException("Could not create content uri for image.");
        }

        try {
            copySourceImageToTargetUri(contentUri);
        } catch (Exception e) {
            contentResolver.delete(contentUri, null, null);
            throw e;
        }

        ContentValues publishImage = new ContentValues();
        publishImage.put(MediaStore.Images.Media.IS_PENDING, 0);
        contentResolver.update(contentUri, publishImage, null, null);
        return contentUri;
    }

    public final Uri copyImageLegacy() throws IOException {
        // Below Q the file is written first and only then registered with MediaStore through its
        // absolute path in the _data column.
        File storageDirectory = ImageUtils.createImageFile(targetFileName, appDirectoryName);
        copySourceImageToTargetUri(Uri.fromFile(storageDirectory));
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName);
        cv.put("_data", storageDirectory.getAbsolutePath());
        Uri contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        if(contentUri == null) {
            throw new IllegalStateException("Could not create content uri for image.");
        }
        return contentUri;
    }

    public final void copySourceImageToTargetUri(Uri targetUri) throws IOException {
        Uri sourceImageUri = this.sourceImageUri;
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // This first pass reads only the dimensions without allocating pixels, so the sample size
        // can be chosen before the real decode.
        bmpFactoryOptions.inJustDecodeBounds = true;
        decodeBitmap(sourceImageUri, bmpFactoryOptions);
        int height = bmpFactoryOptions.outHeight;
        int width = bmpFactoryOptions.outWidth;
        int inSampleSize = 1;

        // Largest power of two that keeps both half dimensions at least 500px
        if (height > 500 || width > 500) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: a 4000x3000 source gives halves of 2000x1500. Size 1 passes, size 2 passes
            // (1000x750), and size 4 gives 500x375 and stops, so inSampleSize is 4 and the decode
            // is about 1000x750. Sources of 500px or less on both sides keep 1.
            while (halfHeight / inSampleSize >= 500 && halfWidth / inSampleSize >= 500) {
                inSampleSize *= 2;
            }
        }
        bmpFactoryOptions.inSampleSize = inSampleSize;

        int rotateImage = 0;
        bmpFactoryOptions.inJustDecodeBounds = false;
        Bitmap myBitmap = decodeBitmap(sourceImageUri, bmpFactoryOptions);

        // BitmapFactory returns null when the data cannot be decoded; that case is turned into an
        // exception, which startCopyImage sets on the task.
        if (myBitmap == null) {
            throw new NullPointerException("Could not decode Bitmap.");
        }

        if (isFromExternalCamera) {
            contentResolver.notifyChange(sourceImageUri, null);
            // Photos from an external camera take their rotation from the EXIF orientation tag;
            // flip or transverse orientations match no case and leave the rotation at 0.
            try (InputStream unrotatedBitmapStream = contentResolver.openInputStream(sourceImageUri)) {

                if (unrotatedBitmapStream != null) {
                    ExifInterface exif = new ExifInterface(unrotatedBitmapStream);
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                    );
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotateImage = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotateImage = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotateImage = 270;
                            break;
                    }
                }
            }
        } else {
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            // Gallery images use the MediaStore orientation column instead; any query failure is
            // swallowed, so the image is saved unrotated.
            try (Cursor cursor = contentResolver.query(sourceImageUri, orientationColumn, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    rotateImage = cursor.getInt(cursor.getColumnIndex(orientationColumn[0]));
                }
            } catch (Exception ignore) {
            }
        }

        if (rotateImage != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateImage);
            // The filtered rotation produces a new bitmap whose width and height are swapped for
            // 90 and 270 degrees.
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
        }

        try (OutputStream out = contentResolver.openOutputStream(targetUri)) {
            if (out == null) {
                throw new IllegalStateException("Failed to open OutputStream for target uri. (OutputStream == null)");
            }
            // The JPEG is written at quality 80. The stream is flushed and closed before recycle,
            // and recycle must stay after compress because a recycled bitmap can no longer be
            // used.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        }
        myBitmap.recycle();

        try {
            // EXIF copying is best effort: a failure is reported, but the image already written is
            // still returned.
            ExifHelper.transferExifData(sourceImageUri, targetUri, true, contentResolver);
        } catch (Exception e) {
            exceptionHandler.report(e);
        }
    }

    public final Bitmap decodeBitmap(Uri uri, BitmapFactory.Options options) {
        // Both the bounds pass and the pixel pass use this method, so the same options object
        // carries the outWidth and outHeight results as well as inSampleSize.
        try (AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r")) {
            if(fileDescriptor == null) {
                throw new IllegalStateException("Failed to open FileDescriptor for source uri. (OutputStream == null)");
            }
            return BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
        } catch (OutOfMemoryError e) {
            // Report and retry with a doubled sample size
            FirebaseCrashlytics.getInstance().recordException(e);
            // Each OutOfMemoryError doubles the sample size (4 becomes 8) and retries recursively
            // with the same options object, so the caller sees the increased value.
            options.inSampleSize*= 2;
            return decodeBitmap(uri, options);
        } catch (IOException e) {
            // IO failures surface as unchecked exceptions, which startCopyImage still catches and
            // sets on the task.
            throw new IllegalStateException("Could not read bitmap from uri.", e);
        }
    }


    public final void startCopyImage() {
        try {
            // RELATIVE_PATH and IS_PENDING, which copyImageAndroidQ relies on, exist only from
            // Android Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                copyDataSource.setResult(copyImageAndroidQ());
            } else {
                copyDataSource.setResult(copyImageLegacy());
            }
        } catch (Exception exception) {
            copyDataSource.setException(exception);
        }
    }
}
