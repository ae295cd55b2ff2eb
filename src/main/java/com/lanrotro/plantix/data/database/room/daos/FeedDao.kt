/*
 * Caches the ordered post keys of each feed, where a feed is picked out by the full set of filter
 * values that every read and delete takes. updateFeedPostKeys swaps one feed's stored keys for a
 * new list, and getPostKeys observes that same feed's keys. deletePostKeysNotSyncedSince prunes
 * rows of all feeds by their sync time.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lanrotro.plantix.data.database.room.entities.FeedPostKeyEntity

@Dao
abstract class FeedDao {

    /**
     * REPLACE overwrites a row whose key already exists instead of failing the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEntities(entities: List<FeedPostKeyEntity>)

    /**
     * The delete and the insert share one transaction, so the feed's old keys are dropped and the
     * new ones stored together, and a reader sees either the old list or the new one.
     */
    @Transaction
    open fun updateFeedPostKeys(filterTypeId: Int, feedTypeId: Int, langIso: String?, addLangIso: String?, countryIso: String?, crops: String?, focusCrops: String?, peatId: Int, userId: String?, query: String?, entities: List<FeedPostKeyEntity>) {
        deletePostKeysWhere(filterTypeId, feedTypeId, langIso, addLangIso, countryIso, crops, focusCrops, peatId, userId, query)
        insertEntities(entities)
    }

    @Query("DELETE FROM feed_post_key WHERE filter_type_id == :filterTypeId AND feed_type_id == :feedTypeId AND lang_iso == :langIso AND add_lang_iso == :addLangIso AND country_iso == :countryIso AND crops == :crops AND focus_crops == :focusCrops AND peat_id == :peatId AND user_id == :userId AND `query` == :query")
    abstract fun deletePostKeysWhere(filterTypeId: Int, feedTypeId: Int, langIso: String?, addLangIso: String?, countryIso: String?, crops: String?, focusCrops: String?, peatId: Int, userId: String?, query: String?)

    /**
     * The comparison is strict: with syncedAt 1000, a row synced at 999 goes and one synced at
     * 1000 stays.
     */
    @Query("DELETE FROM feed_post_key WHERE synced_at < :syncedAt")
    abstract fun deletePostKeysNotSyncedSince(syncedAt: Long)

    /**
     * Keys come back in ascending order_id, so the stored order_id fixes the feed's order; the
     * LiveData reruns the query whenever feed_post_key changes.
     */
    @Query("SELECT post_key FROM feed_post_key WHERE filter_type_id == :filterTypeId AND feed_type_id == :feedTypeId AND lang_iso == :langIso AND add_lang_iso == :addLangIso AND country_iso == :countryIso AND crops == :crops AND focus_crops == :focusCrops AND peat_id == :peatId AND user_id == :userId AND `query` == :query ORDER BY order_id ASC")
    abstract fun getPostKeys(filterTypeId: Int, feedTypeId: Int, langIso: String?, addLangIso: String?, countryIso: String?, crops: String?, focusCrops: String?, peatId: Int, userId: String?, query: String?): LiveData<List<String>>
}
