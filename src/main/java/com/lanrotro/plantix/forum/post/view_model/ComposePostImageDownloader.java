/*
 * Copies a batch of image URIs into newly created local files and reports the results as one list
 * through LiveData. startDownload answers with an empty list at once when storage permissions are
 * missing or no URIs are given. Otherwise download starts one repository download per URI and
 * feeds each into a shared MediatorLiveData. The collected images are published only after every
 * URI has finished or been dropped.
 */
package com.lanrotro.plantix.forum.post.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import android.net.Uri;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.camera2.ImageUtils;
import com.lanrotro.plantix.forum.post.data.ComposePostImage;
import com.lanrotro.plantix.repositories.MediaStoreRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class ComposePostImageDownloader {
    private final MediaStoreRepository repo = MediaStoreRepository.getInstance();
    /**
     * Reused across calls: every startDownload returns this same instance, and download adds its
     * per-URI sources to it.
     */
    private final MediatorLiveData<List<ComposePostImage>> downloadedImagesLiveData = new MediatorLiveData<>();

    LiveData<List<ComposePostImage>> startDownload(Collection<Uri> urisToDownload) {
        if(!PermissionUtils.checkPermission(App.get(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE") || urisToDownload.isEmpty()) {
            downloadedImagesLiveData.setValue(Collections.<ComposePostImage>emptyList());
        } else {
            download(urisToDownload);
        }
        return downloadedImagesLiveData;
    }

    private void download(Collection<Uri> urisToDownload) {
        if(!PermissionUtils.checkPermission(App.get(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }

        // Pending URIs. An entry is removed once its download ends or its temp file can't be
        // created, and this list becoming empty is the only trigger for publishing a result.
        final List<Uri> toDownloadUris = new ArrayList<>(urisToDownload);
        final List<ComposePostImage> downloadedUris = new ArrayList<>();
        int i = 0;
        // Iterate the input so removing from the pending list does not break the loop
        for(final Uri uri : urisToDownload) {
            // The counter i advances only for URIs whose temp file was actually created.
            File tmpFile = ImageUtils.createImageFile("_" + i);
            if(tmpFile == null) {
                toDownloadUris.remove(uri);
                if(toDownloadUris.isEmpty()) {
                    downloadedImagesLiveData.setValue(downloadedUris);
                }
                continue;
            }

            final LiveData<NetworkBoundResource<File>> downloadLiveData = repo.downloadImage(uri, tmpFile);
            downloadedImagesLiveData.addSource(downloadLiveData, new Observer<NetworkBoundResource<File>>() {
                @Override
                public void onChanged(NetworkBoundResource<File> imageResource) {
                    // Null and loading updates are ignored. On the first success or failure the
                    // observer detaches itself, so each URI is removed from the pending list once.
                    if(imageResource != null && !imageResource.isLoading()) {
                        downloadLiveData.removeObserver(this);
                        toDownloadUris.remove(uri);
                        if(imageResource.isSuccess()) {
                            File downloadedFile = imageResource.getData();
                            // Positions follow completion order, not input order: each image gets
                            // the list size at the moment it finishes, so images are numbered 0,
                            // 1, 2 in the order their downloads end.
                            downloadedUris.add(new ComposePostImage(Uri.fromFile(downloadedFile), downloadedUris.size()));
                        }
                        if(toDownloadUris.isEmpty()) {
                            downloadedImagesLiveData.setValue(downloadedUris);
                        }
                    }
                }
            });
            i++;
        }
    }
}
