/*
 * Defines a row of feed_post_key: one cached post key together with the filter values its feed was
 * fetched with, its position in that feed and the time it was synced.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "feed_post_key")
public class FeedPostKeyEntity {

    /**
     * Left at 0 by the constructor; the DAO's insert turns 0 into NULL, so the database assigns
     * the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @NonNull
    @ColumnInfo(name = "filter_type_id")
    public int filterType;
    @ColumnInfo(name = "feed_type_id")
    public int feedTypeId;
    @Nullable
    @ColumnInfo(name = "lang_iso")
    public String languageIso;
    /**
     * The list columns are stored as one string each through StringListConverter, and lookups
     * compare that string, so the same list has to produce the same text every time.
     */
    @Nullable
    @ColumnInfo(name = "add_lang_iso")
    public List<String> additionalLanguages;
    @Nullable
    @ColumnInfo(name = "country_iso")
    public String countryIso;
    @Nullable
    @ColumnInfo(name = "crops")
    public List<String> crops;
    @Nullable
    @ColumnInfo(name = "focus_crops")
    public List<String> focusCrops;
    @ColumnInfo(name = "peat_id")
    public int peatId;
    @Nullable
    @ColumnInfo(name = "query")
    public String searchQuery;

    /**
     * Sort key for getPostKeys, read in ascending order.
     */
    @ColumnInfo(name = "order_id")
    public int orderId;
    @Nullable
    @ColumnInfo(name = "post_key")
    public String postKey;
    @Nullable
    @ColumnInfo(name = "user_id")
    public String userId;

    /**
     * deletePostKeysNotSyncedSince removes rows whose value is strictly below its cutoff.
     */
    @ColumnInfo(name = "synced_at")
    public long syncedAt;

    /**
     * Takes every column except id, which is read back separately from the database.
     */
    public FeedPostKeyEntity(int filterType, int feedTypeId, @Nullable String languageIso,
                             @Nullable List<String> additionalLanguages, @Nullable String countryIso,
                             @Nullable List<String> crops, @Nullable List<String> focusCrops,
                             int peatId, @Nullable String searchQuery, int orderId,
                             @Nullable String postKey, @Nullable String userId, long syncedAt) {
        this.filterType = filterType;
        this.feedTypeId = feedTypeId;
        this.languageIso = languageIso;
        this.additionalLanguages = additionalLanguages;
        this.countryIso = countryIso;
        this.crops = crops;
        this.focusCrops = focusCrops;
        this.peatId = peatId;
        this.searchQuery = searchQuery;
        this.orderId = orderId;
        this.postKey = postKey;
        this.userId = userId;
        this.syncedAt = syncedAt;
    }
}
