/*
 * Keeps follow relations between users in a local Room table and syncs them with the community
 * API. A lookup of one relation reads the table directly. Follower and following key lists come
 * from two BackedDataSource subclasses, which read stored rows, fetch from the API and store the
 * response. Follow and unfollow change the local table first on the disk executor, then schedule a
 * background worker and report its outcome through the returned LiveData. The profile repository
 * chains these key lists into profile lists and calls deleteForUser when a profile is gone
 * remotely.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.base.repos.UserFollow;
import com.lanrotro.plantix.base.repos.UserFollowRepo;
import com.lanrotro.plantix.domain.common.AppExecutors;
import androidx.room.RoomDatabase;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;
import com.lanrotro.plantix.util.Require;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserFollowRepository implements UserFollowRepo {
    /**
     * Two follow rows count as unchanged when their ids are equal; the distinct wrappers below use
     * this to decide whether a new database emission is passed on.
     */
    private static final EntityDistinctUtil.Callback<UserFollowEntity> FOLLOWER_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<UserFollowEntity>() {
        @Override
        protected boolean areContentsTheSame(UserFollowEntity oldFollower, UserFollowEntity newFollower) {
            return oldFollower.getId() == newFollower.getId();
        }
    };
    /**
     * Double-checked singleton like the profile repository; volatile so other threads see a fully
     * built instance.
     */
    private static volatile UserFollowRepository instance;
    private final UserFollowDao followDao;

    private final AppExecutors executors;

    private UserFollowRepository(RoomDatabase database, AppExecutors executors) {
        this.executors = executors;
        followDao = new UserFollowDao_Impl(database);

        // Clean old follows
        long syncedBefore = System.currentTimeMillis() - (TimeUnit.DAYS.toMillis(7));
        // On the disk executor, deletes follow rows whose sync time is more than 7 days
        // (604,800,000 ms) before the moment of construction.
        executors.diskIO().execute(() -> followDao.deleteNotSyncedSince(syncedBefore));
    }

    public static UserFollowRepository getInstance() {
        if (instance == null) {
            synchronized (UserFollowRepository.class) {
                if (instance == null) {
                    App app = App.get();
                    instance = new UserFollowRepository(app.getPeatDatabase(), app.getAppExecutors());
                }
            }
        }
        return instance;
    }

    @Override
    public LiveData<UserFollow> getUserFollow(@NonNull String follower, @NonNull String followed) {
        // Both uids must be non-empty. A user asking whether they follow themselves gets an
        // already finished not-following result without any database query.
        Require.notEmpty(follower);
        Require.notEmpty(followed);
        if (follower.equals(followed)) {
            return FinishedLiveData.forResult(createEmpty(follower, followed, false));
        }
        LiveData<UserFollowEntity> userFollowFor = followDao.getUserFollowFor(follower, followed);
        userFollowFor = FOLLOWER_DISTINCT_CALLBACK.distinct(userFollowFor);
        // The identity map only changes the LiveData type to UserFollow. The value is the stored
        // row, which Room delivers as null when no such follow exists.
        return Transformations.map(userFollowFor, input -> input);
    }

    @Override
    public LiveData<NetworkBoundResource<List<String>>> getFollowersKeysOf(String followed) {
        // Every call creates a new source; the API is queried through its fetch.
        return new FollowerSource(followed);
    }

    @Override
    public LiveData<NetworkBoundResource<List<String>>> getUserKeysThisUserIsFollowing(String uid) {
        return new FollowingSource(uid);
    }

    @Override
    public LiveData<UpdateInfo<Boolean>> follow(@NonNull String uid) {
        return updateFollowState(uid, true);
    }

    @Override
    public LiveData<UpdateInfo<Boolean>> unfollow(@NonNull String uid) {
        return updateFollowState(uid, false);
    }

    @Override
    public void deleteForUser(@NonNull String uid) {
        // Rejects an empty uid, then removes that user's follow rows on the disk executor.
        Require.notEmpty(uid);
        executors.diskIO().execute(() -> followDao.deleteForUser(uid));
    }

    @Override
    public void cancelAllPendingWork() {
        WorkManager.getInstance().cancelAllWorkByTag("community_follow_worker");
    }

    /**
     * Without a device-user profile the result is an immediate error, with no database change and
     * no worker. Otherwise the local row is inserted or deleted and a DATABASE-step success is
     * set. After that, only the FAILED or SUCCEEDED worker states change the value. The value is
     * true for both follow and unfollow.
     */
    private LiveData<UpdateInfo<Boolean>> updateFollowState(@NonNull String followingUid, boolean isFollow) {
        Budgie.t();
        Require.notEmpty(followingUid);

        MediatorLiveData<UpdateInfo<Boolean>> data = new MediatorLiveData<>();
        if (!UserRepository.getInstance().hasProfile()) {
            data.setValue(UpdateInfo.error(new IllegalStateException("Can't follow other user. Device-User has no profile!")));
            return data;
        }

        String followerUid = UserRepository.getInstance().getUserId();
        updateFollowState(followerUid, followingUid, isFollow);
        // Set right after the disk write is queued, so observers can get this value before the row
        // is written.
        data.setValue(UpdateInfo.success(true, UpdateInfo.SuccessProcessStep.DATABASE));

        data.addSource(UserFollowUpdateWorker.scheduleFor(followerUid, followingUid, isFollow), info -> {
            if (info != null) {
                if (info.getState().equals(WorkInfo.State.FAILED)) {
                    data.setValue(UpdateInfo.error(new IllegalStateException("Update failed.")));
                }
                if (info.getState().equals(WorkInfo.State.SUCCEEDED)) {
                    data.setValue(UpdateInfo.success(true, UpdateInfo.SuccessProcessStep.SYNCED));
                }
            }
        });

        return data;
    }

    /**
     * A follow inserts a row stamped with the current time, and an unfollow deletes the
     * follower/followed pair. Both run on the disk executor, so the method returns at once.
     */
    void updateFollowState(String follower, String followed, boolean isFollow) {
        executors.diskIO().execute(() -> {
            if (isFollow) {
                followDao.insert(new UserFollowEntity(follower, followed, System.currentTimeMillis()));
            } else {
                followDao.delete(follower, followed);
            }
        });
    }

    /**
     * Anonymous UserFollow that overrides only isFollowing; the follower and followed arguments
     * are not kept in it.
     */
    private UserFollow createEmpty(String follower, String followed, boolean isFollowing) {
        return new UserFollow() {
            @Override
            public boolean isFollowing() {
                return isFollowing;
            }
        };
    }

    /**
     * Source for the uids a given user follows. The stored rows act as its cache, and the API's
     * following keys are its remote data.
     */
    private class FollowingSource extends BackedDataSource<List<String>, List<String>> {
        private final String theFollower;

        private FollowingSource(String theFollower) {
            this.theFollower = theFollower;
        }

        @NonNull
        @Override
        protected LiveData<BackedDataSource.LocalResource<List<String>>> loadFromLocal() {
            LiveData<List<UserFollowEntity>> dbList = followDao.getUsersThisUserIsFollowing(theFollower);
            dbList = FOLLOWER_DISTINCT_CALLBACK.distinctList(dbList);

            // Example: rows synced at 1,000 and 5,000 ms give a list reported as synced at 1,000,
            // so the whole list counts as old as its stalest row. A null or empty row list gives
            // an empty local resource.
            return Transformations.map(dbList, followEntities -> {
                if (followEntities != null && !followEntities.isEmpty()) {
                    long minLatestUpdate = System.currentTimeMillis();
                    List<String> foundKeys = new ArrayList<>(followEntities.size());
                    for (UserFollowEntity entity : followEntities) {
                        foundKeys.add(entity.getFollowed());
                        if (entity.syncedAt < minLatestUpdate) {
                            // keep the oldest sync time of all the found follows.
                            minLatestUpdate = entity.syncedAt;
                        }
                    }
                    return LocalResource.success(foundKeys, minLatestUpdate);
                }
                return LocalResource.empty();
            });
        }

        @NonNull
        @Override
        protected LiveData<NetworkBoundResource<List<String>>> fetch() {
            return Repositories.getCommunityApi().getFollowingKeysOf(theFollower);
        }

        @Override
        protected void upsert(final List<String> followedUids) {
            // All rows share one sync stamp. A null response still reaches the DAO, as an empty
            // list, together with the follower uid and the stamp.
            executors.diskIO().execute(() -> {
                List<UserFollowEntity> follows = new ArrayList<>();
                long syncedAt = System.currentTimeMillis();
                if (followedUids != null) {
                    // create follow db entities.
                    for (String followed : followedUids) {
                        follows.add(new UserFollowEntity(theFollower, followed, syncedAt));
                    }
                }
                followDao.upsertFollowings(theFollower, follows, syncedAt);
            });
        }
    }

    /**
     * Counterpart of FollowingSource for one user's followers: the keys are follower uids, fetched
     * with getFollowerKeysOf and stored with upsertFollower.
     */
    private class FollowerSource extends BackedDataSource<List<String>, List<String>> {
        private final String followedUid;

        private FollowerSource(String followedUid) {
            this.followedUid = followedUid;
        }

        @NonNull
        @Override
        protected LiveData<BackedDataSource.LocalResource<List<String>>> loadFromLocal() {
            LiveData<List<UserFollowEntity>> dbList = followDao.getFollowersOf(followedUid);
            dbList = FOLLOWER_DISTINCT_CALLBACK.distinctList(dbList);

            return Transformations.map(dbList, followEntities -> {
                if (followEntities != null && !followEntities.isEmpty()) {
                    // Starts at the current time so any older row lowers it; this is the same
                    // minimum as in FollowingSource.
                    long minLatestUpdate = System.currentTimeMillis();
                    List<String> foundKeys = new ArrayList<>(followEntities.size());
                    for (UserFollowEntity entity : followEntities) {
                        foundKeys.add(entity.getFollower());
                        if (entity.syncedAt < minLatestUpdate) {
                            // keep the oldest sync time of all the found follows.
                            minLatestUpdate = entity.syncedAt;
                        }
                    }
                    return LocalResource.success(foundKeys, minLatestUpdate);
                }
                return LocalResource.empty();
            });
        }

        @NonNull
        @Override
        protected LiveData<NetworkBoundResource<List<String>>> fetch() {
            return Repositories.getCommunityApi().getFollowerKeysOf(followedUid);
        }

        @Override
        protected void upsert(final List<String> followerUids) {
            // Each uid in the response becomes a row with this user as the followed side, and all
            // rows carry the same time stamp.
            executors.diskIO().execute(() -> {
                List<UserFollowEntity> follows = new ArrayList<>();
                long syncedAt = System.currentTimeMillis();
                if (followerUids != null) {
                    // create follow db entities.
                    for (String follower : followerUids) {
                        follows.add(new UserFollowEntity(follower, followedUid, syncedAt));
                    }
                }
                followDao.upsertFollower(followedUid, follows, syncedAt);
            });
        }
    }


}
