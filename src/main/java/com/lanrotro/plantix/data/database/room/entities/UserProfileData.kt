/*
 * Query result that embeds a whole user_profiles row next to two blocking flags and presents it as
 * a UserProfile. Each getter reads the embedded entity when called. Nullable texts and lists come
 * out as empty strings and empty lists, while imageUrl stays nullable. Members without override
 * (viewCount, appVersion, adminArea, coordinates, syncedAt) go beyond the interface and are
 * reached only through this class.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.lanrotro.plantix.domain.community.UserProfile

/**
 * A stored profile with whether the signed-in user blocked it (a row in blocked_user) and whether
 * it blocked the signed-in user (a row in blocked_by_user). Missing texts read as empty.
 */
data class UserProfileData(
    @Embedded
    val userProfileEntity: UserProfileEntity,
    @ColumnInfo("is_blocked")
    override val isBlocked: Boolean,
    @ColumnInfo("is_blocking_me")
    val isBlockingMe: Boolean,
) : UserProfile {
    /**
     * uid is the non-null primary key, so it needs no fallback.
     */
    override val uid: String get() = userProfileEntity.uid
    override val name: String get() = userProfileEntity.name.orEmpty()
    override val description: String get() = userProfileEntity.description.orEmpty()
    /**
     * The one text passed through as null when the column is empty.
     */
    override val imageUrl: String? get() = userProfileEntity.imageUrl
    override val country: String get() = userProfileEntity.country.orEmpty()
    override val language: String get() = userProfileEntity.language.orEmpty()
    override val additionalLanguages: List<String> get() = userProfileEntity.additionalLanguages.orEmpty()
    override val focusCrops: List<String> get() = userProfileEntity.focusCrops.orEmpty()
    override val rank: Double get() = userProfileEntity.rank
    override val reputation: Int get() = userProfileEntity.reputation
    val viewCount: Int get() = userProfileEntity.viewCount
    override val type: String get() = userProfileEntity.type.orEmpty()
    val appVersion: String get() = userProfileEntity.appVersion.orEmpty()
    val adminArea: String get() = userProfileEntity.adminArea.orEmpty()
    val latitude: Double get() = userProfileEntity.latitude
    val longitude: Double get() = userProfileEntity.longitude
    val syncedAt: Long get() = userProfileEntity.syncedAt
}
