/*
 * Declares profile reads, edits, deletion, blocking and synchronization for user profiles. Reads
 * come as LiveData of NetworkBoundResource, or as plain LiveData lists for images and minimal
 * profiles. Edits and deletion come as LiveData of UpdateInfo. fetchProfileSync and hasProfile
 * return directly.
 */
package com.lanrotro.plantix.domain.community;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;

import java.util.List;
import java.util.Set;

public interface UserProfileRepository {

    LiveData<NetworkBoundResource<UserProfile>> getProfile(@NonNull String userId);

    /**
     * Takes a Set, so asking for the same user twice in one call is not possible.
     */
    LiveData<List<ProfileImage>> getProfileImages(@NonNull Set<String> userIds);

    void setUserImage(@NonNull String userImage, @NonNull String localPath);

    UserProfile fetchProfileSync(@NonNull String userId, long lastSeen);

    LiveData<UpdateInfo<UserProfile>> updateMyProfile(@NonNull UserProfileUpdate userProfileUpdate);

    LiveData<UpdateInfo<UserProfile>> deleteMyProfile(@NonNull String userId);

    /**
     * Keyed only by userId, this pairs with updateMyProfile; UserProfileUpdate carries the change
     * itself.
     */
    void rollBackProfileUpdate(@NonNull String userId);

    void cancelAllPendingWork();

    void preFetchProfile(@NonNull String userId);

    void blockUser(@NonNull String userId);

    void unblockUser(@NonNull String userId);

    void synchronizeProfile();

    boolean hasProfile();

    LiveData<List<UserProfileMinimal>> getMinimalProfilesForLinking();
}
