/*
 * Keeps diagnosis images and their results in the local database, and keeps the user's crop and
 * pathogen choices in step with the upload API and the FirebaseBackend tags. insertAndUploadImage
 * builds a new image row from user, locale and location data, inserts it on executors.diskIO and
 * then starts ImageUploadWorker with the new id. The upload request built by createUploadRequest
 * and the results passed to storeUploadResult connect that row to the server. The three selection
 * updaters share one sequence: write the selection row, re-read the image to send a meta update,
 * stamp updatedAt, then swap the tag keyed by the image uid. Reads come back as LiveData passed
 * through the distinct callbacks, and the shared instance from getInstance deletes invalid images
 * the first time all images load.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.CollectionUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.UploadAPIService;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageMetaUpdateRequest;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageMetaUpdateRequestBuilder;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageUploadRequest;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageUploadRequestBuilder;
import com.lanrotro.plantix.api.models.diagnosis.NetResponse;
import com.lanrotro.plantix.api.models.diagnosis.ProbabilityResponse;
import com.lanrotro.plantix.api.models.diagnosis.UploadResponse;
import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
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
import com.lanrotro.plantix.diagnosis.workers.ImageUploadWorker;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend;
import com.lanrotro.plantix.tasks.upload.UploadMetaTask;
import com.lanrotro.plantix.util.BugReportLinkBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class DiagnosisRepositoryImpl implements DiagnosisRepository {
    /**
     * An upload record counts as unchanged only when all of these match: the image entity, judged
     * by ENTITY_DISTINCT_CALLBACK, plus its uploadState; the selection row's id, crop key,
     * pathogen id and state; and the additional info's id and post key. Crop keys are compared
     * ignoring case, so "Rice" against "rice" is no change, while post keys must match exactly.
     */
    public static final EntityDistinctUtil.Callback<DiagnosisImageUploadData> IMAGE_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<DiagnosisImageUploadData>() {
        @Override
        public boolean areContentsTheSame(DiagnosisImageUploadData oldItem, DiagnosisImageUploadData newItem) {
            DiagnosisImageEntity oldDiagnosisImage = oldItem.diagnosisImage;
            DiagnosisImageEntity newDiagnosisImage = newItem.diagnosisImage;
            UserSelectedResultEntity oldUserSelection = oldItem.getUserSelectedResult();
            UserSelectedResultEntity newUserSelection = newItem.getUserSelectedResult();
            ImageAdditionalInfoEntity oldAdditionalInfo = oldItem.getAdditionalInfo();
            // The return below reads ENTITY_DISTINCT_CALLBACK, which is declared after this field.
            // That works because the read happens only when the method runs, after the class has
            // finished initialising, so this method must not be called from a static initialiser
            // above that field.
            ImageAdditionalInfoEntity newAdditionalInfo = newItem.getAdditionalInfo();
            // The getters never return null, but a stored cropKey or forumPostKey may be null, so
            // those are compared null-safely. storeUploadResult always writes these two rows next
            // to the results.
            return ENTITY_DISTINCT_CALLBACK.areObjectsTheSame(oldDiagnosisImage, newDiagnosisImage)
                    && oldDiagnosisImage.uploadState == newDiagnosisImage.uploadState
                    && oldUserSelection.id == newUserSelection.id
                    && textEquals(oldUserSelection.cropKey, newUserSelection.cropKey, true)
                    && oldUserSelection.pathogenPeatId == newUserSelection.pathogenPeatId
                    && oldUserSelection.resultStateId == newUserSelection.resultStateId
                    && oldAdditionalInfo.id == newAdditionalInfo.id
                    && textEquals(oldAdditionalInfo.forumPostKey, newAdditionalInfo.forumPostKey, false);
        }
    };
    /**
     * Compares the id, the notify flag, the three timestamps and the sync flag only. A change
     * confined to other columns, such as uri, location or fileName, is judged to be the same
     * content.
     */
    public static final EntityDistinctUtil.Callback<DiagnosisImageEntity> ENTITY_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<DiagnosisImageEntity>() {
        @Override
        public boolean areContentsTheSame(DiagnosisImageEntity oldItem, DiagnosisImageEntity newItem) {
            return oldItem.id == newItem.id
                    && oldItem.notifyOnUpload == newItem.notifyOnUpload
                    && oldItem.getCreatedAt() == newItem.getCreatedAt()
                    && oldItem.getUpdatedAt() == newItem.getUpdatedAt()
                    && oldItem.getSyncedAt() == newItem.getSyncedAt()
                    && oldItem.isSyncNeeded() == newItem.isSyncNeeded();
        }
    };
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that skips
     * the lock still sees a fully constructed repository, not a partly written reference.
     */
    @Nullable
    public static volatile DiagnosisRepositoryImpl instance;
    /**
     * DAO for image rows and their joined upload results; used by the read, insert, delete and
     * upload-result paths.
     */
    public final ImageDao imageDao;
    /**
     * DAO for the per-image user selection row (crop key, pathogen id, state) that the updaters
     * read and rewrite.
     */
    public final UserSelectedResultDao userResultDao;
    /**
     * diskIO runs the background database and network work; mainThread receives the completion
     * callbacks of the meta-update tasks.
     */
    public final AppExecutors executors;


    /**
     * Only pulls the two DAOs out of the database. The invalid-image cleanup is attached by
     * getInstance, not here, so an instance built directly does not run it.
     */
    public DiagnosisRepositoryImpl(PeatDatabase database, AppExecutors executors) {
        this.executors = executors;
        this.imageDao = database.imageDao();
        this.userResultDao = database.userSelectedResultDao();
    }

    @NonNull
    public static DiagnosisRepositoryImpl getInstance() {
        // The first null check avoids taking the lock on every call. The second check, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (DiagnosisRepositoryImpl.class) {
                if (instance == null) {
                    App app = App.get();
                    instance = new DiagnosisRepositoryImpl(app.getPeatDatabase(), app.getAppExecutors());
                    final DiagnosisRepositoryImpl repository = instance;
                    // LiveData.observeForever must be called on the main thread, so the first call
                    // to getInstance has to happen there.
                    final LiveData<List<DiagnosisImageUploadData>> allImages = repository.imageDao.getAllImages();
                    // Deletes invalid images once, on the first load of all images.
                    allImages.observeForever(new Observer<List<DiagnosisImageUploadData>>() {
                        @Override
                        public void onChanged(@Nullable final List<DiagnosisImageUploadData> images) {
                            // The observer is removed on its first emission, so the cleanup runs
                            // once per process and later database changes don't repeat it.
                            allImages.removeObserver(this);
                            // A null or empty first load schedules no work at all.
                            if (images != null && !images.isEmpty()) {
                                repository.executors.diskIO.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The scan runs on the disk executor and builds
                                        // DiagnosisImageUpload objects just to ask isImageInvalid.
                                        List<Integer> invalidIds = new ArrayList<Integer>();

                                        for (DiagnosisImageUpload diagnosisImageUpload : DiagnosisImageUpload.createList(images)) {
                                            if (repository.isImageInvalid(diagnosisImageUpload)) {
                                                invalidIds.add(diagnosisImageUpload.getId());
                                            }
                                        }
                                        // The log entry is written only when at least one invalid
                                        // image was found.
                                        if (invalidIds.size() > 0) {
                                            Crashlytics.log("DiagnosisImageRepository.cleanUp()");
                                        }
                                        // delete returns at once on an empty list, so this call
                                        // needs no size guard.
                                        repository.delete(invalidIds);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }

        return instance;
    }

    @Nullable
    private static DiagnosisImageUpload createImageUpload(@Nullable DiagnosisImageUploadData imageUploadData) {
        // A missing row stays null, so getImageById's mapped LiveData emits null rather than
        // throwing.
        if (imageUploadData != null) {
            return DiagnosisImageUpload.create(imageUploadData);
        } else {
            return null;
        }
    }

    private static String getCropKey(@Nullable DiagnosisImageUpload image) {
        return image == null ? null : image.getCropKey();
    }

    /**
     * Two nulls are equal and a single null is unequal. For example, (null, null) gives true,
     * (null, "x") gives false, and ("Rice", "rice") gives true only when ignoreCase is set.
     */
    private static boolean textEquals(@Nullable String oldText, @Nullable String newText, boolean ignoreCase) {
        if (oldText == null || newText == null) {
            return oldText == newText;
        }
        return ignoreCase ? oldText.equalsIgnoreCase(newText) : oldText.equals(newText);
    }

    @Override
    public DiagnosisImageUploadRequest createUploadRequest(@NonNull DiagnosisImage diagnosisImage) {
        DiagnosisImageUploadRequestBuilder builder = new DiagnosisImageUploadRequestBuilder();
        // Precondition: the argument must be a DiagnosisImageEntity, or this cast throws
        // ClassCastException.
        DiagnosisImageEntity entity = (DiagnosisImageEntity) diagnosisImage;
        DiagnosisImageUploadRequestBuilder diagnosisImageUploadRequestBuilder = builder.setUserId(entity.userId)
                .setImageUid(entity.imageUid)
                .setImageSessionUid(entity.imageSessionUid)
                .setLatitude(entity.latitude)
                .setLongitude(entity.longitude)
                .setAltitude(entity.altitude)
                .setPositionAccuracy(entity.positionAccuracy)
                .setPositionProvider(entity.positionProvider)
                .setAppVersionName(entity.appVersionName)
                .setAppVersion(entity.appVersion);
        Date createdAt = new Date(entity.getCreatedAt());
        // The pattern gives 15 characters: eight date digits, an underscore and six time digits,
        // in the device's default time zone. Locale.US keeps the digits ASCII whatever the device
        // locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        diagnosisImageUploadRequestBuilder.setDate(dateFormat.format(createdAt))
                .setDeviceLocale(entity.deviceCountry)
                .setUserCountry(entity.userCountry)
                .setUserLanguage(UserRepositoryImpl.getInstance().getUserLanguage())
                .setServerFileName(entity.fileName);
        // Null when there is no active network; networkInfo then stays "unknown".
        NetworkInfo activeNetworkInfo = BugReportLinkBuilder.getActiveNetworkInfo(App.get());
        String networkInfo = "unknown";
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            int subtype = activeNetworkInfo.getSubtype();
            // Wifi gives "wifi", mobile is refined by subtype below, and any other connection type
            // keeps "unknown".
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkInfo = "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Each known mobile subtype maps to a label with a rough speed range. Subtypes not
                // listed here fall through to the default.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkInfo = "1xRTT ~50-100 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkInfo = "CDMA ~14-64 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkInfo = "EDGE ~50-100 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkInfo = "EVDO_0 ~400-1000 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkInfo = "EVDO_A ~600-1400 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkInfo = "GPRS ~100 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkInfo = "HSDPA ~2-14 Mbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkInfo = "HSPA ~700-1700 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkInfo = "HSUPA ~1-23 Mbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkInfo = "UMTS ~400-700 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkInfo = "EHRPD ~1-2 Mbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkInfo = "EVDO_B ~5 Mbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkInfo = "HSPAP ~10-20 Mbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkInfo = "IDEN ~25 kbps";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkInfo = "LTE ~10+ Mbps";
                        break;
                    default:
                        networkInfo = "unknown";
                }
            }

        }
        // Called on builder, the same variable that began the chain at setUserId. The gallery,
        // variety and guide fields come from the entity; the package name is read from the running
        // App.
        builder.setNetworkType(networkInfo)
                .setForVariety(entity.forVariety)
                .setImageFromGallery(entity.isFromGallery)
                .setPackageName(App.get().getPackageName())
                .setIsImageFromGuide(entity.fromGuideHealthCheck)
                .setCurrentDayGuide(entity.guideCurrentDay);
        return builder.build();
    }

    /**
     * Splits large lists recursively so that no single DAO call gets more than 999 ids, the
     * traditional SQLite limit on bound parameters. For example, 2500 ids become 999 plus 1501,
     * and 1501 becomes 999 plus 502: three queued tasks. Each chunk is a separate diskIO task, so
     * the chunks are not deleted as one unit.
     */
    public void delete(final List<Integer> imageIds) {
        if (!imageIds.isEmpty()) {
            if (imageIds.size() > 999) { // Deletes in chunks of at most 999 ids per query
                // The subList values are views of the caller's list, and the queued tasks read
                // them later, so the caller should leave that list unchanged after the call.
                List<Integer> listOne = imageIds.subList(0, 999);
                List<Integer> listTwo = imageIds.subList(999, imageIds.size());
                delete(listOne);
                delete(listTwo);
            } else {
                executors.diskIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        imageDao.delete(imageIds);
                    }
                });
            }
        }
    }

    /**
     * Runs on diskIO. The entity carries only the id; every other field stays at its default.
     */
    public void deleteById(final int imageId) {
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                DiagnosisImageEntity image = new DiagnosisImageEntity();
                image.setId(imageId);
                imageDao.delete(image);
            }
        });
    }

    /**
     * Runs on the caller's thread and touches no database. It removes invalid images from the
     * freshly built list in place and keeps the order of the rest.
     */
    public final List<DiagnosisImageUpload> filterOnlyValidImages(List<DiagnosisImageUploadData> imagesData) {
        List<DiagnosisImageUpload> diagnosisImageUploads = DiagnosisImageUpload.createList(imagesData);
        Iterator<DiagnosisImageUpload> iterator = diagnosisImageUploads.iterator();
        while (iterator.hasNext()) {
            DiagnosisImageUpload diagnosisImageUpload = iterator.next();
            if (isImageInvalid(diagnosisImageUpload)) {
                iterator.remove();
            }
        }
        return diagnosisImageUploads;
    }

    @NonNull
    public LiveData<DiagnosisImageUpload> getImageById(int imageId) {
        // imageDao.getImageById is wrapped by IMAGE_DISTINCT_CALLBACK.distinct before the mapping,
        // so the field comparison defined above governs what this LiveData passes on.
        LiveData<DiagnosisImageUploadData> dataById = IMAGE_DISTINCT_CALLBACK.distinct(imageDao.getImageById(imageId));
        return Transformations.map(dataById, new Function<DiagnosisImageUploadData, DiagnosisImageUpload>() {
            @Override
            public DiagnosisImageUpload apply(DiagnosisImageUploadData input) {
                return createImageUpload(input);
            }
        });
    }

    /**
     * Returns at once with a LiveData that stays silent until the background insert has produced
     * an id. It then follows that row through getImageById, so observers see the image and its
     * later upload state changes.
     */
    @Override
    @NonNull
    public LiveData<DiagnosisImageUpload> insertAndUploadImage(@NonNull final Uri imageUri,
                                                               @NonNull String originalFileName,
                                                               boolean isFromGallery,
                                                               String forVariety) {
        Budgie.t(originalFileName, isFromGallery, forVariety);
        // Stays empty until the disk task posts the inserted row id, which then drives the
        // switchMap at the end.
        final MutableLiveData<Integer> imageIdLiveData = new MutableLiveData<>();

        // User id and country are read once, at call time, and stored on the row rather than
        // looked up again at upload.
        final String userId = UserRepositoryImpl.getInstance().getUserId();
        final String userCountry = UserRepositoryImpl.getInstance().getUserCountry();
        String country = Locale.getDefault().getCountry();
        if (country == null) {
            country = "";
        }

        if (forVariety == null) {
            forVariety = "";
        }
        final Location location = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);
        // A placeholder location while FcmExecutors.checkPermission() passes is logged as a
        // non-fatal; the upload still goes ahead with the placeholder coordinates.
        if ("dummy_location".equals(location.getProvider()) && FcmExecutors.checkPermission()) {
            Crashlytics.logException(new IllegalStateException("No location on upload but permission available."));
        }
        final DiagnosisImageEntity diagnosisImage = new DiagnosisImageEntity();

        diagnosisImage.userId = userId;
        diagnosisImage.userCountry = userCountry;
        diagnosisImage.deviceCountry = country;

        // Two independent random UUIDs. The upload request and every later meta update send both,
        // tying server records back to this row.
        diagnosisImage.imageUid = UUID.randomUUID().toString();
        diagnosisImage.imageSessionUid = UUID.randomUUID().toString();

        // Only the path part of the Uri is stored, so the scheme and authority are dropped.
        diagnosisImage.uri = imageUri.getPath();
        diagnosisImage.appVersion = 182;
        diagnosisImage.appVersionName = "3.1.3";

        diagnosisImage.isFromGallery = isFromGallery;
        diagnosisImage.forVariety = forVariety;

        // The user id goes in before the last dot. "leaf.jpg" with user "u1" becomes
        // "leaf_u1.jpg", and "a.b.png" becomes "a.b_u1.png". A name with no dot, such as "leaf",
        // is kept unchanged, without the user id.
        int lastIndexOfDot = originalFileName.lastIndexOf('.');
        originalFileName = lastIndexOfDot >= 0 ? originalFileName.substring(0, lastIndexOfDot) + "_" + userId + originalFileName.substring(lastIndexOfDot) : originalFileName;
        diagnosisImage.fileName = originalFileName;

        // The location values are copied even when the provider is the placeholder checked above.
        diagnosisImage.latitude = location.getLatitude();
        diagnosisImage.longitude = location.getLongitude();
        diagnosisImage.altitude = location.getAltitude();
        diagnosisImage.positionAccuracy = location.getAccuracy();
        diagnosisImage.positionProvider = location.getProvider();

        // uploadState starts at 0, and updateImageUploadState changes it later. updatedAt copies
        // createdAt, so both hold the same millisecond value at insert.
        diagnosisImage.uploadState = 0;
        diagnosisImage.setCreatedAt(System.currentTimeMillis());
        diagnosisImage.setUpdatedAt(diagnosisImage.getCreatedAt());
        diagnosisImage.setSyncedAt(0);
        diagnosisImage.setSyncNeeded(true);


        // The order matters: the row is inserted before its id is posted and before the worker
        // starts, so both the observers and ImageUploadWorker find an existing row.
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // The row id returned as a long is narrowed to int, the id type used by the rest
                // of this repository.
                int imageId = (int) imageDao.insertImage(diagnosisImage);
                imageIdLiveData.postValue(imageId);
                ImageUploadWorker.run(imageId);
            }
        });

        // switchMap subscribes to getImageById only once an id arrives. Before that, the returned
        // LiveData emits nothing.
        return Transformations.switchMap(imageIdLiveData, new Function<Integer, LiveData<DiagnosisImageUpload>>() {
            @Override
            public LiveData<DiagnosisImageUpload> apply(Integer imageId) {
                return getImageById(imageId);
            }
        });
    }

    /**
     * Delegates entirely to the diagnosis state of the image; the same check drives the startup
     * cleanup, filterOnlyValidImages and validateImage.
     */
    public final boolean isImageInvalid(DiagnosisImageUpload image) {
        return image.getDiagnosisState().isInvalid();
    }

    /*
    *  Replaces a crop selection with a new one.
    */
    @Override
    public void changeCropFor(final int imageId, @NonNull final String newCropKey) {
        // These first DAO calls, and the uid lookup at the end, run on the caller's thread; only
        // the meta update and the updatedAt stamp go to diskIO. The old crop key is read before
        // the change so it can be handed to replaceTagForDiagnosis.
        UserSelectedResultEntity entity = userResultDao.getResultById(imageId);
        final String oldCropKey = entity != null ? entity.cropKey : null;
        // Written before the meta-update task is queued, so the re-read inside that task sees the
        // new crop key.
        userResultDao.changeCropKeyFor(imageId, newCropKey);
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // If the image row is gone, no meta update is sent.
                final DiagnosisImageUploadData imageData = imageDao.getImageByIdSync(imageId);
                if (imageData != null) {
                    DiagnosisImageUpload imageUpload = DiagnosisImageUpload.create(imageData);
                    UploadAPIService uploadAPIService = APIClient.getInstance().getUploadAPIService();
                    // When the user selection has no crop key, or an empty one, the variety from
                    // the original insert is sent instead.
                    String cropKey = imageUpload.getCropKeyFromUserSelection();
                    if (cropKey == null || cropKey.isEmpty()) {
                        cropKey = imageUpload.getForVariety();
                    }

                    DiagnosisImageMetaUpdateRequestBuilder builder = new DiagnosisImageMetaUpdateRequestBuilder();
                    DiagnosisImageMetaUpdateRequest request = builder
                            .setUserId(imageUpload.getUserId())
                            .setImageUid(imageUpload.getImageUniqueId())
                            .setImageSessionUid(imageUpload.getImageSessionUid())
                            .setCropKey(cropKey)
                            .setPathogenId(imageUpload.getUserSelectionPathogenPeatId())
                            .setServerFileName(imageUpload.getServerFileName())
                            .build();
                    UploadMetaTask uploadMetaTask = new UploadMetaTask(uploadAPIService, request);
                    // The completion callback runs on the main thread and only logs; success and
                    // failure are handled the same way.
                    uploadMetaTask.execute().addOnCompleteListener(executors.mainThread, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Budgie.d("Synced diagnosis meta data.");
                        }
                    });
                }
            }
        });
        // The updatedAt stamp is a separate diskIO task from the meta update.
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                imageDao.setUpdatedAtFor(System.currentTimeMillis(), imageId);
            }
        });
        // The image uid serves as the tag key; null means the row does not exist and no tag is
        // touched.
        String tag = imageDao.getImageUidById(imageId);
        if (tag != null) {
            // An empty new crop key leaves the tag unchanged, even though the selection row was
            // already updated above.
            if (!newCropKey.isEmpty()) {
                String userUid = UserRepositoryImpl.getInstance().getUserId();
                FirebaseBackend.getInstance().replaceTagForDiagnosis(userUid, tag, newCropKey, oldCropKey);
            }
        }
    }

    public final void resetSelectionState(int imageId) {
        // Runs on the caller's thread. It sets the state to NONE and passes -1 and an empty string
        // for the other selection values; -1 is the pathogen value the pathogen updater treats as
        // no pathogen.
        userResultDao.updateStates(DiagnosisUserState.NONE.getId(), -1, "", imageId);
    }

    public final void updateSetPostKeyFor(int imageId, String postkey) {
        // Runs synchronously on the caller's thread.
        imageDao.updatePostKeyIfImageExists(imageId, postkey);
    }

    @Override
    public void storeUploadResult(int imageId, @NonNull UploadResponse uploadResponse, long createdAt) {
        // Runs on the caller's thread. The disease, plant, environment and object responses are
        // each turned into one entity per response, all stamped with imageId and copying name,
        // peatId, rank and similarity.
        Collection<NetResponse> diseaseResponses = CollectionUtil.getNonNull(uploadResponse.responses);
        List<DiseaseNetResultEntity> disease = new ArrayList<>(diseaseResponses.size());
        for (NetResponse netResponse : diseaseResponses) {
            DiseaseNetResultEntity result = new DiseaseNetResultEntity();
            result.imageId = imageId;
            result.name = netResponse.name;
            result.peatId = netResponse.peatId;
            result.rank = netResponse.rank;
            result.similarity = netResponse.similarity;
            disease.add(result);
        }
        Collection<NetResponse> plantNetResponses = CollectionUtil.getNonNull(uploadResponse.plantNetResponse);
        List<PlantNetResultEntity> plantNets = new ArrayList<>(plantNetResponses.size());
        for (NetResponse netResponse : plantNetResponses) {
            PlantNetResultEntity result = new PlantNetResultEntity();
            result.imageId = imageId;
            result.name = netResponse.name;
            result.peatId = netResponse.peatId;
            result.rank = netResponse.rank;
            result.similarity = netResponse.similarity;
            plantNets.add(result);
        }

        Collection<NetResponse> environmentNetResponses = CollectionUtil.getNonNull(uploadResponse.environmentNetResponse);
        List<EnvironmentNetResultEntity> environmentNetResults = new ArrayList<>(environmentNetResponses.size());
        for (NetResponse netResponse : environmentNetResponses) {
            EnvironmentNetResultEntity result = new EnvironmentNetResultEntity();
            result.imageId = imageId;
            result.name = netResponse.name;
            result.peatId = netResponse.peatId;
            result.rank = netResponse.rank;
            result.similarity = netResponse.similarity;
            environmentNetResults.add(result);
        }
        Collection<NetResponse> objectNetResponses = CollectionUtil.getNonNull(uploadResponse.objectsNetResponse);
        List<ObjectNetResultEntity> objectNetResults = new ArrayList<>(objectNetResponses.size());
        for (NetResponse netResponse : objectNetResponses) {
            ObjectNetResultEntity result = new ObjectNetResultEntity();
            result.imageId = imageId;
            result.name = netResponse.name;
            result.peatId = netResponse.peatId;
            result.rank = netResponse.rank;
            result.similarity = netResponse.similarity;
            objectNetResults.add(result);
        }

        Collection<ProbabilityResponse> probabilityResponses = CollectionUtil.getNonNull(uploadResponse.probabilities);
        List<ProbabilityResultEntity> probabilityResults = new ArrayList<>(probabilityResponses.size());
        for (ProbabilityResponse probabilityResponse : probabilityResponses) {
            ProbabilityResultEntity result = new ProbabilityResultEntity();
            result.imageId = imageId;
            result.peatId = probabilityResponse.peatId;
            result.isOpticalMatch = probabilityResponse.isOpticalMatch;
            result.probability = probabilityResponse.probability;
            // Each list of reference images is copied into a new ArrayList, so
            // probabilityResponse.referenceImages must be non-null.
            result.referenceImages = new ArrayList<>(probabilityResponse.referenceImages);
            probabilityResults.add(result);
        }

        FeedForwardNetResultEntity feedForwardNetResult = new FeedForwardNetResultEntity();
        // The raw feed-forward value is turned into a state, and the state's id is what gets
        // stored.
        DiagnosisFeedForwardState state = DiagnosisFeedForwardState.getById(uploadResponse.feedForwardResponse);
        feedForwardNetResult.imageId = imageId;
        feedForwardNetResult.resultId = state.getId();
        feedForwardNetResult.cause = uploadResponse.feedForwardCause;
        // An empty selection row and an empty additional-info row are created alongside the
        // results, holding only imageId.
        UserSelectedResultEntity userSelectedResultEntity = new UserSelectedResultEntity();
        userSelectedResultEntity.imageId = imageId;
        ImageAdditionalInfoEntity imageAdditionalInfo = new ImageAdditionalInfoEntity();
        imageAdditionalInfo.imageId = imageId;
        // Everything goes to the DAO in one call, together with createdAt.
        imageDao.insertUploadResult(imageId,
                disease, plantNets,
                environmentNetResults,
                objectNetResults,
                probabilityResults,
                feedForwardNetResult,
                userSelectedResultEntity,
                imageAdditionalInfo,
                createdAt);
    }

    @Override
    public void updateImageUploadState(final int imageId,
                                       @DiagnosisImage.UploadState final int uploadState) {
        // Asynchronous: the write has not happened yet when this method returns.
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                imageDao.updateUploadState(imageId, uploadState);
            }
        });
    }

    /*
    *  Replaces a crop selection with a new one.
    */
    @Override
    public void updateSetUserStateAndUserCropKeyFor(final int imageId, @NonNull final String cropKey) {
        // The whole method runs on diskIO. It updates the existing selection row, or inserts a new
        // one with state CROP_SELECTED, and keeps the previous crop key for the tag swap.
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final UserSelectedResultEntity userSelection = userResultDao.getResultById(imageId);
                String oldCropKey = null;
                if (userSelection != null) {
                    oldCropKey = userSelection.cropKey;
                    userResultDao.updateStateAndCropKeyFor(DiagnosisUserState.CROP_SELECTED.getId(), cropKey, imageId);
                } else {
                    UserSelectedResultEntity userSelectedResultEntity = new UserSelectedResultEntity();
                    userSelectedResultEntity.imageId = imageId;
                    userSelectedResultEntity.setResultState(DiagnosisUserState.CROP_SELECTED);
                    userSelectedResultEntity.setCropKey(cropKey);
                    userResultDao.insert(userSelectedResultEntity);
                }

                // Queued from the disk thread after the selection write, so the re-read inside
                // sees the new crop key.
                executors.diskIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        final DiagnosisImageUploadData imageData = imageDao.getImageByIdSync(imageId);
                        if (imageData != null) {
                            DiagnosisImageUpload imageUpload = DiagnosisImageUpload.create(imageData);
                            UploadAPIService uploadAPIService = APIClient.getInstance().getUploadAPIService();
                            // This local shadows the cropKey parameter only inside this runnable;
                            // the tag update further down still uses the parameter, not this
                            // fallback.
                            String cropKey = imageUpload.getCropKeyFromUserSelection();
                            if (cropKey == null || cropKey.isEmpty()) {
                                cropKey = imageUpload.getForVariety();
                            }

                            DiagnosisImageMetaUpdateRequestBuilder builder = new DiagnosisImageMetaUpdateRequestBuilder();
                            DiagnosisImageMetaUpdateRequest request = builder
                                    .setUserId(imageUpload.getUserId())
                                    .setImageUid(imageUpload.getImageUniqueId())
                                    .setImageSessionUid(imageUpload.getImageSessionUid())
                                    .setCropKey(cropKey)
                                    .setPathogenId(imageUpload.getUserSelectionPathogenPeatId())
                                    .setServerFileName(imageUpload.getServerFileName())
                                    .build();
                            UploadMetaTask uploadMetaTask = new UploadMetaTask(uploadAPIService, request);
                            uploadMetaTask.execute().addOnCompleteListener(executors.mainThread, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    Budgie.d("Synced diagnosis meta data.");
                                }
                            });
                        }
                    }
                });
                executors.diskIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        imageDao.setUpdatedAtFor(System.currentTimeMillis(), imageId);
                    }
                });
                // Unlike changeCropFor, the tag is replaced even when cropKey is empty, and
                // oldCropKey is null when no selection row existed.
                String tag = imageDao.getImageUidById(imageId);
                if (tag != null) {
                    String userUid = UserRepositoryImpl.getInstance().getUserId();
                    FirebaseBackend.getInstance().replaceTagForDiagnosis(userUid, tag, cropKey, oldCropKey);
                }
            }
        });
    }

    /*
    *  Replaces a Pathogen selection with a new one.
    */
    @Override
    public void updateSetUserStateAndUserPeatId(final int imageId, final int peatId) {
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // The whole method runs on diskIO, and the state is derived from peatId. For
                // example, -1 gives CROP_SELECTED, 999999 gives HEALTHY, and 42 gives
                // PATHOGEN_SELECTED.
                UserSelectedResultEntity userSelection = userResultDao.getResultById(imageId);
                DiagnosisUserState state = DiagnosisUserState.PATHOGEN_SELECTED;

                if (peatId == -1) {
                    state = DiagnosisUserState.CROP_SELECTED;
                } else if (peatId == 999999) {
                    state = DiagnosisUserState.HEALTHY;
                }

                String oldPeatId = null;
                if (userSelection != null) {
                    // A stored pathogen id of -1 counts as no previous pathogen, so oldPeatId
                    // stays null, just as when no selection row exists.
                    if (userSelection.pathogenPeatId != -1) {
                        oldPeatId = String.valueOf(userSelection.pathogenPeatId);
                    }
                    userResultDao.updateStateAndPeatIdFor(state.getId(), peatId, imageId);
                } else {
                    UserSelectedResultEntity userSelectedResult = new UserSelectedResultEntity();
                    userSelectedResult.imageId = imageId;
                    userSelectedResult.setResultState(state);
                    userSelectedResult.setPathogenPeatId(peatId);
                    userResultDao.insert(userSelectedResult);
                }
                // Queued after the selection write, so the meta update sends the new pathogen id,
                // or the crop-key fallback, taken from the re-read row.
                executors.diskIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        final DiagnosisImageUploadData imageData = imageDao.getImageByIdSync(imageId);

                        if (imageData != null) {
                            DiagnosisImageUpload imageUpload = DiagnosisImageUpload.create(imageData);
                            UploadAPIService uploadAPIService = APIClient.getInstance().getUploadAPIService();
                            String cropKey = imageUpload.getCropKeyFromUserSelection();
                            if (cropKey == null || cropKey.isEmpty()) {
                                cropKey = imageUpload.getForVariety();
                            }
                            DiagnosisImageMetaUpdateRequestBuilder builder = new DiagnosisImageMetaUpdateRequestBuilder();
                            DiagnosisImageMetaUpdateRequest request = builder
                                    .setUserId(imageUpload.getUserId())
                                    .setImageUid(imageUpload.getImageUniqueId())
                                    .setImageSessionUid(imageUpload.getImageSessionUid())
                                    .setCropKey(cropKey)
                                    .setPathogenId(imageUpload.getUserSelectionPathogenPeatId())
                                    .setServerFileName(imageUpload.getServerFileName())
                                    .build();
                            UploadMetaTask uploadMetaTask = new UploadMetaTask(uploadAPIService, request);
                            uploadMetaTask.execute().addOnCompleteListener(executors.mainThread, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    Budgie.d("Synced diagnosis meta data.");
                                }
                            });
                        }
                    }
                });
                executors.diskIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        imageDao.setUpdatedAtFor(System.currentTimeMillis(), imageId);
                    }
                });

                String tag = imageDao.getImageUidById(imageId);
                if (tag != null) {
                    String userUid = UserRepositoryImpl.getInstance().getUserId();

                    // With a stored 42 and a new 7, tag "42" is replaced by "7". With a stored 42
                    // and a new -1, tag "42" is removed. With no earlier pathogen and a new -1, no
                    // tag call is made.
                    if (peatId != -1) {
                        FirebaseBackend.getInstance().replaceTagForDiagnosis(userUid, tag, String.valueOf(peatId), oldPeatId);
                    } else if(oldPeatId != null){
                        FirebaseBackend.getInstance().removeTagForDiagnosis(userUid, tag, oldPeatId);
                    }
                }
            }
        });
    }

    /**
     * Returns null both for a missing row and for an image whose diagnosis state is invalid, so
     * callers cannot tell the two cases apart.
     */
    public final DiagnosisImageUpload validateImage(@Nullable DiagnosisImageUploadData imageUploadData) {
        if (imageUploadData != null) {
            DiagnosisImageUpload image = DiagnosisImageUpload.create(imageUploadData);
            if (!isImageInvalid(image)) {
                return image;
            }
        }

        return null;
    }
}
