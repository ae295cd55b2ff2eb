/*
 * Supplies the image sources for a community post: a camera capture intent, the URI of the photo
 * it wrote, the newest gallery images, and copies of chosen images into an app folder. Gallery and
 * copy work runs on the AppExecutors disk executor and reports back through LiveData filled with
 * postValue, so callers observe rather than block. getCameraIntent and getImageFromCameraResult
 * both resolve the temp file through ImagePicker.getTempFile and are used before and after the
 * camera activity. The nested Factory builds the model from the App singleton's executors and
 * content resolver.
 */
package com.lanrotro.plantix.forum.post.view_model;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.tasks.camera.CopyGalleryImageTask;
import com.lanrotro.plantix.image_ui.ImageUtils;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class CommunityMediaViewModel extends ViewModel {
    @NonNull
    public final MutableLiveData<Boolean> hasGalleryPermissionLiveData = new MutableLiveData<>();
    @Nullable
    public LiveData<List<Uri>> galleryPreviewImageLiveData;

    public final AppExecutors appExecutors;
    public final CaughtExceptionHandler exceptionHandler;
    public final ContentResolver contentResolver;

    public CommunityMediaViewModel(@NonNull AppExecutors appExecutors,
                                   @NonNull ContentResolver contentResolver,
                                   @NonNull CaughtExceptionHandler exceptionHandler) {
        this.appExecutors = appExecutors;
        this.contentResolver = contentResolver;
        this.exceptionHandler = exceptionHandler;

        // setValue only works on the main thread, so the model has to be built there, and the
        // permission flag starts as false until a holder updates it.
        hasGalleryPermissionLiveData.setValue(false);
    }

    /**
     * Starts one CopyGalleryImageTask per source URI on the disk executor, each with a fresh name
     * from ImageUtils.createImageFileName, and returns LiveData that receives one list after every
     * copy has finished. Failed copies are logged and left out, so the list can be shorter than
     * copyFrom, while successful URIs keep the input order. Example: with three inputs where the
     * second fails, the list is [copy1, copy3]. An empty copyFrom posts an empty list.
     */
    public LiveData<List<Uri>> copyImagesToAppGalleryDirectory(@NonNull String destinationFolderName,
                                                               @NonNull List<Uri> copyFrom,
                                                               boolean removeOnExit) {
        MutableLiveData<List<Uri>> uriLiveData = new MutableLiveData<>();
        List<Task<Uri>> copyTasks = new ArrayList<>();
        for (Uri uri : copyFrom) {
            String imageFileName = ImageUtils.createImageFileName();
            CopyGalleryImageTask galleryImageTask = new CopyGalleryImageTask(uri, imageFileName, destinationFolderName, removeOnExit, contentResolver, exceptionHandler);
            Executor diskIO = appExecutors.diskIO();
            // Start the copy only once per task.
            if (galleryImageTask.copyTask == null) {
                galleryImageTask.copyTask = galleryImageTask.copyDataSource.getTask();
                diskIO.execute(galleryImageTask::startCopyImage);
            }
            copyTasks.add(galleryImageTask.copyTask);
        }
        // The whenAll task fails if any copy fails, so a complete listener is used to still
        // collect the copies that worked. It runs on the disk executor, hence postValue.
        Tasks.whenAll(copyTasks)
                .addOnCompleteListener(appExecutors.diskIO(), task -> {
                    List<Uri> copiedImagesUri = new ArrayList<>();
                    for (Task<Uri> copyTask : copyTasks) {
                        if (copyTask.isSuccessful()) {
                            copiedImagesUri.add(copyTask.getResult());
                        } else {
                            Budgie.e(copyTask.getException());
                        }
                    }
                    uriLiveData.postValue(copiedImagesUri);
                });
        return uriLiveData;
    }

    /**
     * Builds a chooser for capture apps that write to a FileProvider URI of the temp file. It
     * returns null when no temp file is available or FcmExecutors.createIntentList yields no
     * intents.
     */
    public Intent getCameraIntent(@NonNull Activity context) {
        Intent cameraIntent = null;
        final File nextTempFile = ImagePicker.getTempFile(context);
        if (nextTempFile != null) {
            final Uri cameraImageUri = FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", nextTempFile);
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra("return-data", true);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            final List<Intent> cameraIntents = FcmExecutors.createIntentList(context, captureIntent);

            if (!cameraIntents.isEmpty()) {
                // The last intent opens the chooser, the others are offered as initial intents
                final Intent chooserIntent = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1), context.getString(R.string.choose_image_options_title));
                // Example: with intents A, B and C, C is passed to createChooser and A and B are
                // listed as initial intents.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
                cameraIntent = chooserIntent;
            }
        }
        return cameraIntent;
    }

    /**
     * Looks the temp file up again and returns its content URI only if the file exists, otherwise
     * null.
     */
    public Uri getImageFromCameraResult(Context context) {
        File imageFile = ImagePicker.getTempFile(context);
        Uri cameraImageUri = null;
        if (imageFile != null && imageFile.exists()) {
            cameraImageUri = FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", imageFile);
        }
        return cameraImageUri;
    }

    /**
     * A null or false permission gives LiveData that already holds an empty list. True starts
     * loadGalleryImages on the disk executor and returns LiveData that stays unset until the
     * result is posted.
     */
    public LiveData<List<Uri>> galleryImagesForPermission(Boolean hasPermission) {
        if (hasPermission != null && hasPermission) {
            MutableLiveData<List<Uri>> galleryImageUriLiveData = new MutableLiveData<>();
            appExecutors.diskIO().execute(() -> galleryImageUriLiveData.postValue(loadGalleryImages()));
            return galleryImageUriLiveData;
        } else {
            return new MutableLiveData<>(Collections.emptyList());
        }
    }

    /**
     * Queries MediaStore for at most 22 image ids, newest DATE_ADDED first, and turns each into a
     * content URI. The limit goes through the query-argument bundle on API 26 and up, and is
     * appended to the sort-order string below that. A null cursor returns the immutable
     * Collections.emptyList, so callers must not add to the result.
     */
    public final List<Uri> loadGalleryImages() {
        List<Uri> imageUris = Collections.emptyList();
        String[] projection = {MediaStore.MediaColumns._ID };
        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 22);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media.DATE_ADDED + " DESC");
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, queryArgs, null);
        } else {
            String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT " + 22;
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        }
        if (cursor != null) {
            // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
            // missing _ID column.
            try (cursor) {
                final int count = cursor.getCount();
                final int idIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                imageUris = new ArrayList<>(count);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(idIdx);
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    imageUris.add(contentUri);
                }
            }
        }
        return imageUris;
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts supertypes such as ViewModel itself; every other class
            // reaches the IllegalArgumentException.
            if (modelClass.isAssignableFrom(CommunityMediaViewModel.class)) {
                App app = App.get();
                //noinspection unchecked
                return (T) new CommunityMediaViewModel(app.getAppExecutors(), app.getContentResolver(), new CaughtExceptionHandlerImpl());
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
