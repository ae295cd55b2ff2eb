package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.lanrotro.plantix.data.database.room.entities.UserFollowEntity

/**
 * Stored follows between community users (table user_follow). The sync calls run on the calling
 * thread.
 */
@Dao
abstract class UserFollowDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(entity: UserFollowEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(entities: List<UserFollowEntity>)

    @Update
    abstract fun update(entities: List<UserFollowEntity>)

    @Delete
    abstract fun delete(entities: List<UserFollowEntity>)

    @Query("SELECT * FROM user_follow WHERE follower_uid = :userId")
    abstract fun getUsersThisUserIsFollowing(userId: String): LiveData<List<UserFollowEntity>>

    @Query("SELECT * FROM user_follow WHERE follower_uid = :userId")
    abstract fun getUsersThisUserIsFollowingSync(userId: String): List<UserFollowEntity>

    @Query("SELECT * FROM user_follow WHERE followed_uid = :userId")
    abstract fun getFollowersOf(userId: String): LiveData<List<UserFollowEntity>>

    @Query("SELECT * FROM user_follow WHERE followed_uid = :userId")
    abstract fun getFollowersOfSync(userId: String): List<UserFollowEntity>

    /** Emits null while [followerUid] does not follow [followedUid]. */
    @Query("SELECT * FROM user_follow WHERE follower_uid = :followerUid AND followed_uid = :followedUid")
    abstract fun getUserFollowFor(followerUid: String, followedUid: String): LiveData<UserFollowEntity?>

    @Query("DELETE FROM user_follow WHERE follower_uid = :followerUid AND followed_uid = :followedUid")
    abstract fun delete(followerUid: String, followedUid: String)

    /** Removes the user's rows in both roles, as follower and as followed. */
    @Query("DELETE FROM user_follow WHERE follower_uid = :userId OR followed_uid = :userId")
    abstract fun deleteAllEntriesForUser(userId: String)

    /**
     * Makes the stored followers of [userId] the users of [followerUids]: new ones are inserted,
     * kept ones get the new synced_at, the others are deleted.
     */
    @Transaction
    open fun upsertFollowersOfUser(userId: String, followerUids: List<String>) {
        replace(getFollowersOfSync(userId), followerUids.map { UserFollowEntity(it, userId, 0) })
    }

    /** Same as [upsertFollowersOfUser], keyed by the follower: [userId] follows [followedUids]. */
    @Transaction
    open fun upsertUsersTheUserIsFollowing(userId: String, followedUids: List<String>) {
        replace(getUsersThisUserIsFollowingSync(userId), followedUids.map { UserFollowEntity(userId, it, 0) })
    }

    private fun replace(stored: List<UserFollowEntity>, current: List<UserFollowEntity>) {
        val syncedAt = System.currentTimeMillis()
        val remaining = stored.toMutableList()
        val toInsert = mutableListOf<UserFollowEntity>()
        val toUpdate = mutableListOf<UserFollowEntity>()
        for (follow in current) {
            val index = remaining.indexOf(follow)
            if (index == -1) {
                toInsert += follow.also { it.syncedAt = syncedAt }
            } else {
                toUpdate += remaining.removeAt(index).also { it.syncedAt = syncedAt }
            }
        }
        insert(toInsert)
        update(toUpdate)
        delete(remaining)
    }
}
