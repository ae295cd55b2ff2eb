/*
 * Keeps diagnosis images in the local database and serves them to callers as LiveData, while
 * sending new images and later edits to the server. A new image gets its fields from the user, the
 * locale and the last known location, is inserted on the disk executor and is passed by id to the
 * upload worker. The caller gets a LiveData that switches to the stored row once its id is known.
 * Reads use distinct-filtered DAO queries and then drop rows whose image file is gone or whose
 * state is invalid. Edits to the user's crop or pathogen choice update the database, resend
 * metadata, refresh the updated-at time and adjust community tags, all as tasks on the disk
 * executor.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import android.location.Location;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageMetaUpdateRequest;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageMetaUpdateRequestBuilder;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageUploadRequest;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageUploadRequestBuilder;
import com.lanrotro.plantix.api.models.diagnosis.NetResponse;
import com.lanrotro.plantix.api.models.diagnosis.ProbabilityResponse;
import com.lanrotro.plantix.api.models.diagnosis.UploadResponse;
import com.lanrotro.plantix.base.repos.DiagnosisImageRepo;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.PeatDatabase;
import com.lanrotro.plantix.database.daos.ImageDao;
import com.lanrotro.plantix.database.daos.UserSelectedResultDao;
import com.lanrotro.plantix.database.tables.diagnosis.DiagnosisImageEntity;
import com.lanrotro.plantix.database.tables.diagnosis.DiagnosisImageUploadData;
import com.lanrotro.plantix.database.tables.diagnosis.DiseaseNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.EnvironmentNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.ImageAdditionalInfoEntity;
import com.lanrotro.plantix.database.tables.diagnosis.ObjectNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.PlantNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.UserSelectedResultEntity;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.diagnosis.workers.ImageUploadWorker;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.tasks.upload.UploadMetaTask;
import com.lanrotro.plantix.util.CollectionUtil;
import com.lanrotro.plantix.util.ConnectivityUtils;
import com.lanrotro.plantix.util.DefValue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton built by getInstance. Public writers queue their database work on the
 * disk executor and return at once, so callers never block on the database; storeUploadResult and
 * getForUploadByIdSync are the exceptions and run on the caller's thread.
 */
public class DiagnosisImageRepository implements DiagnosisImageRepo {

    /**
     * Volatile so that a thread which sees a non-null reference in the unsynchronized first check
     * in getInstance also sees the fully constructed repository.
     */
    private static volatile DiagnosisImageRepository instance;
    /**
     * Supplies the disk executor used for database and file work and the main-thread executor used
     * for the metadata completion listener.
     */
    final AppExecutors executors;
    /**
     * Image table access, used for inserts, reads, deletes, upload state, timestamps and post
     * keys.
     */
    private final ImageDao imageDao;
    /**
     * Access to the user's chosen crop and pathogen per image, read before each change so the old
     * value can be passed to the tag calls.
     */
    private final UserSelectedResultDao userResultDao;

    private DiagnosisImageRepository(PeatDatabase database, AppExecutors executors) {
        this.executors = executors;
        this.imageDao = database.imageDao();
        this.userResultDao = database.userSelectedResultDao();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building a repository.
     */
    public static DiagnosisImageRepository getInstance() {
        if (instance == null) {
            synchronized (DiagnosisImageRepository.class) {
                if (instance == null) {
                    App app = App.get();
                    PeatDatabase peatDatabase = app.getPeatDatabase();
                    instance = new DiagnosisImageRepository(peatDatabase, app.getAppExecutors());
                    // Cleanup starts only here, inside the lock, so it runs once per process,
                    // right after the single instance is created.
                    instance.cleanUp();
                }
            }
        }
        return instance;
    }

    /**
     * Cleans up invalid stored diagnosis images.
     */
    private void cleanUp() {
        // Loads every stored image once, finds those whose file is missing or whose state is
        // invalid, and deletes them by id on the disk executor.
        final LiveData<List<DiagnosisImageUploadData>> allImages = imageDao.getAllImages();
        allImages.observeForever(new Observer<List<DiagnosisImageUploadData>>() {
            @Override
            public void onChanged(@Nullable List<DiagnosisImageUploadData> imageList) {
                // The observer removes itself on the first emission, so later changes to the table
                // never rerun the cleanup, and the forever-observer does not stay registered.
                allImages.removeObserver(this);
                if(imageList != null && !imageList.isEmpty()) {
                    // The scan checks file existence for each image, so it runs on the disk
                    // executor instead of the thread that delivered the LiveData value.
                    DiagnosisImageRepository.this.executors.diskIO().execute(() -> {
                        List<Integer> invalidImageIdList = new ArrayList<>();
                        for (DiagnosisImageUpload image : DiagnosisImageUpload.createList(imageList)) {
                            if(isImageInvalid(image)) {
                                final int ID = image.getId();
                                invalidImageIdList.add(ID);
                            }
                        }
                        if(invalidImageIdList.size() > 0) {
                            Crashlytics.log("DiagnosisImageRepository.cleanUp()");
                        }
                        // Safe when nothing was found: delete returns at once for an empty list.
                        delete(invalidImageIdList);
                    });
                }
            }
        });
    }



    /**
     * Decides whether two emissions of the same image row differ in the fields checked here: id,
     * notify flag, created, updated and synced times, and the sync-needed flag. Upload state is
     * not compared here; IMAGE_DISTINCT_CALLBACK checks it separately.
     */
    private static final EntityDistinctUtil.Callback<DiagnosisImageEntity> ENTITY_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<DiagnosisImageEntity>() {
        @Override
        protected boolean areContentsTheSame(@NonNull DiagnosisImageEntity item, @NonNull DiagnosisImageEntity other) {
            if(item.getId() != other.getId()) {
                return false;
            }
            if(item.isNotifyOnUpload() != other.isNotifyOnUpload()) {
                return false;
            }
            if(item.getCreatedAt() != other.getCreatedAt()) {
                return false;
            }
            if(item.getUpdatedAt() != other.getUpdatedAt()) {
                return false;
            }
            if(item.getSyncedAt() != other.getSyncedAt()) {
                return false;
            }
            if(item.isSyncNeeded() != other.isSyncNeeded()) {
                return false;
            }

            return true;
        }
    };

    /**
     * Decides whether a joined image row changed enough to emit again: the image entity, its
     * upload state, the user's crop, pathogen and result state, and the community post key. The
     * user selection and additional info must both be non-null, since their getters are called
     * without checks.
     */
    private static final EntityDistinctUtil.Callback<DiagnosisImageUploadData> IMAGE_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<DiagnosisImageUploadData>() {
        @Override
        protected boolean areContentsTheSame(@NonNull DiagnosisImageUploadData item, @NonNull DiagnosisImageUploadData other) {
            DiagnosisImageEntity itemImageData = item.getDiagnosisImage();
            DiagnosisImageEntity otherImageData = other.getDiagnosisImage();
            if(!ENTITY_DISTINCT_CALLBACK.areObjectsTheSame(itemImageData, otherImageData)) {
                return false;
            }
            if(itemImageData.getUploadState() != otherImageData.getUploadState()) {
                return false;
            }

            UserSelectedResultEntity itemUserSelectedResult = item.getUserSelectedResult();
            UserSelectedResultEntity otherUserSelectedResult = other.getUserSelectedResult();
            if(itemUserSelectedResult.getId() != otherUserSelectedResult.getId()) {
                return false;
            }
            // Crop keys that differ only in letter case count as unchanged, so such an update
            // emits nothing new. Both crop keys must be non-null, or this comparison throws.
            if(!itemUserSelectedResult.getCropKey().equalsIgnoreCase(otherUserSelectedResult.getCropKey())) {
                return false;
            }
            if(itemUserSelectedResult.getPathogenPeatId() != otherUserSelectedResult.getPathogenPeatId()) {
                return false;
            }
            if(itemUserSelectedResult.getResultStateId() != otherUserSelectedResult.getResultStateId()) {
                return false;
            }

            ImageAdditionalInfoEntity itemAdditionalImageData = item.getAdditionalInfo();
            ImageAdditionalInfoEntity otherAdditionalImageData = other.getAdditionalInfo();
            if(itemAdditionalImageData.getId() != otherAdditionalImageData.getId()) {
                return false;
            }
            // Null-safe equality: two null post keys count as equal, and a null key against a
            // non-null one counts as a change.
            if(itemAdditionalImageData.getForumPostKey() == null ? otherAdditionalImageData.getForumPostKey() != null : !itemAdditionalImageData.getForumPostKey().equals(otherAdditionalImageData.getForumPostKey())) {
                return false;
            }

            return true;
        }
    };

    @Override
    public LiveData<DiagnosisImageUpload> insertAndUploadImage(Uri imageUri, String imageName, boolean fromGallery, Hosts host) {
        Budgie.t(imageName, fromGallery, host);
        DiagnosisImageRepository self = this;
        final MutableLiveData<Integer> imageIdData = new MutableLiveData<>();
        // The entity is built on the calling thread, so the user, locale and location values are
        // taken at the moment of the call.
        final DiagnosisImageEntity image = createUpload(imageUri, imageName, fromGallery, host);
        executors.diskIO().execute(() -> {
            // The insert returns a long row id, which is narrowed to int because the rest of the
            // repository keys images by int.
            final int imageId = (int) self.imageDao.insertImage(image);
            // The id is posted before the worker starts; postValue hands it to the main thread,
            // where switchMap begins observing that row.
            imageIdData.postValue(imageId);
            ImageUploadWorker.run(imageId);
        });
        // switchMap keeps only the latest id, so the returned LiveData tracks exactly the one
        // image inserted by this call.
        return Transformations.switchMap(imageIdData, self::getImageById);
    }

    /**
     * Fills every field the upload request later needs. Two separate random UUIDs give the image
     * id and the session id. A missing host leaves forVariety empty instead of null, and a missing
     * device country falls back to the empty string through DefValue.
     */
    private DiagnosisImageEntity createUpload(Uri imageUri, String imageName, boolean fromGallery, Hosts host) {
        final String userId = UserRepository.getInstance().getUserId();
        final String userCountry = UserRepository.getInstance().getUserCountry();
        final String deviceCountry = DefValue.get(Locale.getDefault().getCountry(), "");
        final String forCropKey = host != null ? host.key : "";
        // Takes the last known location if it is at most seven days old, otherwise the dummy
        // location, so the latitude, longitude and accuracy setters below always receive a
        // Location.
        final Location l = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);

        DiagnosisImageEntity image = new DiagnosisImageEntity();
        image.setUserId(userId);
        image.setUserCountry(userCountry);
        image.setDeviceCountry(deviceCountry);
        image.setImageUid(UUID.randomUUID().toString());
        image.setImageSessionUid(UUID.randomUUID().toString());
        // Only the path part of the Uri is kept; hasNoImageFile later opens it as a plain file
        // path.
        image.setUri(imageUri.getPath());
        image.setAppVersion(159);
        image.setAppVersionName("2.7.0");
        image.setFromGallery(fromGallery);
        image.setForVariety(forCropKey);
        image.setFileName(getServerFileName(userId, imageName));
        image.setLatitude(l.getLatitude());
        image.setLongitude(l.getLongitude());
        image.setAltitude(l.getAltitude());
        image.setPositionAccuracy(l.getAccuracy());
        image.setPositionProvider(l.getProvider());
        image.setUploadState(0);
        // Created and updated times share one timestamp, while synced time 0 together with the
        // sync-needed flag marks a row not yet synced.
        final long now = System.currentTimeMillis();
        image.setCreatedAt(now);
        image.setUpdatedAt(now);
        image.setSyncedAt(0);
        image.setSyncNeeded(true);
        return image;
    }

    /**
     * Inserts "_" plus the user id before the last dot. For "leaf.jpg" with user "u1" the result
     * is "leaf_u1.jpg"; for "a.b.png" it is "a.b_u1.png", since only the last dot counts. A name
     * with no dot is returned unchanged, without the user id.
     */
    private String getServerFileName(String userId, String fileName) {
        int indexOfDot = fileName.lastIndexOf('.');
        if(indexOfDot < 0) {
            return fileName;
        }
        String name = fileName.substring(0, indexOfDot);
        return name + "_" + userId + fileName.substring(indexOfDot);
    }

    @Override
    public void updateImageUploadState(int imageId, int newUploadState) {
        executors.diskIO().execute(() -> imageDao.updateUploadState(imageId, newUploadState));
    }

    /**
     * Reloads the row on the disk executor before sending, so the request carries the choice just
     * written. A missing row is skipped silently. When called from inside another disk task, this
     * read is queued after that task.
     */
    private void uploadMetaDataById(final int diagnosisImageId) {
        DiagnosisImageRepository self = this;
        executors.diskIO().execute(() -> {
            DiagnosisImageUploadData imageUploadData = imageDao.getImageByIdSync(diagnosisImageId);
            if(imageUploadData != null) {
                self.uploadMetaData(DiagnosisImageUpload.create(imageUploadData));
            }
        });

    }

    /**
     * The completion listener runs on the main thread and only logs; nothing is written back to
     * the database from this call.
     */
    private void uploadMetaData(@NonNull DiagnosisImageUpload diagnosisImageUpload) {
        UploadMetaTask.create(APIClient.getInstance().getUploadAPIService(), createMetaRequest(diagnosisImageUpload))
                .addOnCompleteListener(executors.mainThread(), task -> Budgie.d("Synced diagnosis meta data."));
    }

    @Override
    public void storeUploadResult(int imageId, UploadResponse response, long now) {
        imageDao.insertUploadResult(
                imageId,
                DatabaseEntityMapper.getDiseaseListFor(imageId, response),
                DatabaseEntityMapper.getPlantListFor(imageId, response),
                DatabaseEntityMapper.getEnvironmentListFor(imageId, response),
                DatabaseEntityMapper.getObjectListFor(imageId, response),
                DatabaseEntityMapper.getProbabilitiesFor(imageId, response),
                DatabaseEntityMapper.getFeedForwardNetResultFor(imageId, response),
                DatabaseEntityMapper.getUserSelectedFor(imageId),
                DatabaseEntityMapper.getAdditionalInfoFor(imageId),
                now
        );
    }

    @Override
    public DiagnosisImageUploadRequest createUploadRequest(DiagnosisImage image) {
        DiagnosisImageUploadRequestBuilder builder = new DiagnosisImageUploadRequestBuilder();
        builder
                .setUserId(image.getUserId())
                .setImageUid(image.getImageUid())
                .setImageSessionUid(image.getImageSessionUid())
                .setLatitude(image.getLatitude())
                .setLongitude(image.getLongitude())
                .setAltitude(image.getAltitude())
                .setPositionAccuracy(image.getPositionAccuracy())
                .setPositionProvider(image.getPositionProvider())
                .setAppVersionName(image.getAppVersionName())
                .setAppVersion(image.getAppVersion())
                .setDate(getFormattedDate(image.getCreatedAt()))
                .setDeviceLocale(image.getDeviceCountry())
                .setUserCountry(image.getUserCountry())
                .setUserLanguage(UserRepository.getInstance().getUserLanguage())
                .setServerFileName(image.getFileName())
                .setNetworkType(ConnectivityUtils.getConnectionType(App.get()))
                .setForVariety(image.getForVariety())
                .setImageFromGallery(image.isFromGallery())
                .setPackageName(App.get().getPackageName())
                .setIsImageFromGuide(image.isFromGuideHealthCheck())
                .setCurrentDayGuide(image.getGuideCurrentDay());

        return builder.build();
    }

    /**
     * The crop key prefers the user's confirmed choice; a null or empty choice falls back to the
     * crop the image was taken for. For example, an empty user choice with forVariety "tomato"
     * sends "tomato". The user selection must be non-null, since its pathogen id is read directly.
     */
    private DiagnosisImageMetaUpdateRequest createMetaRequest(DiagnosisImageUpload diagnosisImageUpload) {
        String confirmedCropKey = diagnosisImageUpload.getCropKeyFromUserSelection();
        if(confirmedCropKey == null || confirmedCropKey.isEmpty()) {
            confirmedCropKey = diagnosisImageUpload.getDiagnosisImage().getForVariety();
        }
        DiagnosisImageMetaUpdateRequestBuilder builder = new DiagnosisImageMetaUpdateRequestBuilder();
        builder
                .setUserId(diagnosisImageUpload.getUserId())
                .setImageUid(diagnosisImageUpload.getDiagnosisImage().getImageUid())
                .setImageSessionUid(diagnosisImageUpload.getDiagnosisImage().getImageSessionUid())
                .setCropKey(confirmedCropKey)
                .setPathogenId(diagnosisImageUpload.getUserSelection().getPathogenPeatId())
                .setServerFileName(diagnosisImageUpload.getDiagnosisImage().getFileName());

        return builder.build();
    }


    /**
     * A new formatter per call, because SimpleDateFormat is not safe to share between threads.
     * Locale.US keeps the digits ASCII, and the pattern gives an eight-digit date, an underscore,
     * then a 24-hour time with seconds, in the device's default time zone.
     */
    private String getFormattedDate(long time) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
    }

    @Override
    public LiveData<DiagnosisImageUpload> getImageById(int diagnosisImageId) {
        return Transformations.map(
                imageDao.getImageByIdDistinct(diagnosisImageId, IMAGE_DISTINCT_CALLBACK),
                this::filterForExisting
        );
    }

    @Override
    public LiveData<List<DiagnosisImageUpload>> getAllImagesWithUriOrdered() {
        return Transformations.map(
                imageDao.getAllImagesWithUriDistinct(IMAGE_DISTINCT_CALLBACK),
                this::filterOnlyValidImages
        );
    }

    @Nullable
    private DiagnosisImageUpload filterForExisting(@Nullable DiagnosisImageUploadData data) {
        if(data == null) {
            return null;
        }
        if(hasNoImageFile(data.getDiagnosisImage().getUri())) {
            return null;
        }
        return DiagnosisImageUpload.create(data);
    }

    @NonNull
    private List<DiagnosisImageUpload> filterOnlyValidImages(@NonNull List<DiagnosisImageUploadData> diagnosisImages) {
        List<DiagnosisImageUpload> images = DiagnosisImageUpload.createList(diagnosisImages);
        for (Iterator<DiagnosisImageUpload> iterator = images.iterator(); iterator.hasNext();) {
            DiagnosisImageUpload currentImage = iterator.next();
            if(isImageInvalid(currentImage)) {
                iterator.remove();
            }
        }
        return images;
    }

    /**
     * Shared by cleanUp and the list filters: an image is invalid when its file is missing or when
     * its diagnosis state reports an invalid image state.
     */
    final boolean isImageInvalid(DiagnosisImageUpload diagnosisImage) {
        if(hasNoImageFile(diagnosisImage.getImageUri())) {
            return true;
        }

        return diagnosisImage.getDiagnosisState().isInvalidImageState();
    }

    /**
     * The path must be non-null, since the File constructor throws NullPointerException for a null
     * path. Each call touches the file system.
     */
    private boolean hasNoImageFile(String filepath) {
        File file = new File(filepath);
        return !file.exists();
    }

    @Override
    public DiagnosisImage getForUploadByIdSync(int diagnosisImageId) {
        return imageDao.getByIdSync(diagnosisImageId);
    }

    @Override
    public LiveData<Integer> getCountOfImagesEligibleForUpload() {
        return imageDao.getCountOfImagesEligibleForUpload();
    }

    @Override
    public LiveData<List<DiagnosisImageUpload>> getLatestImages(int limit) {
        return Transformations.map(
                imageDao.getLatestImagesDistinct(limit, IMAGE_DISTINCT_CALLBACK),
                this::filterOnlyValidImages
        );
    }

    @Override
    public LiveData<DiagnosisImageUpload> getLatestImageWith(int limit) {
        return Transformations.map(
                imageDao.getLatestImageWithResult(limit),
                DiagnosisImageUpload::create
        );
    }

    @Override
    public void changeCropFor(final int diagnosisImageId, final String newCropKey) {
        executors.diskIO().execute(() -> {
            final UserSelectedResultEntity userEntity = userResultDao.getResultById(diagnosisImageId);
            String oldCropKey = userEntity != null ? userEntity.getCropKey() : null;
            userResultDao.changeCropKeyFor(diagnosisImageId, newCropKey);
            uploadMetaDataById(diagnosisImageId);
            updateUpdatedAtFor(diagnosisImageId);
            String imageUid = imageDao.getImageUidById(diagnosisImageId);
            if(imageUid != null && !newCropKey.isEmpty()) {
                String userId = UserRepository.getInstance().getUserId();
                Repositories.getCommunityApi().replaceTagForDiagnosis(userId, imageUid, newCropKey, oldCropKey);
            }
        });
    }

    @Override
    public void updateSetUserStateAndUserCropKeyFor(final int diagnosisImageId, final String cropKey) {
        executors.diskIO().execute(() -> {
            final UserSelectedResultEntity resultById = userResultDao.getResultById(diagnosisImageId);

            String oldCropKey = resultById != null ? resultById.getCropKey() : null;
            userResultDao.upsertStateAndCropKeyFor(diagnosisImageId, cropKey);
            uploadMetaDataById(diagnosisImageId);
            updateUpdatedAtFor(diagnosisImageId);
            String imageUid = imageDao.getImageUidById(diagnosisImageId);
            if(imageUid != null) {
                String userId = UserRepository.getInstance().getUserId();
                Repositories.getCommunityApi().replaceTagForDiagnosis(userId, imageUid, cropKey, oldCropKey);
            }
        });
    }

    @Override
    public void updateSetUserStateAndUserPeatId(final int diagnosisImageId, int peatId) {
        executors.diskIO().execute(() -> {
            final UserSelectedResultEntity userSelectedResult = userResultDao.getResultById(diagnosisImageId);
            String oldTag = null;
            if(userSelectedResult != null && userSelectedResult.getPathogenPeatId() != -1) {
                oldTag = String.valueOf(userSelectedResult.getPathogenPeatId());
            }
            userResultDao.upsertStateAndPeatIdKeyFor(diagnosisImageId, peatId);
            uploadMetaDataById(diagnosisImageId);
            updateUpdatedAtFor(diagnosisImageId);
            String imageUid = imageDao.getImageUidById(diagnosisImageId);
            if(imageUid != null) {
                String userId = UserRepository.getInstance().getUserId();
                if(peatId != -1) {
                    Repositories.getCommunityApi().replaceTagForDiagnosis(userId, imageUid, String.valueOf(peatId), oldTag);
                } else if(oldTag != null) {
                    Repositories.getCommunityApi().removeTagForDiagnosis(userId, imageUid, oldTag);
                }
            }
        });
    }


    /**
     * The timestamp is taken when the queued task runs, not when the update was requested.
     */
    private void updateUpdatedAtFor(int diagnosisImageId) {
        DiagnosisImageRepository self = this;
        executors.diskIO().execute(() -> self.imageDao.setUpdatedAtFor(diagnosisImageId, System.currentTimeMillis()));
    }

    @Override
    public void updateSetPostKeyFor(int diagnosisImageId, String communityPostKey) {
        DiagnosisImageRepository self = this;
        // Queued on the disk executor; only the post key is written, and the updated-at time is
        // left unchanged.
        executors.diskIO().execute(() -> self.imageDao.updatePostKeyFor(diagnosisImageId, communityPostKey));
    }


    @Override
    public void deleteById(int imageId) {
        DiagnosisImageRepository self = this;
        executors.diskIO().execute(
                () -> {
                    DiagnosisImageEntity imageEntity = new DiagnosisImageEntity();
                    imageEntity.setId(imageId);
                    self.imageDao.delete(imageEntity);
                }
        );
    }

    /**
     * Returns at once for an empty list. The sublists are views of the given list and the delete
     * runs later on the disk executor, so the caller must not change the list afterwards. For 2500
     * ids the split gives 999 and 1501, and the 1501 splits again into 999 and 502, so three
     * delete tasks are queued.
     */
    public void delete(final List<Integer> imageIdList) {
        if(imageIdList.isEmpty()) {
            return;
        }
        // Deletes in chunks of at most 999 ids per query
        if(imageIdList.size() > 999) {
            List<Integer> subListOne = imageIdList.subList(0, 999);
            List<Integer> subListTwo = imageIdList.subList(999, imageIdList.size());
            delete(subListOne);
            delete(subListTwo);
            return;
        }

        DiagnosisImageRepository self = this;
        executors.diskIO().execute(
                () -> self.imageDao.delete(imageIdList));
    }

    /**
     * Turns one server upload response into the rows stored per image. The four net-result mappers
     * copy name, peat id, rank and similarity in the same way, and differ only in the response
     * field they read and the entity type they build.
     */
    private static class DatabaseEntityMapper {
        private static List<DiseaseNetResultEntity> getDiseaseListFor(int imageId, UploadResponse uploadResponse) {
            final Collection<NetResponse> netResultEntities = CollectionUtil.getNonNull(uploadResponse.responses);
            List<DiseaseNetResultEntity> diseaseResults = new ArrayList<>(netResultEntities.size());
            for (NetResponse currentNetResultEntity : netResultEntities) {
                DiseaseNetResultEntity currentDiseaseResult = new DiseaseNetResultEntity();
                currentDiseaseResult.setImageId(imageId);
                currentDiseaseResult.setName(currentNetResultEntity.name);
                currentDiseaseResult.setPeatId(currentNetResultEntity.peatId);
                currentDiseaseResult.setRank(currentNetResultEntity.rank);
                currentDiseaseResult.setSimilarity(currentNetResultEntity.similarity);
                diseaseResults.add(currentDiseaseResult);
            }
            // Each entity takes the local image id, not any id from the server, so the result rows
            // join to the stored image.
            return diseaseResults;        }

        private static List<PlantNetResultEntity> getPlantListFor(int imageId, UploadResponse uploadResponse) {
            final Collection<NetResponse> netResultEntities = CollectionUtil.getNonNull(uploadResponse.plantNetResponse);
            List<PlantNetResultEntity> results = new ArrayList<>(netResultEntities.size());
            for (NetResponse currentNetResultEntity : netResultEntities) {
                PlantNetResultEntity currentResult = new PlantNetResultEntity();
                currentResult.setImageId(imageId);
                currentResult.setName(currentNetResultEntity.name);
                currentResult.setPeatId(currentNetResultEntity.peatId);
                currentResult.setRank(currentNetResultEntity.rank);
                currentResult.setSimilarity(currentNetResultEntity.similarity);
                results.add(currentResult);
            }
            return results;
        }

        private static List<EnvironmentNetResultEntity> getEnvironmentListFor(int imageId, UploadResponse uploadResponse) {
            final Collection<NetResponse> netResultEntities = CollectionUtil.getNonNull(uploadResponse.environmentNetResponse);
            List<EnvironmentNetResultEntity> results = new ArrayList<>(netResultEntities.size());
            for (NetResponse currentNetResultEntity : netResultEntities) {
                EnvironmentNetResultEntity currentResult = new EnvironmentNetResultEntity();
                currentResult.setImageId(imageId);
                currentResult.setName(currentNetResultEntity.name);
                currentResult.setPeatId(currentNetResultEntity.peatId);
                currentResult.setRank(currentNetResultEntity.rank);
                currentResult.setSimilarity(currentNetResultEntity.similarity);
                results.add(currentResult);
            }
            return results;
        }

        private static List<ObjectNetResultEntity> getObjectListFor(int imageId, UploadResponse uploadResponse) {
            final Collection<NetResponse> netResultEntities = CollectionUtil.getNonNull(uploadResponse.objectsNetResponse);
            List<ObjectNetResultEntity> results = new ArrayList<>(netResultEntities.size());
            for (NetResponse currentNetResultEntity : netResultEntities) {
                ObjectNetResultEntity currentResult = new ObjectNetResultEntity();
                currentResult.setImageId(imageId);
                currentResult.setName(currentNetResultEntity.name);
                currentResult.setPeatId(currentNetResultEntity.peatId);
                currentResult.setRank(currentNetResultEntity.rank);
                currentResult.setSimilarity(currentNetResultEntity.similarity);
                results.add(currentResult);
            }
            return results;
        }

        private static List<ProbabilityResultEntity> getProbabilitiesFor(int imageId, UploadResponse uploadResponse) {
            // Probability rows keep the disease and scientific names along with the value, unlike
            // the net-result rows, which keep name, rank and similarity.
            final Collection<ProbabilityResponse> probabilityResponses = CollectionUtil.getNonNull(uploadResponse.probabilities);
            List<ProbabilityResultEntity> probabilities = new ArrayList<>(probabilityResponses.size());
            for (ProbabilityResponse currentProbabilityResponse : probabilityResponses) {
                ProbabilityResultEntity probability = new ProbabilityResultEntity();
                probability.setImageId(imageId);
                probability.setPeatId(currentProbabilityResponse.peatId);
                probability.setDiseaseName(currentProbabilityResponse.diseaseName);
                probability.setScientificName(currentProbabilityResponse.scientificName);
                probability.setProbability(currentProbabilityResponse.probability);
                probabilities.add(probability);
            }
            return probabilities;        }

        private static FeedForwardNetResultEntity getFeedForwardNetResultFor(int imageId, UploadResponse uploadResponse) {
            FeedForwardNetResultEntity result = new FeedForwardNetResultEntity();
            // The raw feed-forward value is converted to a state first, and only that state's id
            // is stored.
            DiagnosisFeedForwardState feedForwardState = DiagnosisFeedForwardState.getById(uploadResponse.feedForwardResponse);
            result.setImageId(imageId);
            result.setResultId(feedForwardState.getId());
            return result;
        }

        /**
         * Only the image id is set; the crop key, pathogen and state keep the entity's defaults
         * until the user makes a choice.
         */
        private static UserSelectedResultEntity getUserSelectedFor(int imageId) {
            UserSelectedResultEntity result = new UserSelectedResultEntity();
            result.setImageId(imageId);
            return result;        }

        /**
         * Only the image id is set; the post key is filled later through updateSetPostKeyFor.
         */
        private static ImageAdditionalInfoEntity getAdditionalInfoFor(int imageId) {
            ImageAdditionalInfoEntity info = new ImageAdditionalInfoEntity();
            info.setImageId(imageId);
            return info;        }
    }
}
