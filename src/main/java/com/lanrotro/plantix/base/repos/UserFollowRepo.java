package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;

import java.util.List;

/**
 * Contract for follow relations: observe one relation, list followees or followers of a user key,
 * follow or unfollow a uid, and delete a user's follow data. follow and unfollow take only the
 * target uid.
 */
public interface UserFollowRepo {
    LiveData<UserFollow> getUserFollow(String followUserKey, String byUserKey);

    LiveData<NetworkBoundResource<List<String>>> getUserKeysThisUserIsFollowing(String userKey);

    LiveData<NetworkBoundResource<List<String>>> getFollowersKeysOf(String userKey);

    LiveData<UpdateInfo<Boolean>> follow(String uid);

    LiveData<UpdateInfo<Boolean>> unfollow(String uid);

    void cancelAllPendingWork();

    void deleteForUser(String userId);
}
