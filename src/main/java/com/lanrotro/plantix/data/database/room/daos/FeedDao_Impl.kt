/*
 * Stores and reads feed post keys in the feed_post_key table. Each row ties a post key to the
 * filter type, feed type, languages, country, crops, focus crops, peat id, user and search query
 * it was fetched for. Writes go through one insertion adapter and two shared delete statements,
 * all built once in init, and each write method runs inside its own transaction. Reads return
 * LiveData that reruns the SELECT whenever Room reports a change to feed_post_key, and list the
 * keys by ascending order_id.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.FeedPostKeyEntity
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class FeedDao_Impl(
    private val __db: RoomDatabase,
) : FeedDao() {
    /**
     * Writes one row per FeedPostKeyEntity with INSERT OR REPLACE, so a row that clashes with an
     * existing one replaces it instead of failing.
     */
    private val __insertionAdapterOfFeedPostKeyEntity: EntityInsertionAdapter<FeedPostKeyEntity>

    /**
     * Compiled once and reused; every acquire must be paired with a release so the statement can
     * be handed out again.
     */
    private val __preparedStmtOfDeletePostKeysWhere: SharedSQLiteStatement

    /**
     * Shared statement for the age-based cleanup, with the same acquire and release pairing as the
     * one above.
     */
    private val __preparedStmtOfDeletePostKeysNotSyncedSince: SharedSQLiteStatement

    init {
        this.__insertionAdapterOfFeedPostKeyEntity = object : EntityInsertionAdapter<FeedPostKeyEntity>(__db) {
            // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign a new row id when
            // id is an integer primary key; any non-zero id is written as given.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `feed_post_key` (`id`,`filter_type_id`,`feed_type_id`,`lang_iso`,`add_lang_iso`,`country_iso`,`crops`,`focus_crops`,`peat_id`,`query`,`order_id`,`post_key`,`user_id`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Parameter positions follow the column order in createQuery. Nullable strings and
            // converted lists bind NULL when absent, while postKey and userId are always bound as
            // strings.
            protected override fun bind(statement: SupportSQLiteStatement, entity: FeedPostKeyEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.filterType.toLong())
                statement.bindLong(3, entity.feedTypeId.toLong())
                val languageIso: String? = entity.languageIso
                if (languageIso == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, languageIso)
                }
                // List columns hold the single string that StringListConverter produces; a null
                // result is stored as NULL.
                val _tmp: String? = StringListConverter.fromListToString(entity.additionalLanguages)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmp)
                }
                val countryIso: String? = entity.countryIso
                if (countryIso == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, countryIso)
                }
                val _tmp_1: String? = StringListConverter.fromListToString(entity.crops)
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp_1)
                }
                val _tmp_2: String? = StringListConverter.fromListToString(entity.focusCrops)
                if (_tmp_2 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmp_2)
                }
                statement.bindLong(9, entity.peatId.toLong())
                val searchQuery: String? = entity.searchQuery
                if (searchQuery == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, searchQuery)
                }
                statement.bindLong(11, entity.orderId.toLong())
                statement.bindString(12, entity.postKey)
                statement.bindString(13, entity.userId)
                statement.bindLong(14, entity.syncedAt)
            }
        }
        this.__preparedStmtOfDeletePostKeysWhere = object : SharedSQLiteStatement(__db) {
            protected override fun createQuery(): String {
                val _stringBuilder = StringBuilder()
                // Every condition uses ==, and in SQL NULL == NULL is not true. So when any
                // nullable argument is null, this delete matches no rows.
                _stringBuilder.append("DELETE FROM feed_post_key WHERE filter_type_id == ? AND feed_type_id == ? AND lang_iso == ? AND add_lang_iso == ? AND country_iso == ? AND crops == ? AND focus_crops == ? AND peat_id == ? AND user_id == ? AND `query` == ?")
                return _stringBuilder.toString()
            }
        }
        this.__preparedStmtOfDeletePostKeysNotSyncedSince = object : SharedSQLiteStatement(__db) {
            // Strictly lower: with ? = 1000, a row with synced_at 999 is deleted and a row with
            // synced_at 1000 is kept.
            protected override fun createQuery(): String = "DELETE FROM feed_post_key WHERE synced_at < ?"
        }
    }

    public override fun insertEntities(entities: List<FeedPostKeyEntity>) {
        // Throws if called from a coroutine context that belongs to a suspending transaction,
        // since this blocking call would run outside it.
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            // All entities go in one transaction, so a failure partway through leaves none of them
            // written.
            this.__insertionAdapterOfFeedPostKeyEntity.insert(entities)
            // Without this mark, endTransaction rolls back every insert made above.
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    public override fun updateFeedPostKeys(
        filterTypeId: Int,
        feedTypeId: Int,
        langIso: String?,
        addLangIso: String?,
        countryIso: String?,
        crops: String?,
        focusCrops: String?,
        peatId: Int,
        userId: String?,
        query: String?,
        entities: List<FeedPostKeyEntity>,
    ) {
        // Runs the base class version inside one transaction, so all of its database steps commit
        // or roll back together.
        this.__db.beginTransaction()
        try {
            super.updateFeedPostKeys(
                filterTypeId = filterTypeId,
                feedTypeId = feedTypeId,
                langIso = langIso,
                addLangIso = addLangIso,
                countryIso = countryIso,
                crops = crops,
                focusCrops = focusCrops,
                peatId = peatId,
                userId = userId,
                query = query,
                entities = entities,
            )
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    public override fun deletePostKeysWhere(
        filterTypeId: Int,
        feedTypeId: Int,
        langIso: String?,
        addLangIso: String?,
        countryIso: String?,
        crops: String?,
        focusCrops: String?,
        peatId: Int,
        userId: String?,
        query: String?,
    ) {
        this.__db.assertNotSuspendingTransaction()
        // Borrows the shared compiled statement; it is rebound on every call, so earlier arguments
        // never leak into a later delete.
        val _stmt: SupportSQLiteStatement = this.__preparedStmtOfDeletePostKeysWhere.acquire()
        _stmt.bindLong(1, filterTypeId.toLong())
        _stmt.bindLong(2, feedTypeId.toLong())
        if (langIso == null) {
            _stmt.bindNull(3)
        } else {
            _stmt.bindString(3, langIso)
        }
        if (addLangIso == null) {
            _stmt.bindNull(4)
        } else {
            _stmt.bindString(4, addLangIso)
        }
        if (countryIso == null) {
            _stmt.bindNull(5)
        } else {
            _stmt.bindString(5, countryIso)
        }
        if (crops == null) {
            _stmt.bindNull(6)
        } else {
            _stmt.bindString(6, crops)
        }
        if (focusCrops == null) {
            _stmt.bindNull(7)
        } else {
            _stmt.bindString(7, focusCrops)
        }
        _stmt.bindLong(8, peatId.toLong())
        if (userId == null) {
            _stmt.bindNull(9)
        } else {
            _stmt.bindString(9, userId)
        }
        if (query == null) {
            _stmt.bindNull(10)
        } else {
            _stmt.bindString(10, query)
        }
        // The outer finally returns the statement to the pool even if the delete or the
        // transaction throws.
        try {
            this.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                this.__db.setTransactionSuccessful()
            } finally {
                this.__db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfDeletePostKeysWhere.release(_stmt)
        }
    }

    public override fun deletePostKeysNotSyncedSince(syncedAt: Long) {
        this.__db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = this.__preparedStmtOfDeletePostKeysNotSyncedSince.acquire()
        // Cutoff is compared directly against synced_at and uses the same units as the stored
        // values.
        _stmt.bindLong(1, syncedAt)
        try {
            this.__db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                this.__db.setTransactionSuccessful()
            } finally {
                this.__db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfDeletePostKeysNotSyncedSince.release(_stmt)
        }
    }

    public override fun getPostKeys(
        filterTypeId: Int,
        feedTypeId: Int,
        langIso: String?,
        addLangIso: String?,
        countryIso: String?,
        crops: String?,
        focusCrops: String?,
        peatId: Int,
        userId: String?,
        query: String?,
    ): LiveData<List<String>> {
        // Uses the same ten conditions as deletePostKeysWhere, so a null argument matches no rows
        // and the LiveData emits an empty list.
        val _sql: String =
            "SELECT post_key FROM feed_post_key WHERE filter_type_id == ? AND feed_type_id == ? AND lang_iso == ? AND add_lang_iso == ? AND country_iso == ? AND crops == ? AND focus_crops == ? AND peat_id == ? AND user_id == ? AND `query` == ? ORDER BY order_id ASC"
        // Pooled query sized for ten arguments. It stays bound for the whole life of the LiveData,
        // so it is released in finalize below instead of after the first run.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 10)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, filterTypeId.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, feedTypeId.toLong())
        _argIndex = 3
        if (langIso == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, langIso)
        }
        _argIndex = 4
        if (addLangIso == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, addLangIso)
        }
        _argIndex = 5
        if (countryIso == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, countryIso)
        }
        _argIndex = 6
        if (crops == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, crops)
        }
        _argIndex = 7
        if (focusCrops == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, focusCrops)
        }
        _argIndex = 8
        _statement.bindLong(_argIndex, peatId.toLong())
        _argIndex = 9
        if (userId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, userId)
        }
        _argIndex = 10
        if (query == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, query)
        }
        // Reruns call() each time feed_post_key changes; false means each read runs outside a
        // transaction.
        return this.__db.invalidationTracker.createLiveData(arrayOf("feed_post_key"), false, object :
            Callable<List<String>?> {
            protected fun finalize() {
                _statement.release()
            }

            public override fun call(): List<String>? {
                // Executes the already bound statement; false asks for no in-memory copy of the
                // cursor, and null supplies no cancellation signal.
                val _cursor: Cursor = query(this@FeedDao_Impl.__db, _statement, false, null)
                try {
                    // Presizes the list to the row count so adding the keys does not force it to
                    // grow.
                    val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: String
                        // Column 0 is post_key, the only column the SELECT returns.
                        _item = _cursor.getString(0)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closes the cursor even when reading a row throws, so it does not stay open
                    // across reruns.
                    _cursor.close()
                }
            }
        })
    }

    public companion object {
        /**
         * Returns no converter classes; StringListConverter is called directly as an object in
         * bind.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
