/*
 * Gives app code access to device images through a lazily created singleton that runs work on the
 * app's shared executors. Downloads go to the network executor and report loading, success or
 * error through a LiveData, then ask the media scanner to index the new file. Recent images are
 * read from the MediaStore on the disk executor and posted as file URIs, newest first. Static
 * helpers build timestamped target files in a public pictures folder.
 */
package com.lanrotro.plantix.repositories;

import android.annotation.SuppressLint;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.ui.imagepager.ExternalImageDownloadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaStoreRepository {
    private static MediaStoreRepository instance;

    /**
     * Taken from the App instance once, when the singleton is first built.
     */
    private final AppExecutors executors;

    private MediaStoreRepository() {
        this.executors = App.get().getAppExecutors();
    }

    /**
     * Lazy singleton: the second null check inside the lock ensures only one instance is created
     * when two threads race past the first check.
     */
    public static MediaStoreRepository getInstance() {
        if (instance == null){
            synchronized (UserRepository.class) {
                // Check again, because another thread could created in the meantime
                if (instance == null) {
                    instance = new MediaStoreRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Result flow: loading right away, then one success with the downloaded file or one error with
     * the exception.
     */
    @SuppressLint("MissingPermission")
    private LiveData<NetworkBoundResource<File>> downloadImage(Uri imageUri, File destination, boolean scanMedia) {
        MutableLiveData<NetworkBoundResource<File>> liveData = new MutableLiveData<>();
        // setValue only works on the main thread, so callers of downloadImage must be on it.
        liveData.setValue(NetworkBoundResource.loading());

        Task<ExternalImageDownloadTask.Result> downloadTask = ExternalImageDownloadTask.download(executors.networkIO(), imageUri, destination);
        downloadTask.addOnSuccessListener(result -> {
            liveData.postValue(NetworkBoundResource.success(result.file));
            if (scanMedia) {
                // Scanning is started on the main thread so the new image is indexed by the media
                // store and shows up in other apps.
                executors.mainThread().execute(() -> MediaScannerConnection.scanFile(
                        App.get(), new String[]{result.file.getPath()}, new String[]{"image/*"}, null));
            }
        });
        downloadTask.addOnFailureListener(exception -> {
            liveData.postValue(NetworkBoundResource.error(exception));
        });

        return liveData;
    }

    @SuppressLint("MissingPermission")
    public LiveData<NetworkBoundResource<File>> downloadImage(Uri imageUri, File destination) {
        return downloadImage(imageUri, destination, true);
    }

    @SuppressLint("MissingPermission")
    public LiveData<List<Uri>> getRecentImages(int maxImages) {
        // Zero or negative counts return a finished empty LiveData without touching the content
        // resolver.
        if (maxImages < 1) {
            return FinishedLiveData.getEmpty();
        }
        MutableLiveData<List<Uri>> liveData = new MutableLiveData<>();

        // The query runs off the main thread, and postValue hands the list back to observers on
        // the main thread.
        executors.diskIO().execute(() -> {
            List<Uri> result = loadImagesFromMedia(maxImages);
            liveData.postValue(result);
        });

        return liveData;
    }

    @SuppressLint("MissingPermission")
    private List<Uri> loadImagesFromMedia(int maxImages) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        // The row limit rides on the sort clause; for maxImages 5 this gives "date_added DESC
        // LIMIT 5", the five newest images.
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT " + String.valueOf(maxImages);

        Cursor imagecursor = App.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, orderBy);

        // A null cursor, for example when the provider cannot be queried, yields an empty
        // immutable list.
        if (imagecursor != null) {
            List<Uri> imageUris = new ArrayList<>(imagecursor.getCount());
            if (imagecursor.moveToFirst()) {
                int dataColumn = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                do  {
                    imageUris.add(Uri.parse("file://" + imagecursor.getString(dataColumn)));
                } while (imagecursor.moveToNext());
            }
            imagecursor.close();
            return imageUris;
        }

        return Collections.emptyList();
    }

    /**
     * The name is the current time down to milliseconds in the pattern yyyyMMdd_HHmmssSSS, so
     * files made in different milliseconds get different names.
     */
    public static File createCommunityImageTargetFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return createCommunityImageTargetFile(timeStamp);
    }

    private static File createCommunityImageTargetFile(String fileName) {
        // The folder sits under the public Pictures directory and is created on demand; the file
        // itself is not created here.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Plantix Community" + File.separator);
        folder.mkdirs();
        return new File(folder, fileName + ".jpg");
    }

}
