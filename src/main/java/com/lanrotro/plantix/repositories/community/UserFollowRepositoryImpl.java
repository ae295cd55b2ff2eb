/*
 * Keeps follow relations in a local Room table and exposes them as LiveData: single follow state
 * plus follower and following counts. follow and unfollow write or delete the local row on the
 * disk executor, then schedule FollowCommunityUserWorker for the upload. Counts come from two
 * inner BackedDataSource subclasses. Each reads local rows, fetches key lists from communityApi
 * and writes fetched lists back to the DAO. The public methods then turn each list resource into a
 * resource holding its size. The nested entry point lets code outside Hilt injection reach the
 * same singleton instance.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.App;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.work.WorkManager;

import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.daos.UserFollowDao;
import com.lanrotro.plantix.data.database.room.entities.UserFollowEntity;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.data.repositories.worker.FollowCommunityUserWorker;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.community.UserFollow;
import com.lanrotro.plantix.domain.community.UserFollowRepository;
import com.lanrotro.plantix.domain.settings.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserFollowRepositoryImpl implements UserFollowRepository {

    /**
     * The repository Hilt provides; old classes reach it through {@link #getInstance()}.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface UserFollowRepositoryImplEntryPoint {
        /**
         * Returns whatever the SingletonComponent binds for UserFollowRepository.
         */
        UserFollowRepository userFollowRepository();
    }

    public static UserFollowRepositoryImpl getInstance() {
        // The cast assumes the binding is this class; any other implementation makes it throw
        // ClassCastException. App.get() must return an initialised application for the lookup to
        // work.
        return (UserFollowRepositoryImpl) EntryPointAccessors.fromApplication(App.get(), UserFollowRepositoryImplEntryPoint.class).userFollowRepository();
    }


    /**
     * Two entities count as equal whenever their ids match, so a row whose other fields changed
     * but kept its id is treated as unchanged.
     */
    public static final EntityDistinctUtil.Callback<UserFollowEntity> FOLLOWER_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<UserFollowEntity>() {
        @Override
        public boolean areContentsTheSame(@NonNull UserFollowEntity oldEntity, @NonNull UserFollowEntity newEntity) {
            return oldEntity.getId() == newEntity.getId();
        }
    };
    /**
     * Holds the Application passed to the constructor. It is typed as Context because it is only
     * used as a Context for WorkManager and the follow worker.
     */
    public final Context application;
    public final AppExecutors appExecutors;
    public final AppSettings appSettings;
    public final UserFollowDao userFollowDao;
    public final CommunityApi communityApi;

    public UserFollowRepositoryImpl(@NonNull Application application, @NonNull AppExecutors appExecutors,
                                    @NonNull AppSettings appSettings, @NonNull UserFollowDao userFollowDao,
                                    @NonNull CommunityApi communityApi) {
        this.application = application;
        this.appExecutors = appExecutors;
        this.appSettings = appSettings;
        this.userFollowDao = userFollowDao;
        this.communityApi = communityApi;
    }

    @Override
    public LiveData<UserFollow> getUserFollow(@NonNull String follower, @NonNull String followed) {
        // A user never follows themselves, so this returns a fixed not-following value without
        // querying the DAO.
        if (follower.equals(followed)) {
            return new MutableLiveData<>(createEmpty(follower, followed, false));
        }

        LiveData<UserFollowEntity> userFollow = FOLLOWER_DISTINCT_CALLBACK.distinct(userFollowDao.getUserFollowFor(follower, followed));
        // With no matching row the DAO emits null, which is replaced by a not-following value so
        // observers never receive null.
        return Transformations.map(userFollow, input -> input != null ? input : createEmpty(follower, followed, false));
    }

    @Override
    public LiveData<NetworkBoundResource<Integer>> getFollowerCountOf(@NonNull String userId) {
        // FollowerSource is observed as LiveData. Each of its emissions becomes a one-value
        // LiveData carrying the same state, with SUCCESS reduced to the list size; for example, 3
        // follower keys become success(3).
        return Transformations.switchMap(new FollowerSource(userId), input -> {
            if (input != null) {
                NetworkBoundResource<Integer> result;
                switch (input.getState()) {
                    case SUCCESS:
                        result = NetworkBoundResource.success(input.getData().size());
                        break;
                    case LOADING:
                        result = NetworkBoundResource.loading();
                        break;
                    case EMPTY:
                        result = NetworkBoundResource.empty();
                        break;
                    case ERROR:
                        result = NetworkBoundResource.error(input.getThrowable());
                        break;
                    default:
                        // Fails loudly if the resource enum gains a state that is not handled
                        // here.
                        throw new IllegalStateException("Unknown resource state: " + input.getState());
                }
                return new MutableLiveData<>(result);
            }
            // Returning null makes switchMap drop its current source, so the last emitted count
            // stays in place.
            return null;
        });
    }

    @Override
    public LiveData<NetworkBoundResource<Integer>> getFollowingCountOf(@NonNull String userId) {
        // Mirrors getFollowerCountOf but counts users this user follows, using FollowingSource.
        return Transformations.switchMap(new FollowingSource(userId), input -> {
            if (input != null) {
                NetworkBoundResource<Integer> result;
                switch (input.getState()) {
                    case SUCCESS:
                        result = NetworkBoundResource.success(input.getData().size());
                        break;
                    case LOADING:
                        result = NetworkBoundResource.loading();
                        break;
                    case EMPTY:
                        result = NetworkBoundResource.empty();
                        break;
                    case ERROR:
                        result = NetworkBoundResource.error(input.getThrowable());
                        break;
                    default:
                        throw new IllegalStateException("Unknown resource state: " + input.getState());
                }
                return new MutableLiveData<>(result);
            }
            return null;
        });
    }

    @Override
    public void follow(@NonNull String userId) {
        updateFollowState(userId, true);
    }

    @Override
    public void unfollow(@NonNull String userId) {
        updateFollowState(userId, false);
    }

    @Override
    public void deleteAllForUser(String userId) {
        // Deletion runs on the disk executor because Room queries are not allowed on the main
        // thread.
        appExecutors.diskIO().execute(() -> userFollowDao.deleteAllEntriesForUser(userId));
    }

    @Override
    public void cancelAllPendingWork() {
        // Only work tagged with this literal is cancelled; comment and post vote workers use their
        // own tags and keep running.
        WorkManager.getInstance(application).cancelAllWorkByTag("community_follow_worker");
    }

    /**
     * The follower is always the current user from appSettings. The local row changes first, so
     * observers of the DAO see the new state before the worker uploads it.
     */
    public final void updateFollowState(@NonNull String userId, boolean follow) {
        appExecutors.diskIO().execute(() -> {
            updateFollowStateSync(appSettings.getUserIdSync(), userId, follow);
            FollowCommunityUserWorker.schedule(application, userId, follow);
        });
    }

    @Override
    public void updateFollowStateSync(@NonNull String followerKey, @NonNull String followedKey, boolean follow) {
        if (follow) {
            // Following inserts a row stamped with the current time, and unfollowing deletes by
            // the follower and followed pair. This method does no threading itself, so callers
            // must already be off the main thread.
            userFollowDao.insert(new UserFollowEntity(followerKey, followedKey, System.currentTimeMillis()));
        } else {
            userFollowDao.delete(followerKey, followedKey);
        }
    }

    /**
     * Only followState reaches the returned object; isFollowing simply returns it.
     */
    public final UserFollow createEmpty(@NonNull String follower, @NonNull String followed, boolean followState) {
        return new UserFollow() {
            @Override
            public boolean isFollowing() {
                return followState;
            }
        };
    }

    /**
     * Reads the users who follow userId. As an inner class it uses the outer repository's DAO, API
     * and executors.
     */
    public class FollowerSource extends BackedDataSource<List<String>, List<String>> {

        public final String userId;

        private FollowerSource(@NonNull String userId) {
            this.userId = userId;
        }

        @Override
        @NonNull
        public LiveData<LocalResource<List<String>>> loadFromLocal() {
            LiveData<List<UserFollowEntity>> followers = FOLLOWER_DISTINCT_CALLBACK.distinctList(
                    userFollowDao.getFollowersOf(userId)
            );
            return Transformations.map(followers, input -> {
                if (input != null && !input.isEmpty()) {
                    // Starting at the current time means any stored timestamp lowers the minimum.
                    // Rows synced at 100 and 250 give 100, the age of the stalest row.
                    long oldestSyncDateMillis = System.currentTimeMillis();
                    List<String> result = new ArrayList<>(input.size());
                    for (UserFollowEntity entity : input) {
                        result.add(entity.getFollower());
                        if (entity.getSyncedAt() < oldestSyncDateMillis) {
                            oldestSyncDateMillis = entity.getSyncedAt();
                        }
                    }
                    return LocalResource.success(result, oldestSyncDateMillis);
                } else {
                    // An empty table and a null emission both report an empty local resource.
                    return LocalResource.empty();
                }
            });
        }

        @Override
        @NonNull
        public LiveData<NetworkBoundResource<List<String>>> fetch() {
            // Provides the follower keys of userId from the network.
            return communityApi.getFollowerKeysOf(userId);
        }

        @Override
        public void onResult(@Nullable List<String> result) {
            appExecutors.diskIO().execute(() -> {
                if (result != null) {
                    // A null network result is stored as an empty list, so the DAO always receives
                    // a list.
                    userFollowDao.upsertFollowersOfUser(userId, result);
                } else {
                    userFollowDao.upsertFollowersOfUser(userId, Collections.emptyList());
                }
            });
        }
    }

    /**
     * Same pattern as FollowerSource, but lists the users that userId follows and keeps each row's
     * followed key.
     */
    public class FollowingSource extends BackedDataSource<List<String>, List<String>> {

        public final String userId;

        private FollowingSource(@NonNull String userId) {
            this.userId = userId;
        }

        @Override
        @NonNull
        public LiveData<BackedDataSource.LocalResource<List<String>>> loadFromLocal() {
            LiveData<List<UserFollowEntity>> followed = FOLLOWER_DISTINCT_CALLBACK.distinctList(
                    userFollowDao.getUsersThisUserIsFollowing(userId)
            );
            return Transformations.map(followed, input -> {
                if (input != null && !input.isEmpty()) {
                    long oldestSyncDateMillis = System.currentTimeMillis();
                    List<String> result = new ArrayList<>(input.size());
                    for (UserFollowEntity entity : input) {
                        result.add(entity.getFollowed());
                        if (entity.getSyncedAt() < oldestSyncDateMillis) {
                            oldestSyncDateMillis = entity.getSyncedAt();
                        }
                    }
                    // The returned time is the oldest sync time among the followed rows, found the
                    // same way as in FollowerSource.
                    return LocalResource.success(result, oldestSyncDateMillis);
                } else {
                    return LocalResource.empty();
                }
            });
        }

        @Override
        @NonNull
        public LiveData<NetworkBoundResource<List<String>>> fetch() {
            // Provides the keys of users that userId follows from the network.
            return communityApi.getFollowingKeysOf(userId);
        }

        @Override
        public void onResult(@Nullable List<String> result) {
            appExecutors.diskIO().execute(() -> {
                if (result != null) {
                    // Writes the fetched keys on the disk executor; a null result is passed as an
                    // empty list.
                    userFollowDao.upsertUsersTheUserIsFollowing(userId, result);
                } else {
                    userFollowDao.upsertUsersTheUserIsFollowing(userId, Collections.emptyList());
                }
            });
        }
    }
}
