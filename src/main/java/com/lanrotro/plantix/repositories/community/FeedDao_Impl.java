/*
 * Stores and queries cached feed post keys in the feed_post_key table through Room, where each row
 * ties one post key to the filter values the feed was loaded with. The constructor builds two
 * insert adapters (ignore and replace on conflict), a delete-by-id adapter, an update-by-id
 * adapter and two shared delete statements, and the insert, delete and update methods pick one of
 * these. Each write runs inside a database transaction that commits only when
 * setTransactionSuccessful is reached, so an exception anywhere in a batch rolls back every row of
 * it. Reads return either a one-time list of all rows (getAll) or an observable list of post keys
 * that re-runs its query whenever the table changes (getPostKeys).
 */
package com.lanrotro.plantix.repositories.community;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FeedDao_Impl extends FeedDao {
  public final RoomDatabase __db;

  /**
   * Adapter using INSERT OR IGNORE, used by both insert overloads: a row whose key collides with
   * an existing row is skipped rather than overwriting it.
   */
  public final EntityInsertionAdapter<FeedPostKeyEntity> __insertionAdapterOfFeedPostKeyEntity;

  /**
   * Adapter using INSERT OR REPLACE, used only by insertEntities: a colliding row is removed and
   * the new row written in its place.
   */
  public final EntityInsertionAdapter<FeedPostKeyEntity> __insertionAdapterOfFeedPostKeyEntity_1;

  public final EntityDeletionOrUpdateAdapter<FeedPostKeyEntity> __deletionAdapterOfFeedPostKeyEntity;

  /**
   * Update adapter matched on id; an entity whose id is not in the table changes nothing.
   */
  public final EntityDeletionOrUpdateAdapter<FeedPostKeyEntity> __updateAdapterOfFeedPostKeyEntity;

  /**
   * One compiled statement reused by every call to deletePostKeysWhere; each acquire must be
   * paired with a release so the next caller can get it back.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePostKeysWhere;

  public final SharedSQLiteStatement __preparedStmtOfDeletePostKeysNotSyncedSince;

  public FeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedPostKeyEntity = new EntityInsertionAdapter<FeedPostKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key for an entity that
        // was never stored (id 0 becomes the next free id), while a nonzero id such as 7 is
        // written as given and conflicts if row 7 already exists.
        return "INSERT OR IGNORE INTO `feed_post_key`(`id`,`filter_type_id`,`feed_type_id`,`lang_iso`,`add_lang_iso`,`country_iso`,`crops`,`focus_crops`,`peat_id`,`query`,`order_id`,`post_key`,`user_id`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedPostKeyEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.filterType);
        stmt.bindLong(3, value.feedTypeId);
        if (value.languageIso == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.languageIso);
        }
        final String _tmp;
        _tmp = StringListConverter.fromArrayList(value.additionalLanguages);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.countryIso == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.countryIso);
        }
        final String _tmp_1;
        _tmp_1 = StringListConverter.fromArrayList(value.crops);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = StringListConverter.fromArrayList(value.focusCrops);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        stmt.bindLong(9, value.peatId);
        if (value.searchQuery == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.searchQuery);
        }
        stmt.bindLong(11, value.orderId);
        if (value.postKey == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.postKey);
        }
        if (value.userId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.userId);
        }
        stmt.bindLong(14, value.syncedAt);
      }
    };
    this.__insertionAdapterOfFeedPostKeyEntity_1 = new EntityInsertionAdapter<FeedPostKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and id handling as the ignore adapter; only the conflict clause differs.
        return "INSERT OR REPLACE INTO `feed_post_key`(`id`,`filter_type_id`,`feed_type_id`,`lang_iso`,`add_lang_iso`,`country_iso`,`crops`,`focus_crops`,`peat_id`,`query`,`order_id`,`post_key`,`user_id`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedPostKeyEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.filterType);
        stmt.bindLong(3, value.feedTypeId);
        if (value.languageIso == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.languageIso);
        }
        final String _tmp;
        _tmp = StringListConverter.fromArrayList(value.additionalLanguages);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.countryIso == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.countryIso);
        }
        final String _tmp_1;
        _tmp_1 = StringListConverter.fromArrayList(value.crops);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = StringListConverter.fromArrayList(value.focusCrops);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        stmt.bindLong(9, value.peatId);
        if (value.searchQuery == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.searchQuery);
        }
        stmt.bindLong(11, value.orderId);
        if (value.postKey == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.postKey);
        }
        if (value.userId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.userId);
        }
        stmt.bindLong(14, value.syncedAt);
      }
    };
    this.__deletionAdapterOfFeedPostKeyEntity = new EntityDeletionOrUpdateAdapter<FeedPostKeyEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `feed_post_key` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedPostKeyEntity value) {
        // Only the id identifies the row to delete; every other field of the passed entity is
        // ignored.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfFeedPostKeyEntity = new EntityDeletionOrUpdateAdapter<FeedPostKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, and the exception leaves
        // update before setTransactionSuccessful, so the transaction rolls back.
        return "UPDATE OR ABORT `feed_post_key` SET `id` = ?,`filter_type_id` = ?,`feed_type_id` = ?,`lang_iso` = ?,`add_lang_iso` = ?,`country_iso` = ?,`crops` = ?,`focus_crops` = ?,`peat_id` = ?,`query` = ?,`order_id` = ?,`post_key` = ?,`user_id` = ?,`synced_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedPostKeyEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.filterType);
        stmt.bindLong(3, value.feedTypeId);
        if (value.languageIso == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.languageIso);
        }
        final String _tmp;
        _tmp = StringListConverter.fromArrayList(value.additionalLanguages);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.countryIso == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.countryIso);
        }
        final String _tmp_1;
        _tmp_1 = StringListConverter.fromArrayList(value.crops);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = StringListConverter.fromArrayList(value.focusCrops);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        stmt.bindLong(9, value.peatId);
        if (value.searchQuery == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.searchQuery);
        }
        stmt.bindLong(11, value.orderId);
        if (value.postKey == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.postKey);
        }
        if (value.userId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.userId);
        }
        stmt.bindLong(14, value.syncedAt);
        // Index 15 fills the WHERE clause, and the same id also goes to index 1, so an update
        // never moves a row to a different key.
        stmt.bindLong(15, value.id);
      }
    };
    this.__preparedStmtOfDeletePostKeysWhere = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every filter column is compared with ==, and in SQL a comparison with NULL is never
        // true, so passing null for any string argument deletes no rows. List columns are matched
        // as text, so callers must pass the exact string StringListConverter produced when the row
        // was stored.
        final String _query = "DELETE FROM feed_post_key WHERE filter_type_id == ? AND feed_type_id == ? AND lang_iso == ? AND add_lang_iso == ? AND country_iso == ? AND crops == ? AND focus_crops == ? AND peat_id == ? AND user_id == ? AND `query` == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePostKeysNotSyncedSince = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly less than: with a cutoff of 1000, a row with synced_at 999 is deleted and one
        // with 1000 is kept.
        final String _query = "DELETE FROM feed_post_key WHERE synced_at < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertEntities(final List<FeedPostKeyEntity> feedPostKeys) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through the replace adapter in one transaction; if any row throws,
      // none of the list is kept.
      __insertionAdapterOfFeedPostKeyEntity_1.insert(feedPostKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final FeedPostKeyEntity postKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Android reports -1 here when the row was skipped because of a conflict, instead of a new
      // row id.
      long _result = __insertionAdapterOfFeedPostKeyEntity.insertAndReturnId(postKey);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<FeedPostKeyEntity> postKeys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input entity in input order, with -1 for each entity skipped by the ignore
      // clause.
      List<Long> _result = __insertionAdapterOfFeedPostKeyEntity.insertAndReturnIdsList(postKeys);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FeedPostKeyEntity postKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected row count returned by handle is discarded, so deleting an entity that is not
      // stored passes silently.
      __deletionAdapterOfFeedPostKeyEntity.handle(postKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FeedPostKeyEntity> postKeys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeedPostKeyEntity.handleMultiple(postKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FeedPostKeyEntity postKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFeedPostKeyEntity.handle(postKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<FeedPostKeyEntity> postKeys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFeedPostKeyEntity.handleMultiple(postKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final FeedPostKeyEntity postKey) {
    // Unlike the other writes, this skips the suspending-transaction check; whatever steps
    // super.upsert performs run inside this one transaction and commit or roll back together.
    __db.beginTransaction();
    try {
      super.upsert(postKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<FeedPostKeyEntity> postKeys) {
    __db.beginTransaction();
    try {
      super.upsert(postKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePostKeysWhere(final int filterType, final int feedType,
      final String languageIso, final String secondaryLanguages, final String countryIso,
      final String crops, final String focusCrops, final int peatId, final String userId,
      final String query) {
    __db.assertNotSuspendingTransaction();
    // Bound values stay on the shared statement until release, so binding and executing must
    // finish before another call acquires it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostKeysWhere.acquire();
    _stmt.bindLong(1, filterType);
    _stmt.bindLong(2, feedType);
    if (languageIso == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, languageIso);
    }
    if (secondaryLanguages == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, secondaryLanguages);
    }
    if (countryIso == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, countryIso);
    }
    if (crops == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, crops);
    }
    if (focusCrops == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, focusCrops);
    }
    _stmt.bindLong(8, peatId);
    if (userId == null) {
      _stmt.bindNull(9);
    } else {
      _stmt.bindString(9, userId);
    }
    if (query == null) {
      _stmt.bindNull(10);
    } else {
      _stmt.bindString(10, query);
    }
    // Parameters are bound before the transaction starts; only the execution itself is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, on success or failure, so the shared
      // statement is always returned for the next caller.
      __preparedStmtOfDeletePostKeysWhere.release(_stmt);
    }
  }

  @Override
  public void deletePostKeysNotSyncedSince(final long syncedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostKeysNotSyncedSince.acquire();
    _stmt.bindLong(1, syncedAt);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePostKeysNotSyncedSince.release(_stmt);
    }
  }

  @Override
  public LiveData<List<String>> getPostKeys(final int filterType, final int feedType,
      final String languageIso, final String secondaryLanguages, final String countryIso,
      final String crops, final String focusCrops, final int peatId, final String userId,
      final String query) {
    // Results come back in ascending order_id, the stored position of each key within its feed;
    // the same null-matches-nothing rule as deletePostKeysWhere applies to these comparisons.
    final String _sql = "SELECT post_key FROM feed_post_key WHERE filter_type_id == ? AND feed_type_id == ? AND lang_iso == ? AND add_lang_iso == ? AND country_iso == ? AND crops == ? AND focus_crops == ? AND peat_id == ? AND user_id == ? AND `query` == ? ORDER BY order_id ASC";
    // 10 is the number of placeholders in the query and must match the bindings below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filterType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, feedType);
    _argIndex = 3;
    if (languageIso == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageIso);
    }
    _argIndex = 4;
    if (secondaryLanguages == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secondaryLanguages);
    }
    _argIndex = 5;
    if (countryIso == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryIso);
    }
    _argIndex = 6;
    if (crops == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, crops);
    }
    _argIndex = 7;
    if (focusCrops == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, focusCrops);
    }
    _argIndex = 8;
    _statement.bindLong(_argIndex, peatId);
    _argIndex = 9;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 10;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The LiveData watches feed_post_key and re-runs the Callable whenever that table is
    // invalidated, so any insert, update or delete through this DAO pushes a fresh list to
    // observers. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"feed_post_key"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The list is sized from the cursor's row count; an empty result gives an empty list,
          // never null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is post_key, the only selected column; a NULL post_key yields a null entry
            // in the list.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when this Callable is finalized, because the LiveData
      // may run the same bound statement many times; releasing it after the first run would break
      // later refreshes.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FeedPostKeyEntity> getAll() {
    // One-time snapshot with no ordering clause, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM feed_post_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_type_id");
      final int _cursorIndexOfFeedTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_type_id");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_iso");
      final int _cursorIndexOfAdditionalLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "add_lang_iso");
      final int _cursorIndexOfCountryIso = CursorUtil.getColumnIndexOrThrow(_cursor, "country_iso");
      final int _cursorIndexOfCrops = CursorUtil.getColumnIndexOrThrow(_cursor, "crops");
      final int _cursorIndexOfFocusCrops = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crops");
      final int _cursorIndexOfPeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "peat_id");
      final int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final List<FeedPostKeyEntity> _result = new ArrayList<FeedPostKeyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedPostKeyEntity _item;
        final int _tmpFilterType;
        _tmpFilterType = _cursor.getInt(_cursorIndexOfFilterType);
        final int _tmpFeedTypeId;
        _tmpFeedTypeId = _cursor.getInt(_cursorIndexOfFeedTypeId);
        final String _tmpLanguageIso;
        _tmpLanguageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        final List<String> _tmpAdditionalLanguages;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAdditionalLanguages);
        // fromString reverses the conversion used in the bind methods, turning the stored text
        // back into a list.
        _tmpAdditionalLanguages = StringListConverter.fromString(_tmp);
        final String _tmpCountryIso;
        _tmpCountryIso = _cursor.getString(_cursorIndexOfCountryIso);
        final List<String> _tmpCrops;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCrops);
        _tmpCrops = StringListConverter.fromString(_tmp_1);
        final List<String> _tmpFocusCrops;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFocusCrops);
        _tmpFocusCrops = StringListConverter.fromString(_tmp_2);
        final int _tmpPeatId;
        _tmpPeatId = _cursor.getInt(_cursorIndexOfPeatId);
        final String _tmpSearchQuery;
        _tmpSearchQuery = _cursor.getString(_cursorIndexOfSearchQuery);
        final int _tmpOrderId;
        _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
        final String _tmpPostKey;
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        // The constructor has no id parameter, so the key read from the cursor is assigned
        // afterwards.
        _item = new FeedPostKeyEntity(_tmpFilterType,_tmpFeedTypeId,_tmpLanguageIso,_tmpAdditionalLanguages,_tmpCountryIso,_tmpCrops,_tmpFocusCrops,_tmpPeatId,_tmpSearchQuery,_tmpOrderId,_tmpPostKey,_tmpUserId,_tmpSyncedAt);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the query object are both freed in finally, even if mapping a row throws.
      _statement.release();
    }
  }
}
