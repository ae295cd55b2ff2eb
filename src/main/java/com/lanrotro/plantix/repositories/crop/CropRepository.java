/*
 * Serves crop details by reading them from the local crop DAO and, when none is stored, requesting
 * them from the remote API and storing the response. getCropDetails maps the DAO's LiveData
 * through getCrop, so an emission with no crop starts a request whose success listener calls
 * saveCrop. The insert in saveCrop is expected to make the DAO emit again, this time with the
 * stored entity. One shared instance is created lazily on first use.
 */
package com.lanrotro.plantix.repositories.crop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.android.gms.tasks.OnSuccessListener;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.daos.CropDao;
import com.lanrotro.plantix.database.daos.CropDao_Impl;
import com.lanrotro.plantix.database.tables.crop.CropEntity;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tasks.crop.GetCropTask;

public final class CropRepository {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed repository.
     */
    public static volatile CropRepository instance;
    public ApeAPIService apeAPIService;
    public AppExecutors executors;

    public CropDao cropDao;


    /**
     * Pulls every dependency from the App and APIClient singletons, so the application must be set
     * up before the first getInstance call.
     */
    public CropRepository() {
        apeAPIService = APIClient.getInstance().apeAPIService;
        executors = App.get().getAppExecutors();
        cropDao = new CropDao_Impl(App.get().getPeatDatabase());
    }

    public static CropRepository getInstance() {
        if (instance == null) {
            synchronized (CropRepository.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new CropRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The instance reads the same API service, DAO and executors from the app itself.
     */
    public static CropRepository getInstanceOrCreate(ApeAPIService apeAPIService, com.lanrotro.plantix.data.database.room.daos.CropDao cropDao, AppExecutors executors) {
        return getInstance();
    }

    /**
     * Runs the delete on the caller's thread, unlike saveCrop, which moves its insert to the disk
     * executor.
     */
    public final void deleteAll() {
        cropDao.deleteAll();
    }

    /**
     * Returns the given crop unchanged. When it is null, a request starts and null is returned at
     * once, and each further null emission starts another request.
     */
    public final CropEntity getCrop(String cropId, CropEntity crop) {
        if (crop == null) {
            // Not cached locally, fetch it from the API and store the response
            String language = UserRepositoryImpl.getInstance().getUserLanguage();
            GetCropTask task = new GetCropTask(apeAPIService);
            // Tags the request with language and id, for example "[en; 42]".
            task.requestInfo = "[" + language + "; " + cropId + "]";
            task.apeAPIService.getCrops(language, cropId).enqueue(task);
            // On failure the error is only logged, so the LiveData keeps emitting null.
            task.cropTask.addOnSuccessListener((OnSuccessListener<CropResponse>) this::saveCrop)
                    .addOnFailureListener(error -> Budgie.e(error.getMessage(), error.getCause()));
        }
        return crop;
    }

    /**
     * The stored details of one crop. While none is stored, a fetch starts through getCrop and the
     * value is null until the response has been saved.
     */
    public final LiveData<CropEntity> getCropDetails(String cropId) {
        return Transformations.map(cropDao.getCrop(cropId), crop -> getCrop(cropId, crop));
    }

    public final void saveCrop(CropResponse cropResponse) {
        // Copies the response fields one to one into a new entity and inserts it on the disk IO
        // executor, off the thread that delivered the response.
        executors.diskIO().execute(() -> cropDao.insert(new CropEntity(cropResponse.hostId,
                cropResponse.cultivationType, cropResponse.description, cropResponse.soilDescription,
                cropResponse.laborIntensity, cropResponse.wateringIntensity, cropResponse.phRangeFrom,
                cropResponse.phRangeTo, cropResponse.tempGrowthMin, cropResponse.tempGrowthMax,
                cropResponse.cycleLengthMin, cropResponse.cycleLengthMax)));
    }
}
