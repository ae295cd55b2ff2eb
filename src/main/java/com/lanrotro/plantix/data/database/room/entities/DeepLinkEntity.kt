package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A deep link the app received and has not handled yet ([isDone] false) or has handled.
 */
@Entity(tableName = "deep_link")
class DeepLinkEntity(
    @JvmField
    @ColumnInfo("link")
    val link: String?,
    @JvmField
    @ColumnInfo("type")
    val type: Int,
    @JvmField
    @ColumnInfo("done")
    val isDone: Boolean,
    @JvmField
    @ColumnInfo("created_at")
    val createdAt: Long,
    @JvmField
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
)
