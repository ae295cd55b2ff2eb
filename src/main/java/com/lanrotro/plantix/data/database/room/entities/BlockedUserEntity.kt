package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A community user the user has blocked.
 */
@Entity(tableName = "blocked_user")
data class BlockedUserEntity(
    @PrimaryKey
    @ColumnInfo("user_id")
    val userId: String,
)
