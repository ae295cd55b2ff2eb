/*
 * Declares follow and unfollow actions, follower and following counts, and per-user cleanup for
 * user follow relations.
 */
package com.lanrotro.plantix.domain.community;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

public interface UserFollowRepository {

    void follow(String userId);

    void unfollow(String userId);

    void deleteAllForUser(String userId);

    LiveData<NetworkBoundResource<Integer>> getFollowerCountOf(@NonNull String userId);

    LiveData<NetworkBoundResource<Integer>> getFollowingCountOf(@NonNull String userId);

    /**
     * Both this and updateFollowStateSync key a follow record by userId together with commentKey.
     */
    LiveData<UserFollow> getUserFollow(@NonNull String userId, @NonNull String commentKey);

    /**
     * The added flag selects the new follow state, and the method returns nothing.
     */
    void updateFollowStateSync(@NonNull String userId, @NonNull String commentKey, boolean added);

    void cancelAllPendingWork();
}
