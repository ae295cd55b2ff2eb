package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A post key in a community feed, in feed order, together with the filter the feed was loaded
 * with; a list of keys is one page of one feed.
 */
@Entity(tableName = "feed_post_key")
data class FeedPostKeyEntity(
    @ColumnInfo("filter_type_id")
    val filterType: Int,
    @ColumnInfo("feed_type_id")
    val feedTypeId: Int,
    @ColumnInfo("lang_iso")
    val languageIso: String?,
    @ColumnInfo("add_lang_iso")
    val additionalLanguages: List<String>?,
    @ColumnInfo("country_iso")
    val countryIso: String?,
    @ColumnInfo("crops")
    val crops: List<String>?,
    @ColumnInfo("focus_crops")
    val focusCrops: List<String>?,
    @ColumnInfo("peat_id")
    val peatId: Int,
    @ColumnInfo("query")
    val searchQuery: String?,
    @ColumnInfo("order_id")
    val orderId: Int,
    @ColumnInfo("post_key")
    val postKey: String,
    @ColumnInfo("user_id")
    val userId: String,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Long = 0,
)
