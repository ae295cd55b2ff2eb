/*
 * Declares profile queries on top of the generic BaseDao<UserProfileEntity> operations. It mixes
 * observable LiveData reads with direct reads for callers that need the value at once.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.base.repos.UserProfileImageData;
import com.lanrotro.plantix.data.database.daos.BaseDao;
import com.lanrotro.plantix.data.database.room.entities.UserProfileMinimalData;

import java.util.List;

public abstract class UserProfileDao extends BaseDao<UserProfileEntity> {

    public abstract LiveData<List<UserProfileMinimalData>> getMinimalProfilesOrderBySynced(int limit);

    public abstract void delete(String userId);

    /**
     * Deletes profiles last synced before syncedBefore, keeping the profile of excludedUserId.
     */
    public abstract void deleteNotSyncedSinceExclude(long syncedBefore, String excludedUserId);

    public abstract LiveData<UserProfileEntity> getFor(String userId);

    /**
     * The direct counterpart of getFor: it returns the entity itself instead of a LiveData.
     */
    public abstract UserProfileEntity getSyncFor(String userId);

    public abstract LiveData<UserProfileImageData> getProfileImage(String userId);
}
