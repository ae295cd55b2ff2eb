/*
 * Keeps the records of gathered images and the user's current crop and pathogen selection.
 * storeAndSchedule reads that selection from preferences and builds an entity with user, location
 * and session data. Then, on the disk executor, it bumps the persisted taken count, inserts the
 * row and starts an upload worker with the new row id. createUploadRequest later turns a stored
 * entity into the upload body. Read methods pass on the DAO's LiveData, mapped into GatherImage
 * lists, and one process-wide instance is shared through getInstance.
 */
package com.lanrotro.plantix.gather;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import android.location.Location;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.api.models.gather.GatherImageUploadRequest;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.daos.GatherImageDao;
import com.lanrotro.plantix.database.daos.GatherImageDao_Impl;
import com.lanrotro.plantix.database.repositories.gather.GatherImage;
import com.lanrotro.plantix.database.tables.gather.GatherImageEntity;
import com.lanrotro.plantix.gather.workers.GatherImageUploadWorker;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.CollectionUtil;
import com.lanrotro.plantix.util.ConnectivityUtils;
import com.lanrotro.plantix.util.DefValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class GatherRepository {

    /**
     * volatile so the double-checked getInstance publishes a fully built instance to every thread.
     */
    private static volatile GatherRepository instance;
    private GatherImageDao gatherDao;
    private AppExecutors executors;
    /**
     * In-memory counter used only for session grouping, apart from the persisted
     * GATHER_COUNT_IMAGES_TAKEN. It starts at 0 in each process and again after resetTakenImages.
     */
    private int takenImagesCount = 0;
    private String sessionId;

    private GatherRepository() {
        executors = App.get().getAppExecutors();
        gatherDao = new GatherImageDao_Impl(App.get().getPeatDatabase());
    }

    /**
     * The unlocked first check skips the lock once the instance exists. The second check, inside
     * the lock, stops two threads racing on the first call from each building an instance.
     */
    public static GatherRepository getInstance() {
        if (instance == null) {
            synchronized (GatherRepository.class) {
                if (instance == null) {
                    instance = new GatherRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<Integer> getPendingCount() {
        return gatherDao.getPendingCount();
    }

    public LiveData<List<GatherImage>> getLatestImages(int offset) {
        // Each list the DAO emits is converted by CollectionUtil.map into GatherImage objects, and
        // Transformations.map runs that conversion on the main thread.
        return Transformations.map(gatherDao.getLatest(offset), CollectionUtil::map);
    }

    public LiveData<List<GatherImage>> getAllImages() {
        return Transformations.map(gatherDao.getAll(), CollectionUtil::map);
    }

    public void storeAndSchedule(@NonNull Uri sourceImageUri, @NonNull String fileName) {
        String userId = UserRepository.getInstance().getUserId();
        String userCountry = UserRepository.getInstance().getUserCountry();
        String deviceCountry = DefValue.get(Locale.getDefault().getCountry(), "");

        // Location and selections are read once on the calling thread, so their values are fixed
        // before the write is queued.
        Location location = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);
        // Without a prior pick these fall back to "unknown" and pathogen id -1, so an image taken
        // before any selection is still stored.
        String cropId = PeatPreferences.GATHER_SELECTED_CROP_ID.get("unknown");
        String cropStage = PeatPreferences.GATHER_SELECTED_CROP_STAGE.get("unknown");
        String pathogenName = PeatPreferences.GATHER_SELECTED_PATHOGEN_NAME.get("unknown");
        String pathogenScientificName = PeatPreferences.GATHER_SELECTED_PATHOGEN_SCIENTIFIC.get("unknown");
        int pathogenId = PeatPreferences.GATHER_SELECTED_PATHOGEN_ID.get(-1);

        // getCurrentSessionId is evaluated here on the caller's thread, so session assignment
        // follows the order of calls, not the order of inserts.
        GatherImageEntity entity = new GatherImageEntity(userId, userCountry, deviceCountry, getUUID(),
                getCurrentSessionId(), sourceImageUri.getPath(), fileName, cropId,
                pathogenId, pathogenName, pathogenScientificName,
                location.getLatitude(), location.getLongitude(),
                location.getAltitude(), location.getAccuracy(), location.getProvider(),
                "2.7.0", 159,
                cropStage, System.currentTimeMillis(), false);

        // Counter bump, insert and worker start run in sequence inside one disk task, so the
        // worker is handed the id of a row that already exists.
        executors.diskIO().execute(() -> {
            incrementTakenImagesCounter();
            long id = gatherDao.insertGatherImage(entity);
            GatherImageUploadWorker.run((int) id);
        });
    }

    public GatherImageEntity getByIdSync(int id) {
        return gatherDao.getByIdSync(id);
    }

    public void delete(GatherImageEntity image) {
        gatherDao.delete(image);
    }

    public void update(@NonNull GatherImageEntity gatherImage) {
        gatherDao.update(gatherImage);
    }

    @NonNull
    public GatherImageUploadRequest createUploadRequest(@NonNull GatherImageEntity image) {
        // Language, flavor and connection type are read when the request is built, not stored with
        // the image, so they reflect the device at upload time.
        String deviceLanguage = UserRepository.getInstance().getUserLanguage();
        String buildFlavor = BuildFlavor.getCurrent().getName();
        String connectionType = ConnectivityUtils.getConnectionType(App.get());

        return new GatherImageUploadRequest(
                image.userId, image.imageUid, image.sessionId,
                image.cropId, image.latitude, image.longitude, image.altitude,
                image.locationAccuracy, image.locationProvider,
                image.appVersionName, image.appVersion, getFormattedDate(image.createdAt),
                image.deviceCountry, image.userCountry, deviceLanguage,
                image.fileName, buildFlavor, connectionType, false,
                App.get().getPackageName(), image.pathogenId, image.pathogenNameEn, image.pathogenScientificName);
    }

    void setSelectedCropId(String id) {
        PeatPreferences.GATHER_SELECTED_CROP_ID.set(id);
    }

    void setSelectedCropStage(String stage) {
        PeatPreferences.GATHER_SELECTED_CROP_STAGE.set(stage);
    }

    void setSelectedPathogen(int pathogenId, String name, String scientificName) {
        PeatPreferences.GATHER_SELECTED_PATHOGEN_ID.set(pathogenId);
        PeatPreferences.GATHER_SELECTED_PATHOGEN_NAME.set(name);
        PeatPreferences.GATHER_SELECTED_PATHOGEN_SCIENTIFIC.set(scientificName);
    }

    /**
     * Only zeroes the session counter, so the next stored image goes 0 to 1 in getCurrentSessionId
     * and opens a fresh session id.
     */
    void resetTakenImages() {
        takenImagesCount = 0;
    }

    public void incrementValidImagesCounter() {
        // Persisted across restarts, and a missing value counts as 0, so the first call stores 1.
        PeatPreferences.GATHER_COUNT_VALID_IMAGES_UPLOADED.set(PeatPreferences.GATHER_COUNT_VALID_IMAGES_UPLOADED.get(0) + 1);
    }

    public int getValidImagesUploadedCount() {
        return PeatPreferences.GATHER_COUNT_VALID_IMAGES_UPLOADED.get(0);
    }

    private void incrementTakenImagesCounter() {
        // Called only from the disk-IO task in storeAndSchedule, once per stored image.
        PeatPreferences.GATHER_COUNT_IMAGES_TAKEN.set(PeatPreferences.GATHER_COUNT_IMAGES_TAKEN.get(0) + 1);
    }

    public LiveData<Integer> getTakenImagesCountLiveData() {
        // Emits the persisted taken count, with 0 while nothing is stored.
        return PeatPreferences.GATHER_COUNT_IMAGES_TAKEN.getLiveData(0);
    }

    public Integer getTakenImagesCount() {
        return PeatPreferences.GATHER_COUNT_IMAGES_TAKEN.get(0);
    }

    // A new session id is created for the first image and again once more than 20 images were taken.
    private String getCurrentSessionId() {
        // Calls 1 to 20 share one id. Call 21 gets a new id and sets the count to 1, so calls 21
        // to 40 share that id.
        takenImagesCount++;

        if (takenImagesCount == 1) {
            sessionId = getUUID();
        } else if (takenImagesCount > 20) {
            sessionId = getUUID();
            takenImagesCount = 1;
        }
        return sessionId;
    }

    /**
     * A random UUID string, used both as each image's own uid and as a session id.
     */
    private String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Formats in the default time zone as eight date digits, an underscore and six 24-hour time
     * digits. Locale.US keeps the digits ASCII on any device language.
     */
    private String getFormattedDate(long createdAtTimestamp) {
        // A fresh formatter per call keeps SimpleDateFormat, which is not thread-safe, out of
        // shared state.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return formatter.format(new Date(createdAtTimestamp));
    }
}
