package com.lanrotro.plantix.domain;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.io.File;
import java.util.List;

/**
 * The device's shared images: recent gallery images, downloads into the gallery, deletes.
 */
public interface MediaStoreRepository {

    void deleteMediaImage(@NonNull Uri imageUri);

    LiveData<NetworkBoundResource<File>> downloadImage(Uri imageUri);

    LiveData<List<Uri>> getRecentImages(int limit);
}
