/*
 * Reads and changes images on the device: it deletes an image file and notifies the media scanner,
 * downloads an image from a URI into a newly created local file, and lists file URIs of the most
 * recently added images. Results reach callers as LiveData, with the download wrapped in loading,
 * success or error states. Network and disk work goes to the shared executors, and a single lazily
 * created instance holds them together with the content resolver.
 */
package com.lanrotro.plantix.repositories;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrotro.plantix.camera2.ImageUtils;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.MediaStoreRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.ui.imagepager.ExternalImageDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaStoreRepositoryImpl implements MediaStoreRepository {

    public static volatile MediaStoreRepositoryImpl instance;
    public final AppExecutors executors;
    public final ContentResolver contentResolver;

    public MediaStoreRepositoryImpl(AppExecutors appExecutors, ContentResolver contentResolver) {
        this.executors = appExecutors;
        this.contentResolver = contentResolver;
    }

    /**
     * Double-checked locking on the volatile field; once an instance exists, the arguments of
     * later calls are ignored.
     */
    public static MediaStoreRepositoryImpl getInstance(AppExecutors executors, ContentResolver contentResolver) {
        if (instance == null) {
            synchronized (UserRepositoryImpl.class) {
                if (instance == null) {
                    instance = new MediaStoreRepositoryImpl(executors, contentResolver);
                }
            }
        }
        return instance;
    }

    @Override
    public void deleteMediaImage(@NonNull Uri imageUri) {
        String imagePath = imageUri.getPath();
        if (imagePath != null) {
            final boolean fileDeleted = new File(imagePath).delete();
            if (fileDeleted) {
                // let the media scanner pick up the removed file
                final Intent broadCastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                App.get().sendBroadcast(broadCastIntent);
            } else {
                CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Could not delete image in path: " + imageUri));
            }
        } else {
            CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Could not delete image in null path."));
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public LiveData<NetworkBoundResource<File>> downloadImage(Uri imageUri) {
        final MutableLiveData<NetworkBoundResource<File>> downloadResult = new MutableLiveData<>();
        // Set synchronously, so observers see loading before any result; this requires calling the
        // method on the main thread.
        downloadResult.setValue(NetworkBoundResource.loading());
        final File imageFile = ImageUtils.createImageFile();
        final Task<ExternalImageDownloadTask.Result> downloadTask = ExternalImageDownloadTask.download(executors.networkIO(), imageUri, imageFile);
        // Listeners added without an executor run on the main thread, which setValue requires.
        downloadTask.addOnSuccessListener(result -> downloadResult.setValue(NetworkBoundResource.success(result.file)));
        downloadTask.addOnFailureListener(exception -> downloadResult.setValue(NetworkBoundResource.error(exception)));
        return downloadResult;
    }

    @SuppressLint("MissingPermission")
    @Override
    public LiveData<List<Uri>> getRecentImages(int limit) {
        // A limit below one returns the shared empty LiveData without querying the provider.
        if (limit < 1) {
            return FinishedLiveData.getEmpty();
        }
        MutableLiveData<List<Uri>> recentImagesLiveData = new MutableLiveData<>();
        executors.diskIO().execute(() -> {
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            // The limit rides on the sort order clause, so a limit of 5 sends "date_added DESC
            // LIMIT 5", newest first.
            String sortOrderDesc = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC LIMIT " + limit;
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrderDesc);
            // Stays empty if the provider returns no cursor, so observers still receive a value.
            List<Uri> imageUris = Collections.emptyList();
            if (cursor != null) {
                imageUris = new ArrayList<>(cursor.getCount());
                if (cursor.moveToFirst()) {
                    int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        imageUris.add(Uri.parse("file://" + cursor.getString(dataColumnIndex)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // postValue is needed because this runs on the disk thread.
            recentImagesLiveData.postValue(imageUris);
        });
        return recentImagesLiveData;
    }
}
