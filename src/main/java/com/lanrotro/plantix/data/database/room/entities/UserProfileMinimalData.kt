package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.community.UserProfileMinimal

/**
 * Uid, name and image of one stored profile, e.g. to link users in a post.
 */
data class UserProfileMinimalData(
    @ColumnInfo("id")
    override val uid: String,
    @ColumnInfo("name")
    override val name: String,
    @ColumnInfo("img_url")
    override val imageUrl: String?,
) : UserProfileMinimal
