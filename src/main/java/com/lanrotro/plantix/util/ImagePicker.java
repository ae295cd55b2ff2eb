package com.lanrotro.plantix.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.camera2.ImageUtils;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.image_ui.ExifHelper;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;

import it.sephiroth.android.library.exif2.ExifInterface;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for selecting images from camera and/or gallery.
 *
 * Included utilities:
 * - check for permissions and open settings
 * - get intents for opening image selection options
 * - get uri for intent result
 */
public class ImagePicker {

    /**
     * Dimension in pixels above which the image gets downsampled.
     */
    public static final int TARGET_DIMENSION = RemoteConfigValues.PICKER_SAMPLING_THRESHOLD_PX.getValue();

    /**
     * Compress quality (0-100) to use when storing the resized image.
     */
    public static final int COMPRESS_QUALITY = RemoteConfigValues.PICKER_COMPRESS_QUALITY.getValue();


    /**
     * Get a temp image file inside the cache directory.
     *
     * @param context The context.
     * @return The temp file.
     */
    @Nullable
    public static File getTempFile(Context context) {
        //Get the external cache directory
        File cacheDir = context.getExternalCacheDir();
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        // With neither cache available there is nowhere to write, so the failure is reported and
        // every caller gets null.
        if (cacheDir == null) {
            CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not get cache directory for temp image!"));
            return null;
        }

        // The name is fixed, so every call returns the same path and each new pick overwrites the
        // previous temp image.
        File tmpImage = new File(cacheDir, "tempImage");
        // check if cache dir exists
        if(tmpImage.getParentFile().isDirectory() || tmpImage.getParentFile().mkdirs()){
            return tmpImage;
        } else {
            return null;
        }
    }

    /**
     * Check individual permissions for picking images from gallery or open camera.
     */
    public static final class Permissions {

        /**
         * Camera capture also needs storage access, so this is the gallery set plus CAMERA.
         */
        public static final String[] cameraPermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static final String[] galleryPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        public static boolean checkCameraPermission(Activity activity, boolean onOpenSettingsWhenDenied, int requestCode){
            return PermissionUtils.checkPermission(activity, onOpenSettingsWhenDenied, requestCode,cameraPermissions);
        }

        public static boolean checkGalleryPermission(Activity activity, boolean onOpenSettingsWhenDenied, int requestCode){
            return PermissionUtils.checkPermission(activity, onOpenSettingsWhenDenied, requestCode,galleryPermissions);
        }

        /**
         * Any entry that is not granted fails the whole set; an empty array, which Android
         * delivers when the request is interrupted, returns false.
         */
        public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
            if (grantResults.length == 0) {
                return false;
            }
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        public static void openSettingsFromCameraCheck(Activity activity, int requestCode) { PermissionUtils.openSettings(activity, requestCode); }
        public static void openSettingsFromGalleryCheck(Activity activity, int requestCode) {
            PermissionUtils.openSettings(activity, requestCode);
        }

        public static void openSettingsFromCameraDialog(Activity activity, int requestCode) { PermissionUtils.openSettings(activity, requestCode); }
        public static void openSettingsFromGalleryDialog(Activity activity, int requestCode) {
            PermissionUtils.openSettings(activity, requestCode);
        }

        /**
         * The positive button runs the callback; the negative button has no listener and only
         * dismisses the dialog.
         */
        public static void openSettingsDialog(Context context, boolean fromGallery, Runnable onSettingsDialogClicked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.permission_dialog_title);
            builder.setMessage(fromGallery ? R.string.permission_dialog_message_image_picker : R.string.permission_dialog_message_camera);
            builder.setPositiveButton(R.string.action_open_settings, (dialog, which) -> onSettingsDialogClicked.run());
            builder.setNegativeButton(R.string.action_close, null);
            builder.show();
        }

    }

    /**
     * Get the camera intent.
     */
    @SuppressLint("MissingPermission")
    @Nullable @MainThread
    public static Intent getCameraIntent(final Context context, @Nullable File imageFile) {

        // getTempFile from cache directory
        if (imageFile == null) imageFile = getTempFile(context);
        // Without a file there is no output Uri for the camera, so no intent is built.
        if(imageFile == null) return null;

        // get image uri
        Uri imageUri = FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", imageFile);
        Budgie.d("imageFile: " + imageUri);

        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        captureIntent.putExtra("return-data", true);

        // The camera writes the full image to this FileProvider Uri; getImageFromIntentResult
        // later reads it back from the same file.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent chooserIntent = null;
        addIntentsToList(context, cameraIntents, captureIntent);

        // When no app resolves, the method returns null. The last entry becomes the chooser target
        // and the rest are offered as extra options.
        if(cameraIntents.size() > 0) {
            // Use the last intent as main intent of the chooser
            chooserIntent = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1),
                    context.getString(R.string.choose_image_options_title));
            // Add all other intents
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        }

        return chooserIntent;
    }

    /**
     * Get the gallery intent.
     */
    @SuppressLint("MissingPermission")
    @Nullable @MainThread
    public static Intent getGalleryIntent(final Context context, @Nullable File imageFile) {

        // getTempFile from cache directory
        if(imageFile == null) imageFile = getTempFile(context);
        // Here the file only supplies a Uri for logging; the picked image is written into it later
        // by getImageFromIntentResult.
        if(imageFile == null) return null;

        // get image uri
        Uri outputFileUri = FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", imageFile);
        Budgie.d("imageFile: " + outputFileUri);

        List<Intent> galleryIntents = new ArrayList<>();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent chooserIntent = null;
        addIntentsToList(context, galleryIntents, galleryIntent);

        if(galleryIntents.size() > 0) {
            // Use the last intent as main intent of the chooser
            chooserIntent = Intent.createChooser(galleryIntents.remove(galleryIntents.size() - 1),
                    context.getString(R.string.choose_image_options_title));

            // Add all other intents
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, galleryIntents.toArray(new Parcelable[]{}));
        }

        return chooserIntent;

    }

    /**
     * Builds one chooser for gallery apps and, if cameraVisible, for camera apps too. Camera
     * intents are appended last, so the main target is a camera app whenever one resolves. Returns
     * null when no app resolves or no temp file exists.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    public static Intent getPickImageIntent(final Context context, boolean cameraVisible, @Nullable File imageFile) {

        // getTempFile from cache directory
        if(imageFile == null) imageFile = getTempFile(context);
        if(imageFile == null) return null;

        // create uri for the temp file
        Uri outputFileUri = FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", imageFile);
        Budgie.d("imageFile: " + outputFileUri);

        List<Intent> intents = new ArrayList<>();

        // create a 'pick from gallery' intent for all installed gallery activities
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        addIntentsToList(context, intents, galleryIntent);

        // create a camera intent for all installed camera activities
        if(cameraVisible) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            captureIntent.putExtra("return-data", true);

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            addIntentsToList(context, intents, captureIntent);
        }

        Intent chooserIntent = null;
        if(intents.size() > 0) {
            // Use the last intent as main intent of the chooser
            chooserIntent = Intent.createChooser(intents.remove(intents.size() - 1),
                    context.getString(R.string.choose_image_options_title));

            // Add all other intents
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
        }

        return chooserIntent;
    }

    /**
     * Adds one copy of intent per resolving activity, each pinned to that activity's package. An
     * app with several matching activities therefore appears more than once. Returns the list it
     * was given.
     */
    public static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
        for(ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            list.add(targetedIntent);
        }
        return list;
    }

    /**
     * Get a resized image file from the returned result from the camera or gallery.
     *
     * @param context           The context.
     * @param resultCode        Result code from onActivityCallback.
     * @param data              Data from onActivityCallback.
     * @param imageFileHint     The image file to fall back on if data is empty. Null to use alternative.
     * @return                  Uri to the resized image located in provided imageFile. Null if unsuccessful.
     */
    @MainThread
    @UiThread
    @Nullable
    public static Uri getImageFromIntentResult(Context context, int resultCode, @Nullable Intent data, @Nullable File imageFileHint) {

        // get image file
        File imageFile = imageFileHint;
        // The temp file is resolved before resultCode is checked, so a missing cache directory
        // yields null even for a successful result.
        if(imageFile == null) imageFile = getTempFile(context);
        if (imageFile == null) return null;

        if (resultCode == Activity.RESULT_OK) {

            // Treated as a camera result when no data Uri came back or the Uri points at the temp
            // file itself. Otherwise data.getData() is the picked gallery image.
            boolean isCamera = data == null || data.getData() == null || data.getData().toString().contains(imageFile.toString())
                    || data.getData().equals(FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", imageFile));

            // get the resized and possibly rotated image
            return getResizedAndRotatedImage(context, isCamera?
                    FileProvider.getUriForFile(context, "com.peat.GartenBank.provider",imageFile)
                    :data.getData(), imageFile, isCamera);
        } else {
            // failure occurred. return null
            return null;
        }
    }

    @MainThread
    @UiThread
    public static File getImageFile() {
        return ImageUtils.createImageFile();
    }

    /**
     * Get a resized local image uri from an external uri. IE. a gallery image from a file manager.
     *
     * @param context       The context.
     * @param externalUri   The external uri.
     * @return              Uri to the resized image, null if unsuccessful.
     */
    @Nullable // null indicate failure
    @MainThread
    public static Uri getResizedImageFromExternalUri(final Context context, final Uri externalUri) {
        File imageFile = ImageUtils.createImageFile();
        if(imageFile == null) return null;
        // isCamera is false, so rotation comes from the MediaStore orientation column rather than
        // from EXIF.
        return getResizedAndRotatedImage(context, externalUri, imageFile, false);
    }

    /**
     * Decodes data downsampled, rotates it upright, writes it as JPEG into imageFile and copies
     * the source EXIF back. Returns a file Uri, or null when the image cannot be decoded.
     */
    @Nullable
    @MainThread
    public static Uri getResizedAndRotatedImage(Context context, Uri data, File imageFile, boolean isCamera) {

        // get orientation from exif
        ExifInterface exif = new ExifHelper.Exif2Interface(null);
        // EXIF is read from the source before decoding because Bitmap.compress writes no metadata.
        // A read failure is only logged, and decoding still proceeds.
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(data);
            if(inputStream != null)
                exif.readExif(inputStream, 63); // all exif sections
        } catch (FileNotFoundException e) {
            Budgie.e(e);
        } catch (SecurityException | IOException e) {
            CaughtExceptionHandlerImpl.printAndReport(e);
        } finally {
            closeQuietly(inputStream);
        }

        // get the size of the image so we can check dimensionality
        BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        sizeOptions.inJustDecodeBounds = true;
        decodeBitmap(context, data, sizeOptions);

        // math for downsampling
        // Note: the bigger the sample size the quicker it is to decode since that's less pixels
        int sampleSize = 1;
        // Doubles sampleSize while both halved sides still reach TARGET_DIMENSION. This keeps the
        // value a power of two and no decoded side below TARGET_DIMENSION. Example with
        // TARGET_DIMENSION 1000 and a 4000×3000 image: the halves are 2000 and 1500, so sampleSize
        // goes from 1 to 2 and stops (2000/2=1000, 1500/2=750). The image decodes to 2000×1500.
        if (sizeOptions.outHeight > TARGET_DIMENSION || sizeOptions.outWidth > TARGET_DIMENSION) {
            final int halfHeight = sizeOptions.outHeight / 2;
            final int halfWidth = sizeOptions.outWidth / 2;

            // this will filter out density of pixels that fits the properties of inSampleSize
            while ((halfHeight / sampleSize) >= TARGET_DIMENSION && (halfWidth / sampleSize) >= TARGET_DIMENSION) {
                sampleSize *= 2;
            }
        }

        // get the resized bitmap with changed sample size
        sizeOptions.inSampleSize = sampleSize;
        // Must be reset before the second pass; otherwise decodeBitmap returns no pixels.
        sizeOptions.inJustDecodeBounds = false;
        Bitmap bitmap = decodeBitmap(context, data, sizeOptions);

        // check if the bitmap was loaded and decoded correctly
        if (bitmap != null) {

            int degrees= 0;

            // Camera output carries its orientation in EXIF; gallery items are looked up in
            // MediaStore instead.
            if(isCamera) {
                // Notify gallery
                try {
                    // Tells observers of data that its content changed.
                    context.getContentResolver().notifyChange(data, null);

                    inputStream = context.getContentResolver().openInputStream(data);
                    if(inputStream != null) {
                        final androidx.exifinterface.media.ExifInterface exifNew = new androidx.exifinterface.media.ExifInterface(inputStream);
                        int orientation = exifNew.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90:
                                degrees = 90;
                                break;
                            case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180:
                                degrees = 180;
                                break;
                            case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270:
                                degrees = 270;
                                break;
                            default:
                                degrees = 0;
                                break;
                        }
                    }
                } catch (SecurityException | IOException e) {
                    Budgie.e(e);
                } finally {
                    closeQuietly(inputStream);
                }

            } else {

                // Query Gallery Content Resolver Cursor
                String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(data, orientationColumn, null, null, null);
                    // An empty cursor also leaves degrees at 0.
                    if(cursor != null && cursor.moveToFirst()) {
                        degrees = cursor.getInt(cursor.getColumnIndex(orientationColumn[0]));
                    }
                } catch (Exception ignore) {
                    // ignore, fall back to no rotation
                } finally {
                    if(cursor != null) cursor.close();
                }

            }

            Budgie.d("Image rotation: " + degrees);

            // Store the bitmap result in the file
            if(degrees != 0) {
                final android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.postRotate(degrees);
                // Bakes the rotation into the pixels; filter true smooths the resampled result.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            FileOutputStream fileOutputStream = null;
            try {
                // The JPEG replaces whatever imageFile held, including the camera's full-size
                // original when that was the source.
                fileOutputStream = new FileOutputStream(imageFile);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, fileOutputStream)) {
                    throw new IOException("Could not write compressed image.");
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                Budgie.e(e);
                closeQuietly(fileOutputStream);
                bitmap.recycle();
                return null;
            }

            // The pixels are already in the file; recycling frees the bitmap memory now rather
            // than at garbage collection.
            bitmap.recycle();

            // Lets the media scanner index the new file; no completion callback is awaited.
            MediaScannerConnection.scanFile(context, new String[]{imageFile.getPath()}, new String[]{"image/jpeg"}, null);

            // insert exif into the new compressed file before returning
            final List<?> exifTags = exif.getAllTags();
            // Runs after compress because writeExif edits the finished JPEG. An
            // IndexOutOfBoundsException from the writer is reported like an IOException, and the
            // Uri is returned either way.
            if(exifTags != null && exifTags.size() != 0) {
                try {
                    exif.writeExif(imageFile.getAbsolutePath());
                } catch (IOException e) {
                    CaughtExceptionHandlerImpl.printAndReport(e);
                } catch (IndexOutOfBoundsException e) {
                    CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Can't write exif information into image file.", e));
                }
            } else {
                Budgie.w("Prepared exif information containing 0 or null data, ignore insertion of exif information. exifTags = ["+exifTags+"]");
            }

            return Uri.fromFile(imageFile);
        }

        return null;
    }

    /**
     * Decodes through a file descriptor so content Uris work. An IOException or SecurityException,
     * as for a Uri that cannot be opened or whose access was revoked, gives null without a retry.
     * An OutOfMemoryError is reported and the decode is retried with inSampleSize doubled. A null
     * bitmap from an opened descriptor, as in a bounds-only pass, is returned directly without a
     * retry. With null options no retry happens.
     */
    public static Bitmap decodeBitmap(Context context, Uri data, @Nullable BitmapFactory.Options options) {
        AssetFileDescriptor fd = null;
        Bitmap bitmap = null;
        try
        {
            fd = context.getContentResolver().openAssetFileDescriptor(data, "r");

            if (fd != null)
            {
                bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
                fd.close();
                return bitmap;
            }

        } catch (OutOfMemoryError e) {
            Crashlytics.logException(e);
            closeQuietly(fd);
        } catch (SecurityException | IOException e)
        {
            return null;
        }
        if(bitmap == null && options != null) {
            // as we could not decode bitmap, lets try with other sample size
            options.inSampleSize *=2;
            bitmap = decodeBitmap(context, data, options);
        }
        return bitmap;
    }

    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignore) {
            // nothing more to release
        }
    }

}
