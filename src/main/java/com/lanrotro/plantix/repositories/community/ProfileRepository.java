/*
 * Serves community user profiles to the UI from the local Room table, refreshes them from the
 * community API, and writes edits locally before a background worker syncs them. Single profiles
 * come from ProfileSource, which reads the stored row, fetches from the network and writes the
 * response back on the disk executor. Lists go through ProfileListSource, which turns a list of
 * uids into one profile LiveData per uid; the uids are given directly or come as follow keys from
 * the follow repository. Edits pass through getUpdateBuilder and update, which store the new row
 * at once and report the worker's outcome through the returned LiveData. Database work runs on the
 * disk IO executor, while LiveData observation and MediatorLiveData updates run on the main
 * thread.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.base.repos.UserProfileImageData;
import com.lanrotro.plantix.base.repos.UserProfileMinimal;
import com.lanrotro.plantix.base.repos.UserProfileRepo;
import com.lanrotro.plantix.domain.common.AppExecutors;
import androidx.room.RoomDatabase;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.data.firebase.UserProfileResponse;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.repositories.common.BackedListDataSource;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;
import com.lanrotro.plantix.repositories.community.api_converter.UserProfileApiConverter;
import com.lanrotro.plantix.repositories.community.api.ProfileUpdateListener;
import com.lanrotro.plantix.data.database.room.entities.UserProfileMinimalData;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import java.util.ArrayList;
import com.lanrotro.plantix.user_properties.UserPropertyManager;
import com.lanrotro.plantix.util.CollectionUtil;
import com.lanrotro.plantix.util.Require;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProfileRepository implements UserProfileRepo {
    // life-time of cached entries
    private static final long PROFILE_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(4);
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads only
     * see a fully constructed repository.
     */
    private static volatile ProfileRepository instance;
    private final AppExecutors executors;
    private final UserProfileDao profileDao;

    private ProfileRepository(RoomDatabase database, AppExecutors executors) {
        this.executors = executors;
        profileDao = new UserProfileDao_Impl(database);

        // Clean old profiles except for own profile.
        long syncedBefore = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        String myUserId = UserRepository.getInstance().getUserId();
        // Runs on the disk executor so the constructor never blocks on the database. The cutoff is
        // fixed when the constructor runs: 7 days is 604,800,000 ms before now, and rows synced
        // earlier are removed.
        executors.diskIO().execute(() -> profileDao.deleteNotSyncedSinceExclude(syncedBefore, myUserId));
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a repository; App supplies the database and executors.
     */
    public static ProfileRepository getInstance() {
        if (instance == null) {
            synchronized (ProfileRepository.class) {
                if (instance == null) {
                    App app = App.get();
                    instance = new ProfileRepository(app.getPeatDatabase(), app.getAppExecutors());
                }
            }
        }
        return instance;
    }

    /**
     * Reports a profile view to the community API only when the device user has a profile and the
     * viewed uid differs from their own; otherwise nothing is sent.
     */
    @Override
    public void setProfileSeen(String seenProfileUid) {
        UserRepository userRepository = UserRepository.getInstance();
        if (userRepository.hasProfile()) {
            String seenerUid = userRepository.getUserId();
            if (!seenerUid.equals(seenProfileUid)) {
                Repositories.getCommunityApi().setProfileSeen(seenerUid, seenProfileUid);
            }
        }
    }

    /**
     * Uses the default timeout of 4 minutes, which is 240,000 ms.
     */
    @Override
    public void preFetchProfile(final @NonNull String uid) {
        preFetchProfile(uid, PROFILE_EXPIRATION_TIME);
    }

    /**
     * Empty uids are reported and dropped instead of queried. Otherwise the source is created and
     * observed on the main thread, where observeForever must be called. The observer keeps the
     * source active so its local load and network fetch run with no UI attached, and it
     * unregisters itself at the first emission whose request is finished.
     */
    public void preFetchProfile(final @NonNull String uid, long timeoutMs) {
        if (uid.isEmpty()) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't preFetch UserProfile with empty UID!"));
            return;
        }
        executors.mainThread().execute(() -> {
            LiveData<NetworkBoundResource<UserProfile>> profile = getProfile(uid, timeoutMs);
            // Anonymous class so the observer can remove itself once the request finished.
            profile.observeForever(new Observer<NetworkBoundResource<UserProfile>>() {
                @Override
                public void onChanged(NetworkBoundResource<UserProfile> userProfile) {
                    if (userProfile == null) {
                        return;
                    }
                    if (userProfile.isRequestFinished()) {
                        profile.removeObserver(this);
                    }
                }
            });

        });
    }

    @Override
    @NonNull
    public LiveData<List<UserProfileMinimal>> getMinimalProfilesForLinking() {
        // The DAO query is limited to 200 rows. Each row is wrapped in a UserProfileMinimal view
        // that reads the row's fields on every call and wraps the image URL in an AdaptiveUrlImpl.
        LiveData<List<UserProfileMinimalData>> entities = profileDao.getMinimalProfilesOrderBySynced(200);
        return Transformations.map(entities, list -> {
            List<UserProfileMinimal> minimals = new ArrayList<>();
            for (UserProfileMinimalData data : list) {
                minimals.add(new UserProfileMinimal() {
                    public String getUid() { return data.getUid(); }
                    public String getName() { return data.getName(); }
                    public AdaptiveUrl getImage() { return new AdaptiveUrlImpl(data.getImageUrl()); }
                });
            }
            return minimals;
        });
    }

    @Override
    @NonNull
    public LiveData<NetworkBoundResource<UserProfile>> getProfile(final @NonNull String uid, final long timeoutMs) {
        // Every call builds a new ProfileSource, so separate callers get separate sources over the
        // same stored row; timeoutMs is handed to BackedDataSource.
        return new ProfileSource(uid, timeoutMs);
    }

    @Override
    @NonNull
    public LiveData<NetworkBoundResource<UserProfile>> getProfile(final @NonNull String uid) {
        return getProfile(uid, PROFILE_EXPIRATION_TIME);
    }

    @Override
    @NonNull
    public LiveData<UserProfileImageData> getProfileImage(String uid) {
        // Wrapped so observers only get a new value when UserProfileImageData's distinct callback
        // sees the image data change.
        return UserProfileImageData.DISTINCT_CALLBACK.distinct(profileDao.getProfileImage(uid));
    }

    @Override
    @NonNull
    public LiveData<NetworkBoundResource<List<UserProfile>>> getProfiles(@NonNull List<String> uidList) {
        // A null or empty uid list gets an already finished success with an empty list, so no
        // source is built and no request is made. Non-empty lists use a 5,000 ms timeout.
        if (uidList != null && !uidList.isEmpty()) {
            return new ProfileListSource(uidList, TimeUnit.SECONDS.toMillis(5));
        }
        return FinishedLiveData.forResult(NetworkBoundResource.success(Collections.emptyList()));
    }

    @Override
    @NonNull
    public LiveData<NetworkBoundResource<List<UserProfile>>> getFollowersOf(@NonNull String userId) {
        UserRepository userRepository = UserRepository.getInstance();
        // When the uid is the device user's own and that user has no profile yet, an already
        // finished empty result is returned without asking the follow repository.
        if (userRepository.isMyProfile(userId) && !userRepository.hasProfile()) {
            // No followers! #LoneWolf
            return FinishedLiveData.forResult(NetworkBoundResource.empty());
        }
        LiveData<NetworkBoundResource<List<String>>> followerKeysOf = Repositories.getFollowRepo().getFollowersKeysOf(userId);
        // The follower keys LiveData feeds ProfileListSource, which loads a profile for each key
        // once the key list arrives.
        return new ProfileListSource(followerKeysOf, TimeUnit.SECONDS.toMillis(5));
    }

    @Override
    @NonNull
    public LiveData<NetworkBoundResource<List<UserProfile>>> getUsersThisUserIsFollowing(String uid) {
        UserRepository userRepository = UserRepository.getInstance();
        if (userRepository.isMyProfile(uid) && !userRepository.hasProfile()) {
            // Not following anyone! #LoneWolf
            return FinishedLiveData.forResult(NetworkBoundResource.empty());
        }
        // Same chaining as getFollowersOf, this time with the uids this user follows as keys.
        LiveData<NetworkBoundResource<List<String>>> followingKeys = Repositories.getFollowRepo().getUserKeysThisUserIsFollowing(uid);
        return new ProfileListSource(followingKeys, TimeUnit.SECONDS.toMillis(5));
    }

    @Override
    public UserProfile.UpdateBuilder getUpdateBuilder(UserProfile profile) {
        // A sync time of 0 marks the builder's base entity as never synced.
        UserProfileEntity entity = fromInterface(profile, 0);
        return new UserProfile.UpdateBuilder(profile, entity, new ProfileUpdateListener(profile.getUid()));
    }

    /**
     * Converts again with the current time as sync stamp, so the constructor's 7-day cleanup
     * counts from this local write. The write runs on the disk executor and the method returns
     * before it happens.
     */
    void upsert(final UserProfile userProfile) {
        executors.diskIO().execute(() -> {
            UserProfileEntity entity = fromInterface(userProfile, System.currentTimeMillis());
            profileDao.upsert(entity);
        });
    }

    @Override
    public LiveData<UpdateInfo<UserProfile>> update(final UserProfile.UpdateBuilder builder) {
        Budgie.t();
        Require.nonNull(builder);

        // An update with no changes returns an already finished DATABASE-step success; it neither
        // writes the row nor schedules work.
        if (!builder.hasUpdate()) {
            Budgie.w("Profile update has no content.");
            return FinishedLiveData.forResult(
                    UpdateInfo.success(builder.getUpdate(), UpdateInfo.SuccessProcessStep.DATABASE)
            );
        }
        // Both entities carry sync time 0. The old one is turned into rollback JSON for the
        // worker.
        UserProfileEntity oldEntity = fromInterface(builder.getOld(), 0);
        UserProfileEntity updateEntity = fromInterface(builder.getUpdate(), 0);

        // The new row is written before the worker is scheduled, so observers of this profile see
        // the change without waiting for the server. The write itself is asynchronous on the disk
        // executor.
        upsert(updateEntity);


        MediatorLiveData<UpdateInfo<UserProfile>> data = new MediatorLiveData<>();
        // A delete update gets no DATABASE-step value, so its first emission comes from the
        // worker.
        if (!builder.isDeleteUpdate()) {
            // Updated or inserted
            data.setValue(UpdateInfo.success(updateEntity, UpdateInfo.SuccessProcessStep.DATABASE));
        }
        // Only the FAILED and SUCCEEDED worker states change the value; queued and running states
        // are ignored. The worker receives the old row as rollback JSON, the listener's JSON and
        // the uid.
        data.addSource(ProfileUpdateWorker.scheduleFor(App.get(), toRollbackJson(oldEntity), builder.getListener().toJson(), oldEntity.getUid()), info -> {
            if (info != null) {
                if (info.getState().equals(WorkInfo.State.FAILED)) {
                    data.setValue(UpdateInfo.error(new IllegalStateException("Profile update failed.")));
                }
                if (info.getState().equals(WorkInfo.State.SUCCEEDED)) {
                    data.setValue(UpdateInfo.success(updateEntity, UpdateInfo.SuccessProcessStep.SYNCED));
                }
            }
        });

        return data;

    }

    @Override
    // building update in database thread.
    public void update(final String uid, BackgroundUpdateCallback builder) {
        executors.diskIO().execute(() -> {
            UserProfileEntity old = profileDao.getSyncFor(uid);
            if (old != null) {
                UserProfile.UpdateBuilder permanentBuilder = getUpdateBuilder(old);
                builder.onUpdate(permanentBuilder);
                executors.mainThread().execute(() -> update(permanentBuilder));
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not update profile in background. Not found: " + uid));
            }
        });
    }

    @Override
    public void cancelAllPendingWork() {
        // Cancels every WorkManager job carrying this tag.
        WorkManager.getInstance().cancelAllWorkByTag("community_profile_worker");
    }

    /**
     * The worker restores a failed update from this JSON in the format of the stored profile row.
     */
    private static String toRollbackJson(UserProfileEntity e) {
        // Copies each field into the database-layer row class, so Moshi writes the JSON in that
        // class's shape. A new Moshi instance is built on every call.
        com.lanrotro.plantix.data.database.room.entities.UserProfileEntity row = new com.lanrotro.plantix.data.database.room.entities.UserProfileEntity(
                e.uid, e.name, e.description, e.imageUrl, e.titleImageUrl, e.country, e.language, e.type, e.appVersion,
                e.deleted, e.registeredAt, e._rank, e.viewCount, e.reputation, e.additionalLanguages, e.mostRelatedTags,
                e.focusCrops, e.adminArea, e.latitude, e.longitude, e.syncedAt);
        return new com.squareup.moshi.Moshi.Builder().build()
                .adapter(com.lanrotro.plantix.data.database.room.entities.UserProfileEntity.class).toJson(row);
    }

    /**
     * Converts the database-layer row produced by the API converter into this package's entity,
     * field by field, keeping its sync time.
     */
    private static UserProfileEntity toEntity(com.lanrotro.plantix.data.database.room.entities.UserProfileEntity e) {
        return new UserProfileEntity(e.uid, e.name, e.description, e.imageUrl, e.titleImageUrl, e.country, e.language,
                e.type, e.appVersion, e.deleted, e.registeredAt, e.rank, e.viewCount, e.reputation, e.additionalLanguages,
                e.mostRelatedTags, e.focusCrops, e.adminArea, e.latitude, e.longitude, e.syncedAt);
    }

    /**
     * Copies any UserProfile into a storable entity field by field. The caller supplies syncedAt:
     * 0 for builder bases and the current time for writes.
     */
    private UserProfileEntity fromInterface(UserProfile profile, long syncedAt) {
        return new UserProfileEntity(
                profile.getUid(),
                profile.getName(),
                profile.getDescription(),
                profile.getImageUrl(),
                profile.getTitleImageUrl(),
                profile.getCountry(),
                profile.getLanguage(),
                profile.getType(),
                profile.getAppVersion(),
                profile.isDeleted(),
                profile.getRegisteredAt(),
                profile.get_rank(),
                profile.getViewCount(),
                profile.getReputation(),
                profile.getAdditionalLanguages(),
                profile.getMostRelatedTags(),
                profile.getFocusCrops(),
                profile.getAdminArea(),
                profile.getLatitude(),
                profile.getLongitude(),
                syncedAt
        );
    }

    /**
     * Single-profile source. BackedDataSource combines the stored row from loadFromLocal, the
     * network result from fetch and the write-back in upsert.
     */
    private class ProfileSource extends BackedDataSource<UserProfile, UserProfileResponse> {
        private final String uid;

        private ProfileSource(String uid, long timeoutMs) {
            super(timeoutMs);
            this.uid = uid;
        }

        @NonNull
        @Override
        protected LiveData<LocalResource<UserProfile>> loadFromLocal() {
            LiveData<UserProfileEntity> localLiveData = profileDao.getFor(uid);
            // The distinct callback keeps repeated equal rows from re-emitting. A present row
            // reports its own sync time, and a missing row becomes an empty local resource.
            LiveData<UserProfileEntity> distinctLiveData = UserProfileEntity.DISTINCT_CALLBACK.distinct(localLiveData);
            return Transformations.map(distinctLiveData, fromDb -> {
                if (fromDb != null) {
                    return LocalResource.success(fromDb, fromDb.getSyncedAt());
                }
                return LocalResource.empty();
            });
        }

        @NonNull
        @Override
        protected LiveData<NetworkBoundResource<UserProfileResponse>> fetch() {
            return Repositories.getCommunityApi().getProfile(uid);
        }

        @Override
        protected void upsert(final UserProfileResponse profileResponse) {
            // Runs on the disk executor. A non-null response is converted through
            // UserProfileApiConverter and then stored.
            executors.diskIO().execute(() -> {
                if (profileResponse != null) {
                    UserProfileApiConverter converter = new UserProfileApiConverter(profileResponse);

                    UserProfileEntity profile = toEntity(converter.getProfileEntity());
                    profileDao.upsert(profile);

                    // For the device user's own profile, the stored rank is mapped to a UserRank.
                    // Its key is saved in preferences and the user-rank property is pushed.
                    if (UserRepository.getInstance().isMyProfile(uid)) {
                        UserRank userRank = UserRank.getByRankValue(profile.get_rank());
                        PeatPreferences.USER_RANK.set(userRank.key);
                        UserPropertyManager.getInstance().push(UserPropertyManager.Values.USER_RANK);
                    }
                } else {
                    // Profile not found remotely: delete it with its notifications and follows.
                    profileDao.delete(uid);
                    FcmNotificationRepository.getInstance().removeAllForUser(uid);
                    Repositories.getFollowRepo().deleteForUser(uid);
                }
            });
        }
    }

    /**
     * List source. BackedListDataSource takes a uid list, or a LiveData that delivers one, and
     * calls map to get one profile LiveData per uid.
     */
    private class ProfileListSource extends BackedListDataSource<UserProfile, List<String>, String> {
        private ProfileListSource(List<String> uidList, long timeoutMs) {
            super(uidList, timeoutMs);
        }

        private ProfileListSource(LiveData<NetworkBoundResource<List<String>>> liveData, long timeoutMs) {
            super(liveData, timeoutMs);
        }

        @Override
        protected Map<String, LiveData<NetworkBoundResource<UserProfile>>> map(List<String> liveData) {
            // Keyed by uid in a HashMap, so a uid listed twice yields one entry. Each entry uses
            // getProfile with the 4-minute default, not the list source's timeout.
            Map<String, LiveData<NetworkBoundResource<UserProfile>>> map = new HashMap<>();
            for (String uid : liveData) {
                map.put(uid, getProfile(uid));
            }
            return map;
        }
    }

}
