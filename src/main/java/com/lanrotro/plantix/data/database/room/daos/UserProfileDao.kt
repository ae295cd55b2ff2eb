package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrotro.plantix.data.database.room.entities.UserProfileData
import com.lanrotro.plantix.data.database.room.entities.UserProfileEntity
import com.lanrotro.plantix.data.database.room.entities.UserProfileImageData
import com.lanrotro.plantix.data.database.room.entities.UserProfileMinimalData

/**
 * Stored community profiles (table user_profiles), looked up by user id. The sync calls run on the
 * calling thread.
 */
@Dao
abstract class UserProfileDao {

    /** Inserts the profile or replaces the stored one with the same uid. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsert(profile: UserProfileEntity)

    @Query("DELETE FROM user_profiles WHERE id = :uid")
    abstract fun delete(uid: String)

    @Query("UPDATE user_profiles SET img_url = :photoUrl WHERE id = :uid")
    abstract fun updateProfileUserImage(uid: String, photoUrl: String)

    /** Emits null while no profile of [uid] is stored. */
    @Query(
        "SELECT user_profiles.*, EXISTS(SELECT 1 FROM blocked_user WHERE blocked_user.user_id = user_profiles.id) AS is_blocked, EXISTS(SELECT 1 FROM blocked_by_user WHERE blocked_by_user.user_id = user_profiles.id) AS is_blocking_me " +
            "FROM user_profiles WHERE id = :uid"
    )
    abstract fun getProfileData(uid: String): LiveData<UserProfileData?>

    @Query(
        "SELECT user_profiles.*, EXISTS(SELECT 1 FROM blocked_user WHERE blocked_user.user_id = user_profiles.id) AS is_blocked, EXISTS(SELECT 1 FROM blocked_by_user WHERE blocked_by_user.user_id = user_profiles.id) AS is_blocking_me " +
            "FROM user_profiles WHERE id = :uid"
    )
    abstract fun getProfileDataSync(uid: String): UserProfileData?

    @Query("SELECT id, img_url FROM user_profiles WHERE id IN (:uids)")
    abstract fun getProfileImages(uids: Set<String>): LiveData<List<UserProfileImageData>>

    /** At most [limit] profiles, the latest synced first. */
    @Query("SELECT id, name, img_url FROM user_profiles ORDER BY synced_at DESC LIMIT :limit")
    abstract fun getMinimalProfilesForLinkingOrderedBySynced(limit: Int): LiveData<List<UserProfileMinimalData>>
}
