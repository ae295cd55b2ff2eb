/*
 * Keeps community user profiles in a local Room cache in step with the remote community API, and
 * exposes them as LiveData. Reads go through ProfileSource, which serves the cached row and calls
 * onResult with each network response; onResult writes it back through upsertProfileSync, which
 * also drops all local data of a user whose remote profile is gone. Edits to the signed-in user's
 * profile are first written locally by updateProfileInDatabase. A snapshot of the old row is then
 * serialised to JSON and handed to ProfileUpdateWorker, so rollBackProfileUpdate can restore it
 * later. Blocking, image upload and profile deletion are split into a remote call followed by work
 * on the disk executor.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.App;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;
import android.app.Application;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.common.RepoWorkerUpdate;
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao;
import com.lanrotro.plantix.data.database.room.daos.UserProfileDao;
import com.lanrotro.plantix.data.database.room.entities.BlockedUserEntity;
import com.lanrotro.plantix.data.database.room.entities.UserProfileData;
import com.lanrotro.plantix.data.database.room.entities.UserProfileEntity;
import com.lanrotro.plantix.data.database.room.entities.UserProfileImageData;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.data.firebase.UserProfileResponse;
import com.lanrotro.plantix.data.repositories.worker.FetchCommunityProfileWorker;
import com.lanrotro.plantix.data.repositories.worker.SynchronizeUserProfileWorker;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.account.SignedIn;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.domain.community.CommunitySettings;
import com.lanrotro.plantix.domain.community.CommunityUserRank;
import com.lanrotro.plantix.domain.community.ProfileImage;
import com.lanrotro.plantix.domain.community.UserFollowRepository;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileMinimal;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.community.UserProfileUpdate;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.repositories.community.api_converter.UserProfileApiConverter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;

import timber.log.Timber;

/**
 * Every profile write passes through the DAOs held here, so the LiveData returned by read methods
 * updates when workers or edits change the table.
 */
public class UserProfileRepositoryImpl implements UserProfileRepository {

    /**
     * The repository Hilt provides; old classes reach it through {@link #getInstance()}.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface UserProfileRepositoryImplEntryPoint {
        UserProfileRepository userProfileRepository();
    }

    public static UserProfileRepositoryImpl getInstance() {
        // The cast throws ClassCastException if the singleton graph binds UserProfileRepository to
        // any other class.
        return (UserProfileRepositoryImpl) EntryPointAccessors.fromApplication(App.get(), UserProfileRepositoryImplEntryPoint.class).userProfileRepository();
    }
    /**
     * Default maximum cache age for getProfile(uid): 4 minutes, which is 240000 ms.
     */
    public static final long PROFILE_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(4);
    public static final EntityDistinctUtil.Callback<UserProfileData> PROFILE_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<UserProfileData>() {
        @Override
        public boolean areContentsTheSame(@NonNull UserProfileData old, @NonNull UserProfileData currentItem) {
            // The two focus-crop lists and the two additional-language lists are compared by size
            // plus containsAll, so the same entries in another order count as unchanged.
            return old.getUid().equals(currentItem.getUid())
                    && old.getReputation() == currentItem.getReputation()
                    && old.getViewCount() == currentItem.getViewCount()
                    && old.getName().equals(currentItem.getName())
                    && old.getDescription().equals(currentItem.getDescription())
                    && old.getLanguage().equals(currentItem.getLanguage())
                    && old.getCountry().equals(currentItem.getCountry())
                    && Double.compare(old.getRank(), currentItem.getRank()) == 0
                    && EntityDistinctUtil.STRING_CALLBACK.areObjectsTheSame(old.getImageUrl(), currentItem.getImageUrl())
                    && old.getFocusCrops().size() == currentItem.getFocusCrops().size()
                    && old.getFocusCrops().containsAll(currentItem.getFocusCrops())
                    && old.getAdditionalLanguages().size() == currentItem.getAdditionalLanguages().size()
                    && old.getAdditionalLanguages().containsAll(currentItem.getAdditionalLanguages())
                    && old.getAppVersion().equals(currentItem.getAppVersion())
                    && old.getAdminArea().equals(currentItem.getAdminArea())
                    && Double.compare(old.getLatitude(), currentItem.getLatitude()) == 0
                    && Double.compare(old.getLongitude(), currentItem.getLongitude()) == 0
                    && old.getType().equals(currentItem.getType())
                    && old.isBlocked() == currentItem.isBlocked()
                    && old.isBlockingMe() == currentItem.isBlockingMe()
                    ;
        }
    };

    public final Application application;
    public final AppSettings appSettings;
    public final UserRepository userRepository;
    public final CommunitySettings communitySettings;
    public final UserProfileDao userProfileDao;
    public final FcmNotificationDao notificationDao;
    public final CommunityBlockDao communityBlockDao;
    public final CommunityApi communityApi;
    public final UserFollowRepository userFollowRepository;
    public final AppExecutors appExecutors;

    @Inject
    public UserProfileRepositoryImpl(@NonNull Application application,
                                     @NonNull AppSettings appSettings,
                                     @NonNull CommunitySettings communitySettings,
                                     @NonNull AppExecutors appExecutors,
                                     @NonNull UserProfileDao userProfileDao,
                                     @NonNull FcmNotificationDao notificationDao,
                                     @NonNull CommunityBlockDao communityBlockDao,
                                     @NonNull CommunityApi communityApi,
                                     @NonNull UserFollowRepository userFollowRepository,
                                     @NonNull UserRepository userRepository
    ) {

        this.application = application;
        this.appSettings = appSettings;
        this.communitySettings = communitySettings;
        this.appExecutors = appExecutors;
        this.userProfileDao = userProfileDao;
        this.notificationDao = notificationDao;
        this.communityBlockDao = communityBlockDao;
        this.communityApi = communityApi;
        this.userFollowRepository = userFollowRepository;
        this.userRepository = userRepository;

        // Schedules the block-data fetch each time an instance is built, which normally happens
        // once under the singleton component.
        FetchCommunityBlockDataWorker.schedule(application);
    }

    @Override
    public boolean hasProfile() {
        // A profile exists only while the user is signed in, whatever is in the local cache.
        return userRepository.getAuthenticationState() instanceof SignedIn;
    }

    @Override
    public void synchronizeProfile() {
        SynchronizeUserProfileWorker.schedule(application);
    }

    @Override
    public void blockUser(@NonNull String uid) {
        // Does nothing when signed out or when the target is the user's own uid. The remote call
        // is started without waiting for it before the local row is written.
        if (hasProfile()) {
            String myUid = appSettings.getUserIdSync();
            if (!uid.equals(myUid)) {
                communityApi.setUserBlocked(myUid, uid);
                // The Room write runs on the disk executor rather than the calling thread.
                appExecutors.diskIO().execute(() -> communityBlockDao.setUserBlockedSync(new BlockedUserEntity(uid)));
            }
        }
    }

    @Override
    public void unblockUser(@NonNull String uid) {
        if (hasProfile()) {
            String myUid = appSettings.getUserIdSync();
            if (!uid.equals(myUid)) {
                communityApi.setUserUnblocked(myUid, uid);
                // Mirrors blockUser: removes the local block row after starting the remote
                // unblock.
                appExecutors.diskIO().execute(() -> communityBlockDao.setUserUnblockedSync(uid));
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @MainThread
    @Override
    public void preFetchProfile(@NonNull String uid) {
        // An empty uid is logged as an error and ignored, so nothing is fetched for it.
        if (uid.isEmpty()) {
            Timber.e(new IllegalArgumentException("Can't preFetch UserProfile with empty UID!"));
            return;
        }
        // Observing is moved to the main thread, where LiveData observers must be added.
        appExecutors.mainThread().execute(() -> {
            // A maximum age of 0 ms is passed, so the cached copy is given no grace period.
            final LiveData<NetworkBoundResource<UserProfile>> profileLiveData = getProfile(uid, 0L);

            // observeForever keeps the source active, and so keeps its load and fetch running,
            // with no lifecycle owner. The observer detaches itself on the first value that is not
            // loading, so it does not leak past one completed load.
            profileLiveData.observeForever(new Observer<NetworkBoundResource<UserProfile>>() {
                @Override
                public void onChanged(NetworkBoundResource<UserProfile> resource) {
                    if (resource == null) {
                        return;
                    }

                    if (!resource.isLoading()) {
                        profileLiveData.removeObserver(this);
                    }
                }
            });
        });
    }

    @Override
    public LiveData<List<UserProfileMinimal>> getMinimalProfilesForLinking() {
        // Returns at most 200 minimal profiles, with the DAO's ordering by sync time. Each emitted
        // list is copied into a new ArrayList.
        return Transformations.map(
                userProfileDao.getMinimalProfilesForLinkingOrderedBySynced(200),
                ArrayList::new
        );
    }

    @NonNull
    public LiveData<NetworkBoundResource<UserProfile>> getProfile(@NonNull String uid, long maxAge) {
        // Asking for one's own uid while signed out yields a single empty resource, with no
        // database or network access.
        if (appSettings.getUserIdSync().equals(uid) && !hasProfile()) {
            return new MutableLiveData<>(NetworkBoundResource.empty());
        }
        return new UserProfileRepositoryImpl.ProfileSource(uid, maxAge);
    }

    @Override
    @NonNull
    public LiveData<NetworkBoundResource<UserProfile>> getProfile(@NonNull String uid) {
        return getProfile(uid, PROFILE_EXPIRATION_TIME);
    }

    @Override
    @NonNull
    public LiveData<List<ProfileImage>> getProfileImages(@NonNull Set<String> uids) {
        return Transformations.map(
                EntityDistinctUtil.distinctList(
                        userProfileDao.getProfileImages(uids),
                        UserProfileImageData.DISTINCT_CALLBACK
                ),
                ArrayList::new
        );
    }

    @Override
    @WorkerThread
    @Nullable
    public UserProfile fetchProfileSync(@NonNull String uid, long maxAge) {
        // Blocks on both the DAO and Tasks.await, hence the worker-thread annotation.
        UserProfileData userProfileData = userProfileDao.getProfileDataSync(uid);
        long now = System.currentTimeMillis();

        // Refetches when there is no cached row or the row is older than maxAge. Example with
        // maxAge 240000 and syncedAt 1000: at now 200000 the cached row is returned, and at now
        // 242000, which is greater than 241000, the API is called.
        if (userProfileData == null || now > userProfileData.getSyncedAt() + maxAge) {
            try {
                Task<UserProfileResponse> task = communityApi.getProfileTask(uid);
                UserProfileResponse response = Tasks.await(task);
                userProfileData = upsertProfileSync(uid, response);
            } catch (ExecutionException exception) {
                // IOExceptions, which are network failures, are swallowed silently; other causes
                // are logged. In both cases the cached row, or null, is returned.
                Throwable error = exception.getCause();
                if (!(error instanceof IOException)) {
                    Timber.e(error);
                }
            } catch (InterruptedException exception) {
                Timber.e(exception);
            }
        }

        return userProfileData;
    }

    public UserProfileData upsertProfileSync(@NonNull String uid, UserProfileResponse response) {
        // A null response means the remote profile no longer exists.
        if (response != null) {
            UserProfileApiConverter userProfileConverter = new UserProfileApiConverter(response);
            UserProfileEntity userProfile = userProfileConverter.getProfileEntity();
            // A converted profile with an empty uid is logged and not stored, and the method
            // returns null.
            if (!userProfile.getUid().isEmpty()) {
                userProfileDao.upsert(userProfile);
            } else {
                Timber.e(new IllegalArgumentException("Can't map broken/anonymous profile!"));
                return null;
            }
            // For the signed-in user the numeric rank is also turned into a CommunityUserRank key
            // and saved in community settings.
            if (appSettings.getUserIdSync().equals(uid)) {
                CommunityUserRank communityUserRank = CommunityUserRank.getRankByValue(userProfile.getRank());
                communitySettings.setUserRankKey(communityUserRank.getKey());
            }
            // Reads the row back through the DAO so the caller gets the stored UserProfileData
            // rather than the raw entity.
            return userProfileDao.getProfileDataSync(uid);
        } else {
            // No remote profile: drop all local data of this user.
            userProfileDao.delete(uid);
            // Notifications and follow data of the missing user are removed along with the profile
            // row.
            notificationDao.removeAllForUser(uid);
            userFollowRepository.deleteAllForUser(uid);
            return null;
        }
    }

    @Override
    public LiveData<UpdateInfo<UserProfile>> deleteMyProfile(@NonNull String uid) {
        // Only the signed-in user's own profile may be deleted; any other uid gets an immediate
        // error value.
        if (!appSettings.getUserIdSync().equals(uid)) {
            return new MutableLiveData<>(UpdateInfo.error(
                    new IllegalArgumentException("Can't delete other peoples profile!")
            ));
        }
        MutableLiveData<UpdateInfo<UserProfile>> updateInfoLiveData = new MutableLiveData<>();
        appExecutors.diskIO().execute(() -> {
            try {
                // deleteProfile builds the update that updateProfile sends. It can throw
                // IOException, which is posted as an error, as are asynchronous failures.
                communityApi.updateProfile(communityApi.deleteProfile(uid))
                        .addOnSuccessListener(appExecutors.diskIO(), aVoid -> {
                            // The row is read before it is deleted, so the success value carries
                            // the last known profile. The follow data and the row are removed
                            // afterwards.
                            UserProfileData updatedProfile = userProfileDao.getProfileDataSync(uid);
                            updateInfoLiveData.postValue(UpdateInfo.success(updatedProfile, UpdateInfo.SuccessProcessStep.SYNCED));
                            userFollowRepository.deleteAllForUser(uid);
                            userProfileDao.delete(uid);
                        }).addOnFailureListener(appExecutors.diskIO(), e ->
                        updateInfoLiveData.postValue(UpdateInfo.error(e))
                );
            } catch (IOException e) {
                updateInfoLiveData.postValue(UpdateInfo.error(e));
            }
        });
        return updateInfoLiveData;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    @NonNull
    public LiveData<UpdateInfo<UserProfile>> updateMyProfile(@NonNull UserProfileUpdate update) {
        // Rejects updates for other users. An update with no changes skips the worker and reports
        // the current local row as synced.
        if (!appSettings.getUserIdSync().equals(update.uid)) {
            return new MutableLiveData<>(UpdateInfo.error(
                    new IllegalArgumentException("Can't update other peoples profile!")));
        } else if (!update.hasUpdate()) {
            return getEmptyUpdate(update.uid);
        }
        RepoWorkerUpdate<UserProfile, UserProfileData> repoWorker = new RepoWorkerUpdate<UserProfile, UserProfileData>(
                true,
                appExecutors.diskIO(),
                appExecutors.mainThread()
        ) {
            // Caches the pre-update snapshot. After the first getRollback call every later call
            // returns this same object, so the local write and the API JSON use one snapshot.
            public UserProfileData rollback;

            @NonNull
            @Override
            public UserProfile updateDatabase() {
                UserProfileEntity rollbackUserProfileEntity = getRollback().getUserProfileEntity();
                return updateProfileInDatabase(update, rollbackUserProfileEntity);
            }

            @NonNull
            @Override
            public UserProfileData getRollback() {
                if (rollback == null) {
                    rollback = userProfileDao.getProfileDataSync(update.uid);
                    if (rollback == null) {
                        // Updating needs an existing local row for the own profile; without one
                        // the update fails with IllegalStateException.
                        throw new IllegalStateException("Own profile not found in database. Can't update it.");
                    }
                }
                return rollback;
            }

            @NonNull
            @Override
            public String getApiUpdate() {
                return communityApi.getUpdateProfileJson(update, getRollback());
            }

            @NonNull
            @Override
            public LiveData<WorkInfo> startWorker(@NonNull WorkManager workManager, UserProfileData rollback, @NonNull UserProfile updatedEntity, @NonNull String updateApiJson) {
                // The old row is stored as JSON in the form that rollBackProfileUpdate parses
                // back.
                String rollbackJson = createUserProfileJson(rollback);
                LiveData<WorkInfo> workLiveData = ProfileUpdateWorker.scheduleFor(application, rollbackJson, updateApiJson, rollback.getUid());
                // The image upload is started next to the profile worker and is not part of the
                // returned WorkInfo.
                uploadImages(update, rollback);
                return workLiveData;
            }
        };
        return repoWorker.execute(application);
    }

    @Override
    public void setUserImage(@NonNull String uid, @NonNull String photoUrl) {
        userProfileDao.updateProfileUserImage(uid, photoUrl);
    }

    @NonNull
    public final LiveData<UpdateInfo<UserProfile>> getEmptyUpdate(String uid) {
        // Each emission of the local row is wrapped as a SYNCED success, including null when no
        // row exists.
        return Transformations.map(userProfileDao.getProfileData(uid), data ->
                UpdateInfo.success(data, UpdateInfo.SuccessProcessStep.SYNCED)
        );
    }


    @NonNull
    public final UserProfile updateProfileInDatabase(@NonNull UserProfileUpdate userProfileUpdate,
                                                     UserProfileEntity rollback) {
        // A value of -1 in either coordinate marks the location as not given, and both old
        // coordinates are then kept. Example: lat 52.5 with lon -1 leaves latitude and longitude
        // unchanged.
        final boolean hasLocation = userProfileUpdate.getLat() != -1 && userProfileUpdate.getLon() != -1;
        // Each text field uses StringUtils.hasChange to choose between the update and the old
        // value. The chosen language is also needed below.
        final String language = StringUtils.hasChange(rollback.getLanguage(), userProfileUpdate.getLangIso())
                ? userProfileUpdate.getLangIso()
                : rollback.getLanguage();

        List<String> userProfileAdditionalLanguages = new ArrayList<>();
        if (userProfileUpdate.getAdditionalLanguages() != null) {
            userProfileAdditionalLanguages.addAll(userProfileUpdate.getAdditionalLanguages());
            // Removes the primary language from the additional ones so it is not listed twice.
            // Example: language "de" with additional [de, en] gives [en]. Only the first
            // occurrence is removed.
            userProfileAdditionalLanguages.remove(language);
        } else {
            // A null list in the update means no change, so the old list is copied instead.
            userProfileAdditionalLanguages.addAll(rollback.getAdditionalLanguages());
        }

        List<String> userProfileFocusCrops = new ArrayList<>();
        if (userProfileUpdate.getFocusCrops() != null) {
            userProfileFocusCrops.addAll(userProfileUpdate.getFocusCrops());
        } else {
            userProfileFocusCrops.addAll(rollback.getFocusCrops());
        }
        userProfileDao.upsert(new UserProfileEntity(
                rollback.getUid(),
                StringUtils.hasChange(rollback.getName(), userProfileUpdate.getName())
                        ? userProfileUpdate.getName() : rollback.getName(),
                StringUtils.hasChange(rollback.getDescription(), userProfileUpdate.getDescription())
                        ? userProfileUpdate.getDescription() : rollback.getDescription(),
                userProfileUpdate.getUserImage() != null
                        ? userProfileUpdate.getUserImage().toString() : rollback.getImageUrl(),
                rollback.getTitleImageUrl(),
                StringUtils.hasChange(rollback.getCountry(), userProfileUpdate.getCountryIso())
                        ? userProfileUpdate.getCountryIso() : rollback.getCountry(),
                language,
                rollback.getType(),
                StringUtils.hasChange(rollback.getAppVersion(), userProfileUpdate.getVersionCode())
                        ? userProfileUpdate.getVersionCode() : rollback.getAppVersion(),
                rollback.getDeleted(),
                rollback.getRegisteredAt(),
                rollback.getRank(),
                rollback.getViewCount(),
                rollback.getReputation(),
                userProfileAdditionalLanguages,
                rollback.getMostRelatedTags(),
                userProfileFocusCrops,
                StringUtils.hasChange(rollback.getAdminArea(), userProfileUpdate.getAdminArea())
                        ? userProfileUpdate.getAdminArea() : rollback.getAdminArea(),
                hasLocation ? userProfileUpdate.getLat() : rollback.getLatitude(),
                hasLocation ? userProfileUpdate.getLon() : rollback.getLongitude(),
                System.currentTimeMillis()
        ));
        return userProfileDao.getProfileDataSync(rollback.getUid());
    }

    @Override
    public void rollBackProfileUpdate(@NonNull String rollbackJson) {
        // A rollback string that cannot be parsed, or that yields null, leaves the database
        // untouched.
        UserProfileEntity userProfileEntity = createUserProfileFromJson(rollbackJson);
        if (userProfileEntity != null) {
            userProfileDao.upsert(userProfileEntity);
        }
    }

    @Override
    public void cancelAllPendingWork() {
        // Cancels only work tagged "community_profile_worker"; work under other tags keeps
        // running.
        WorkManager.getInstance(application).cancelAllWorkByTag("community_profile_worker");
    }

    public final void uploadImages(@NonNull UserProfileUpdate userProfileUpdate, UserProfileData rollbackProfile) {
        // Without a new image nothing is uploaded or refetched. The old image URL is passed along
        // with the new image to the upload worker.
        if (userProfileUpdate.getUserImage() != null) {
            ProfileImageUploadWorker.uploadUserImage(application,
                    userProfileUpdate.uid,
                    userProfileUpdate.getUserImage(),
                    rollbackProfile.getImageUrl()
            );
            // Schedules a refetch of the own profile, keyed by the update's uid, after the image
            // upload is queued.
            FetchCommunityProfileWorker.schedule(application, userProfileUpdate.uid);
        }
    }

    public final UserProfileEntity createUserProfileFromJson(@NonNull String rollbackJson) {
        // A new Moshi instance is built on every call. The adapter type matches
        // createUserProfileJson, so the two methods round-trip one UserProfileEntity.
        Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<UserProfileEntity> jsonAdapter = moshi.adapter(UserProfileEntity.class);
        try {
            return jsonAdapter.fromJson(rollbackJson);
        } catch (IOException exception) {
            // Parse failures become null, which callers treat as nothing to restore.
            return null;
        }
    }

    @NonNull
    public final String createUserProfileJson(@NonNull UserProfileData rollback) {
        Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<UserProfileEntity> jsonAdapter = moshi.adapter(UserProfileEntity.class);
        // Serialises the entity part of the joined data; other parts of UserProfileData are left
        // out of the JSON.
        return jsonAdapter.toJson(rollback.getUserProfileEntity());
    }


    /**
     * Each instance serves one uid with its own maximum age. It is built only through getProfile,
     * and the constructor is private.
     */
    public class ProfileSource extends BackedDataSource<UserProfile, UserProfileResponse> {
        public final String uid;

        private ProfileSource(@NonNull String uid, long maxAge) {
            super(maxAge);
            this.uid = uid;
        }

        @Override
        @NonNull
        public LiveData<LocalResource<UserProfile>> loadFromLocal() {
            // Wrapped with PROFILE_DISTINCT_CALLBACK so that table writes which leave this
            // profile's compared fields equal do not emit again.
            LiveData<UserProfileData> localUserProfileData = PROFILE_DISTINCT_CALLBACK.distinct(
                    userProfileDao.getProfileData(uid)
            );
            return Transformations.map(localUserProfileData, input -> {
                if (input != null) {
                    // Hands over syncedAt along with the data, so the base class can compare it
                    // against the maximum age.
                    return LocalResource.success(input, input.getSyncedAt());
                } else {
                    return LocalResource.empty();
                }

            });
        }

        @NonNull
        @Override
        public LiveData<NetworkBoundResource<UserProfileResponse>> fetch() {
            return communityApi.getProfile(uid);
        }

        @Override
        public void onResult(UserProfileResponse response) {
            // Writes on the disk executor. A null response goes through upsertProfileSync's delete
            // path and clears this user's local data.
            appExecutors.diskIO().execute(() -> upsertProfileSync(uid, response));
        }
    }
}
