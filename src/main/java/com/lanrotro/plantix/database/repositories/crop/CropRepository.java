/*
 * Serves crop records from the local database as a lazily created singleton and fetches any crop
 * that is not stored from the remote API. getCrop maps the DAO's observable row through
 * resolveCrop, which starts a request only when the row is null. The request's success listener
 * passes the response to saveCrop, which inserts a new entity on the disk executor, and the insert
 * then reaches observers through the same observable row. Failed requests are only logged.
 */
package com.lanrotro.plantix.database.repositories.crop;

import androidx.lifecycle.Transformations;

import androidx.lifecycle.LiveData;

import com.google.android.gms.tasks.Task;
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
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile CropRepository instance;

    public ApeAPIService apeAPIService;
    public AppExecutors executors;
    public CropDao cropDao;

    /**
     * Takes the API service, executors and database from application-wide singletons, so the
     * application object has to be set up before the first getInstance call.
     */
    public CropRepository() {

        this.apeAPIService = APIClient.getInstance().apeAPIService;
        this.executors = App.get().getAppExecutors();
        this.cropDao = new CropDao_Impl(App.get().getPeatDatabase());
    }

    public static CropRepository getInstance() {
        if (instance == null) {
            synchronized (CropRepository.class) {
                if (instance == null) {

                    instance = new CropRepository();
                }
            }
        }
        return instance;
    }

    public void deleteAll() {
        cropDao.deleteAll();
    }

    public CropEntity resolveCrop(String cropName, CropEntity cropEntity) {
        if (cropEntity == null) {
            String language = UserRepositoryImpl.getInstance().getUserLanguage();
            GetCropTask getCropTask = new GetCropTask(apeAPIService);
            // Labels the request with language and crop; for example, language "en" and crop
            // "rice" give "[en; rice]".
            getCropTask.requestInfo = "[" + language + "; " + cropName + "]";
            getCropTask.apeAPIService.getCrops(language, cropName).enqueue(getCropTask);
            Task<CropResponse> cropTask = getCropTask.cropTask;
            // The saved row re-emits through getCrop's observable rather than through this
            // method's return value, which stays null on this path.
            cropTask.addOnSuccessListener(this::saveCrop);
            cropTask.addOnFailureListener(e -> Budgie.e(e.getMessage(), e.getCause()));
        }
        return cropEntity;
    }

    /**
     * The stored crop of this key and cultivation type. When no crop of the key is stored, a fetch
     * starts and the crop arrives once it is saved; until then, and for a stored crop of another
     * cultivation type, the value is null.
     */
    public LiveData<Crop> getCrop(String cropKey, String cultivationType) {
        return Transformations.map(cropDao.getCrop(cropKey), cropEntity -> {
            // Runs on every emission, so each emission of a null row starts another request.
            resolveCrop(cropKey, cropEntity);
            if (cropEntity == null || (cultivationType != null && !cultivationType.equals(cropEntity.cultivationType))) {
                return (Crop) null;
            }
            return (Crop) cropEntity;
        });
    }

    public void saveCrop(final CropResponse cropResponse) {
        executors.diskIO().execute(() -> cropDao.insert(
                new CropEntity(cropResponse.hostId, cropResponse.cultivationType, cropResponse.description,
                        cropResponse.soilDescription, cropResponse.laborIntensity,
                        cropResponse.wateringIntensity, cropResponse.phRangeFrom,
                        cropResponse.phRangeTo, cropResponse.tempGrowthMin,
                        cropResponse.tempGrowthMax, cropResponse.cycleLengthMin,
                        cropResponse.cycleLengthMax)
        ));
    }
}
