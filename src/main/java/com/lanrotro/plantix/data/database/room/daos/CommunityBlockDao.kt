/*
 * Room data access object for two local tables of user ids: users who are blocked and users by
 * whom one is blocked. The suspend insert methods replace a whole table by first deleting every
 * row and then inserting the new ids. The Sync methods run on the calling thread to check, add or
 * remove single entries.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lanrotro.plantix.data.database.room.entities.BlockedByUserEntity
import com.lanrotro.plantix.data.database.room.entities.BlockedUserEntity

@Dao
abstract class CommunityBlockDao {

    // Replaces all stored blocked users with the given user ids.
    open suspend fun insertBlockedUsers(entities: List<String>) {
        // The delete must come first, so ids left out of the new list are dropped; an empty list
        // leaves the table empty.
        deleteBlockedUsers()
        insertBlocked(entities.map { BlockedUserEntity(it) })
    }

    // Replaces all stored blocked-by users with the given user ids.
    open suspend fun insertBlockedByUsers(entities: List<String>) {
        deleteBlockedByUsers()
        insertBlockedBy(entities.map { BlockedByUserEntity(it) })
    }

    @Query("DELETE FROM BlockedUserEntity")
    abstract suspend fun deleteBlockedUsers()

    @Query("DELETE FROM BlockedByUserEntity")
    abstract suspend fun deleteBlockedByUsers()

    /**
     * True only when a row with this exact userId exists; a null userId compares as SQL NULL and
     * matches no row.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM BlockedUserEntity WHERE userId = :userId)")
    abstract fun isUserBlockedSync(userId: String?): Boolean
    /**
     * With REPLACE, a row whose key clashes with an existing one overwrites it instead of aborting
     * the whole list insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBlocked(blockedUserEntity: List<BlockedUserEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBlockedBy(blockedUserEntity: List<BlockedByUserEntity>)

    @Transaction
    @Query("DELETE FROM BlockedUserEntity")
    abstract fun deleteBlockedUsersSync()

    @Transaction
    @Query("DELETE FROM BlockedByUserEntity")
    abstract fun deleteBlockedByUsersSync()
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun setUserBlockedSync(blockedUserEntity: BlockedUserEntity)

    /**
     * Removes only the row for this user id; an id that is not stored deletes nothing.
     */
    @Transaction
    @Query("DELETE FROM BlockedUserEntity WHERE userId = :userId")
    abstract fun setUserUnblockedSync(userId: String)
}
