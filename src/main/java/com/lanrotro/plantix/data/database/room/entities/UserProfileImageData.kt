package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.data.util.EntityDistinctUtil
import com.lanrotro.plantix.domain.community.ProfileImage

/**
 * The image url of one stored profile.
 */
data class UserProfileImageData(
    @ColumnInfo("id")
    override val userId: String,
    @ColumnInfo("img_url")
    override val imageUrl: String?,
) : ProfileImage {
    companion object {
        /** Rows are the same when all their fields are equal. */
        @JvmField
        val DISTINCT_CALLBACK: EntityDistinctUtil.Callback<UserProfileImageData> = EntityDistinctUtil.EqualsCallback()
    }
}
