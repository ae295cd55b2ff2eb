/*
 * Declares the contract for user profile data without implementing it. Most reads return LiveData
 * that wraps a NetworkBoundResource, so callers observe results instead of receiving them
 * directly. Edits go through a UserProfile.UpdateBuilder from getUpdateBuilder, which is then
 * passed to update and observed as UpdateInfo. The other update overload reports through
 * BackgroundUpdateCallback instead.
 */
package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;

import java.util.List;

public interface UserProfileRepo {
    LiveData<NetworkBoundResource<UserProfile>> getProfile(String userId);
    LiveData<NetworkBoundResource<UserProfile>> getProfile(String userId, long upToDateLimit);
    void preFetchProfile(String userId);
    void update(String userId, BackgroundUpdateCallback backgroundUpdateCallback);
    LiveData<List<UserProfileMinimal>> getMinimalProfilesForLinking();
    LiveData<NetworkBoundResource<List<UserProfile>>> getFollowersOf(String userId);

    LiveData<NetworkBoundResource<List<UserProfile>>> getUsersThisUserIsFollowing(String currentUserId);
    void cancelAllPendingWork();

    LiveData<NetworkBoundResource<List<UserProfile>>> getProfiles(List<String> userIds);

    UserProfile.UpdateBuilder getUpdateBuilder(UserProfile myUserProfile);

    LiveData<UpdateInfo<UserProfile>> update(UserProfile.UpdateBuilder builder);

    void setProfileSeen(String userId);

    LiveData<UserProfileImageData> getProfileImage(String fromUserId);

    /**
     * Used by the id-based update overload, which hands back an UpdateBuilder rather than a
     * finished profile.
     */
    interface BackgroundUpdateCallback{
        void onUpdate(UserProfile.UpdateBuilder userProfile);
    }
}
