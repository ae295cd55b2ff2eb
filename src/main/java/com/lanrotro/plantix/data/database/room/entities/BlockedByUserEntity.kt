package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A community user who has blocked the user.
 */
@Entity(tableName = "blocked_by_user")
data class BlockedByUserEntity(
    @PrimaryKey
    @ColumnInfo("user_id")
    val userId: String,
)
