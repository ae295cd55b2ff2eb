package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.community.UserFollow

/**
 * One stored follow: [follower] follows [followed]. Equal when the uid pair is equal; id and
 * syncedAt are left out.
 */
@Entity(
    tableName = "user_follow",
    indices = [Index(value = ["follower_uid", "followed_uid"], unique = true)]
)
class UserFollowEntity @JvmOverloads constructor(
    @ColumnInfo("follower_uid")
    val follower: String,
    @ColumnInfo("followed_uid")
    val followed: String,
    @ColumnInfo("synced_at")
    var syncedAt: Long,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
) : UserFollow {

    /** Every stored row is a follow that exists. */
    override val isFollowing: Boolean
        get() = true

    override fun equals(other: Any?): Boolean =
        other is UserFollowEntity && other.follower == follower && other.followed == followed

    override fun hashCode(): Int = 31 * follower.hashCode() + followed.hashCode()
}
