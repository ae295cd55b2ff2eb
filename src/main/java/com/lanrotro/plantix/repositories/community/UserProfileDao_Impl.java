/*
 * Keeps a local SQLite table of user profiles in step with Room, binding entity fields to SQL
 * parameters on write and reading cursor rows back into entities or lighter projections on read.
 * The constructor prepares one insert, one delete and one update adapter keyed on the profile id,
 * plus four reusable single-statement writes; all share the one database handle passed in. Each
 * write runs inside its own transaction, so a failure rolls it back through the finally block.
 * Reads come in two kinds: LiveData queries that Room reruns whenever the user_profiles table
 * changes, and one blocking lookup that returns at once.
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

import com.lanrotro.plantix.data.database.room.entities.UserProfileMinimalData;
import com.lanrotro.plantix.base.repos.UserProfileImageData;
import com.lanrotro.plantix.database.util.MapStringIntConverter;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Every method here talks to the database only through the handle and the statements built in the
 * constructor, so the column lists in those statements must match the table and stay in the same
 * order as their bind indexes.
 */
public final class UserProfileDao_Impl extends UserProfileDao {
    /**
     * Shared database handle that owns all transactions, statement compilation and the
     * invalidation tracker behind the LiveData reads.
     */
    public final RoomDatabase __db;
    /**
     * Inserts whole profiles and ignores rows whose key already exists, instead of failing.
     */
    public final EntityInsertionAdapter<UserProfileEntity> __insertionAdapterOfUserProfileEntity;
    /**
     * Deletes by the id column only, so every other field of the passed entity is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<UserProfileEntity> __deletionAdapterOfUserProfileEntity;
    /**
     * Rewrites all 21 columns of the row found by id; an entity whose id is not stored changes
     * nothing.
     */
    public final EntityDeletionOrUpdateAdapter<UserProfileEntity> __updateAdapterOfUserProfileEntity;
    /**
     * Reused statement that drops rows last synced before a cutoff, keeping one chosen id.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteNotSyncedSinceExclude;
    /**
     * Reused statement that deletes a single row by a bare id string, with no entity needed.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;
    /**
     * Reused statement that changes only the profile image column of one row.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateProfileUserImage;
    /**
     * Reused statement that changes only the title image column of one row.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateProfileTitleImage;

    /**
     * Builds every adapter and shared statement up front against the same database; SQL is
     * compiled lazily when each is first acquired.
     */
    public UserProfileDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter: bind below must fill placeholders 1 to 21 in exactly the order the
        // column list names them.
        this.__insertionAdapterOfUserProfileEntity = new EntityInsertionAdapter<UserProfileEntity>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE means a clash on a unique key leaves the stored row untouched and the
                // insert reports -1 instead of a row id.
                return "INSERT OR IGNORE INTO `user_profiles`(`id`,`name`,`desc`,`img_url`,`title_img_url`,`country_iso`,`lang_iso`,`type`,`app_version`,`deleted`,`registered_at`,`rank`,`view_count`,`reputation`,`other_langs`,`most_rl_tags`,`focus_crops`,`adminArea`,`lat`,`lon`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfileEntity value) {
                // Nullable strings need an explicit bindNull, because bindString takes no null;
                // the same pattern repeats for each text column.
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uid);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imageUrl);
                }
                if (value.titleImageUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.titleImageUrl);
                }
                if (value.country == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.country);
                }
                if (value.language == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.language);
                }
                if (value.type == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.type);
                }
                if (value.appVersion == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.appVersion);
                }
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // reads turn any nonzero value back into true.
                final int _tmp;
                _tmp = value.deleted ? 1 : 0;
                stmt.bindLong(10, _tmp);
                // Primitive fields are bound directly and so are never NULL in the row; an unset
                // long is stored as 0.
                stmt.bindLong(11, value.registeredAt);
                stmt.bindDouble(12, value._rank);
                stmt.bindLong(13, value.viewCount);
                stmt.bindLong(14, value.reputation);
                // Lists and maps are flattened to one text column by the converter; a null result
                // is stored as NULL rather than as text.
                final String _tmp_1 = StringListConverter.fromArrayList(value.additionalLanguages);
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                // The tag map goes through its own converter, and the read side must use the
                // matching fromString to rebuild it.
                final String _tmp_2 = MapStringIntConverter.fromMap(value.mostRelatedTags);
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_2);
                }
                final String _tmp_3 = StringListConverter.fromArrayList(value.focusCrops);
                if (_tmp_3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_3);
                }
                if (value.adminArea == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.adminArea);
                }
                // Coordinates are stored as REAL; a primitive double can never be null, so there
                // is no null branch.
                stmt.bindDouble(19, value.latitude);
                stmt.bindDouble(20, value.longitude);
                stmt.bindLong(21, value.syncedAt);
            }
        };
        // Delete adapter binds just the id; if uid is null the WHERE clause compares with NULL and
        // matches no row.
        this.__deletionAdapterOfUserProfileEntity = new EntityDeletionOrUpdateAdapter<UserProfileEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user_profiles` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfileEntity value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uid);
                }
            }
        };
        // Update adapter: placeholders 1 to 21 set the columns and placeholder 22 picks the row,
        // so the id is bound twice.
        this.__updateAdapterOfUserProfileEntity = new EntityDeletionOrUpdateAdapter<UserProfileEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw, and the caller's transaction then rolls
                // back without marking success.
                return "UPDATE OR ABORT `user_profiles` SET `id` = ?,`name` = ?,`desc` = ?,`img_url` = ?,`title_img_url` = ?,`country_iso` = ?,`lang_iso` = ?,`type` = ?,`app_version` = ?,`deleted` = ?,`registered_at` = ?,`rank` = ?,`view_count` = ?,`reputation` = ?,`other_langs` = ?,`most_rl_tags` = ?,`focus_crops` = ?,`adminArea` = ?,`lat` = ?,`lon` = ?,`synced_at` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfileEntity value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uid);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.imageUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imageUrl);
                }
                if (value.titleImageUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.titleImageUrl);
                }
                if (value.country == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.country);
                }
                if (value.language == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.language);
                }
                if (value.type == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.type);
                }
                if (value.appVersion == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.appVersion);
                }
                final int _tmp;
                _tmp = value.deleted ? 1 : 0;
                stmt.bindLong(10, _tmp);
                stmt.bindLong(11, value.registeredAt);
                stmt.bindDouble(12, value._rank);
                stmt.bindLong(13, value.viewCount);
                stmt.bindLong(14, value.reputation);
                final String _tmp_1 = StringListConverter.fromArrayList(value.additionalLanguages);
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                final String _tmp_2 = MapStringIntConverter.fromMap(value.mostRelatedTags);
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_2);
                }
                final String _tmp_3 = StringListConverter.fromArrayList(value.focusCrops);
                if (_tmp_3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_3);
                }
                if (value.adminArea == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.adminArea);
                }
                stmt.bindDouble(19, value.latitude);
                stmt.bindDouble(20, value.longitude);
                stmt.bindLong(21, value.syncedAt);
                // Extra bind for the WHERE clause; for a profile with uid "a", both index 1 and
                // index 22 receive "a", so the id itself is rewritten to the same value.
                if (value.uid == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.uid);
                }
            }
        };
        // Shared statements are compiled once and handed out by acquire, so each caller must
        // release its copy afterwards.
        this.__preparedStmtOfDeleteNotSyncedSinceExclude = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Strict less-than: with a cutoff of 1000, a row synced at 999 is deleted but one
                // synced at exactly 1000 stays. A NULL exclusion id makes the id test NULL for
                // every row, so nothing is deleted.
                return "DELETE FROM user_profiles WHERE synced_at < ? AND id != ?";
            }
        };
        // Uses == which SQLite treats the same as =; a NULL argument matches no row.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_profiles WHERE id == ?";
            }
        };
        // Parameter 1 is the new image url and parameter 2 the row id; a missing id updates zero
        // rows without error.
        this.__preparedStmtOfUpdateProfileUserImage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user_profiles SET img_url = ? WHERE id ==?";
            }
        };
        // Same shape as the profile image update, but writes the title image column.
        this.__preparedStmtOfUpdateProfileTitleImage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE user_profiles SET title_img_url = ? WHERE id ==?";
            }
        };
    }

    /**
     * Inserts one profile and returns its new row id, or -1 when OR IGNORE skipped it because the
     * key already existed.
     */
    @Override
    public long insert(UserProfileEntity profile) {
        // Fails fast when called from inside a suspending transaction, where this blocking call
        // would be unsafe.
        __db.assertNotSuspendingTransaction();
        // Begin, mark success and end form the Room transaction pattern: endTransaction commits
        // only if setTransactionSuccessful ran first.
        __db.beginTransaction();
        try {
            // Row id comes straight from the insert; callers can test for -1 to tell whether the
            // profile was new.
            long _result = __insertionAdapterOfUserProfileEntity.insertAndReturnId(profile);
            // Reached only when the insert did not throw, so an exception leaves the transaction
            // unmarked and it is rolled back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Always runs, even on exception, so the transaction never stays open on this thread.
            __db.endTransaction();
        }
    }

    /**
     * Removes the stored row whose id equals the entity's uid; any other fields may differ from
     * what is stored.
     */
    @Override
    public void delete(UserProfileEntity profile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Row count returned by the adapter is discarded, so deleting a missing profile is
            // silent.
            __deletionAdapterOfUserProfileEntity.handle(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row with the entity's values, matched by uid.
     */
    @Override
    public void update(UserProfileEntity profile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Zero matching rows is not an error here; the count is discarded, so callers cannot
            // tell an update from a miss.
            __updateAdapterOfUserProfileEntity.handle(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wraps the inherited single-entity upsert in one transaction so all the statements it issues
     * commit or roll back together.
     */
    @Override
    public void upsert(final UserProfileEntity value) {
        __db.beginTransaction();
        try {
            // Runs inside the open transaction; any calls it makes back into insert or update nest
            // in this outer one instead of committing alone.
            super.upsert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of upsert, sharing one transaction across the whole list so a failure partway
     * leaves no entry applied.
     */
    @Override
    public void upsert(final List<UserProfileEntity> values) {
        __db.beginTransaction();
        try {
            super.upsert(values);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each listed profile by id in one transaction; an empty list opens and commits a
     * transaction that changes nothing.
     */
    @Override
    public void delete(final List<UserProfileEntity> profileEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The same compiled delete statement is reused for each entity, bound with that
            // entity's uid in turn.
            __deletionAdapterOfUserProfileEntity.handleMultiple(profileEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts many profiles in one transaction and returns their row ids in input order, with -1
     * for each one ignored as a duplicate.
     */
    @Override
    public List<Long> insert(List<UserProfileEntity> profiles) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A duplicate in the list does not stop the batch: it yields -1 at its position and
            // later entries are still inserted.
            List<Long> _result = __insertionAdapterOfUserProfileEntity.insertAndReturnIdsList(profiles);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates every listed entity by its own id in one transaction; an OR ABORT failure on any
     * entry rolls back the whole list.
     */
    @Override
    public void update(List<UserProfileEntity> tagEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The update adapter reuses one compiled statement and rebinds all 22 parameters for
            // each entry.
            __updateAdapterOfUserProfileEntity.handleMultiple(tagEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Drops stale profiles whose sync stamp is older than syncedBefore, while keeping the row for
     * excludedUserId whatever its stamp.
     */
    @Override
    public void deleteNotSyncedSinceExclude(long syncedBefore, String excludedUserId) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement for this call; it has to be released again in
        // finally below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotSyncedSinceExclude.acquire();
        _stmt.bindLong(1, syncedBefore);
        // Parameter 2 feeds the exclusion test, and binding NULL there makes the whole WHERE false
        // for every row.
        if (excludedUserId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, excludedUserId);
        }
        // Binding happens before the transaction starts; only the execution sits inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, so the statement returns to the pool even when
            // the delete throws.
            __preparedStmtOfDeleteNotSyncedSinceExclude.release(_stmt);
        }
    }

    /**
     * Deletes the single row whose id equals profileId, without needing a loaded entity.
     */
    @Override
    public void delete(String profileId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // A null id binds NULL, which never equals any id, so the call deletes nothing.
        if (profileId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, profileId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Observable lookup of one full profile: the LiveData emits the row, or null when no row has
     * that id, and emits again after any write to user_profiles.
     */
    @Override
    public LiveData<UserProfileEntity> getFor(String profileId) {
        final String _sql = "SELECT * from user_profiles WHERE id == ?";
        // Takes a pooled query object with one argument slot; it is held for the life of the
        // LiveData and released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (profileId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, profileId);
        }
        // The table array tells the invalidation tracker which table to watch; false means the
        // query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"user_profiles"}, false, new Callable<UserProfileEntity>() {
            @Override
            public UserProfileEntity call() throws Exception {
                // Runs on each recompute off the main thread; the same bound statement is executed
                // again every time the table changes.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column indexes are looked up by name before moving the cursor, so a missing
                    // column fails even when the result has no rows.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfTitleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "title_img_url");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country_iso");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_iso");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfRegisteredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "registered_at");
                    final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
                    final int _cursorIndexOfReputation = CursorUtil.getColumnIndexOrThrow(_cursor, "reputation");
                    final int _cursorIndexOfAdditionalLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "other_langs");
                    final int _cursorIndexOfMostRelatedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "most_rl_tags");
                    final int _cursorIndexOfFocusCrops = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crops");
                    final int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "adminArea");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                    final UserProfileEntity _result;
                    // Reads only the first row; with id as the key at most one row is expected,
                    // and none yields a null result.
                    if(_cursor.moveToFirst()) {
                        final String _tmpUid;
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        final String _tmpTitleImageUrl;
                        _tmpTitleImageUrl = _cursor.getString(_cursorIndexOfTitleImageUrl);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpAppVersion;
                        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                        // Stored 1 or 0 is turned back into a boolean, with any nonzero value read
                        // as true.
                        final boolean _tmpDeleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp != 0;
                        final long _tmpRegisteredAt;
                        _tmpRegisteredAt = _cursor.getLong(_cursorIndexOfRegisteredAt);
                        final double _tmpRank;
                        _tmpRank = _cursor.getDouble(_cursorIndexOfRank);
                        final int _tmpViewCount;
                        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                        final int _tmpReputation;
                        _tmpReputation = _cursor.getInt(_cursorIndexOfReputation);
                        // Text columns are rebuilt into a list or map by the same converters the
                        // write path uses, so both sides must stay paired.
                        final List<String> _tmpAdditionalLanguages;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalLanguages);
                        _tmpAdditionalLanguages = StringListConverter.fromString(_tmp_1);
                        final Map<String, Integer> _tmpMostRelatedTags;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMostRelatedTags);
                        _tmpMostRelatedTags = MapStringIntConverter.fromString(_tmp_2);
                        final List<String> _tmpFocusCrops;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfFocusCrops);
                        _tmpFocusCrops = StringListConverter.fromString(_tmp_3);
                        final String _tmpAdminArea;
                        _tmpAdminArea = _cursor.getString(_cursorIndexOfAdminArea);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final long _tmpSyncedAt;
                        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                        // Constructor arguments follow the table's column order; a reordering on
                        // either side would silently swap fields of the same type.
                        _result = new UserProfileEntity(_tmpUid,_tmpName,_tmpDescription,_tmpImageUrl,_tmpTitleImageUrl,_tmpCountry,_tmpLanguage,_tmpType,_tmpAppVersion,_tmpDeleted,_tmpRegisteredAt,_tmpRank,_tmpViewCount,_tmpReputation,_tmpAdditionalLanguages,_tmpMostRelatedTags,_tmpFocusCrops,_tmpAdminArea,_tmpLatitude,_tmpLongitude,_tmpSyncedAt);
                    } else {
                        // No matching row leads to a null emission rather than an exception, so
                        // observers must handle null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query object outlives each call because the LiveData reruns it, so it is
            // returned to the pool only when this callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Observable list of id, name and image for up to limit profiles, newest sync first, refreshed
     * after any change to user_profiles.
     */
    @Override
    public LiveData<List<UserProfileMinimalData>> getMinimalProfilesOrderBySynced(int limit) {
        final String _sql = "SELECT id, name, img_url from user_profiles ORDER BY synced_at DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The limit is bound as a parameter; 0 yields an empty list, and in SQLite a negative
        // limit means no limit at all.
        _statement.bindLong(1, limit);
        return __db.getInvalidationTracker().createLiveData(new String[]{"user_profiles"}, false, new Callable<List<UserProfileMinimalData>>() {
            @Override
            public List<UserProfileMinimalData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    // Sized from the row count so the list needs no growth while it is filled.
                    final List<UserProfileMinimalData> _result = new ArrayList<UserProfileMinimalData>(_cursor.getCount());
                    // moveToNext starts before the first row, so every row, including the first,
                    // is read exactly once in the query's sort order.
                    while(_cursor.moveToNext()) {
                        final UserProfileMinimalData _item;
                        final String _tmpUid;
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        _item = new UserProfileMinimalData(_tmpUid, _tmpName, _tmpImageUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Same lifetime rule as the single-profile query: the pooled statement is released
            // only when the callable itself is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup of one full profile that returns immediately, with null when no row has that
     * id.
     */
    @Override
    public UserProfileEntity getSyncFor(String profileId) {
        final String _sql = "SELECT * from user_profiles WHERE id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (profileId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, profileId);
        }
        // Forbids use inside a suspending transaction, where a blocking read on this thread would
        // be unsafe.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
            final int _cursorIndexOfTitleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "title_img_url");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country_iso");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_iso");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfRegisteredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "registered_at");
            final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
            final int _cursorIndexOfReputation = CursorUtil.getColumnIndexOrThrow(_cursor, "reputation");
            final int _cursorIndexOfAdditionalLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "other_langs");
            final int _cursorIndexOfMostRelatedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "most_rl_tags");
            final int _cursorIndexOfFocusCrops = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crops");
            final int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "adminArea");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final UserProfileEntity _result;
            // Same mapping as the LiveData lookup; only the first row is read and an empty result
            // gives null.
            if(_cursor.moveToFirst()) {
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpTitleImageUrl;
                _tmpTitleImageUrl = _cursor.getString(_cursorIndexOfTitleImageUrl);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                final String _tmpLanguage;
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpAppVersion;
                _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp != 0;
                final long _tmpRegisteredAt;
                _tmpRegisteredAt = _cursor.getLong(_cursorIndexOfRegisteredAt);
                final double _tmpRank;
                _tmpRank = _cursor.getDouble(_cursorIndexOfRank);
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                final int _tmpReputation;
                _tmpReputation = _cursor.getInt(_cursorIndexOfReputation);
                final List<String> _tmpAdditionalLanguages;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalLanguages);
                _tmpAdditionalLanguages = StringListConverter.fromString(_tmp_1);
                final Map<String, Integer> _tmpMostRelatedTags;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfMostRelatedTags);
                _tmpMostRelatedTags = MapStringIntConverter.fromString(_tmp_2);
                final List<String> _tmpFocusCrops;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFocusCrops);
                _tmpFocusCrops = StringListConverter.fromString(_tmp_3);
                final String _tmpAdminArea;
                _tmpAdminArea = _cursor.getString(_cursorIndexOfAdminArea);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                _result = new UserProfileEntity(_tmpUid,_tmpName,_tmpDescription,_tmpImageUrl,_tmpTitleImageUrl,_tmpCountry,_tmpLanguage,_tmpType,_tmpAppVersion,_tmpDeleted,_tmpRegisteredAt,_tmpRank,_tmpViewCount,_tmpReputation,_tmpAdditionalLanguages,_tmpMostRelatedTags,_tmpFocusCrops,_tmpAdminArea,_tmpLatitude,_tmpLongitude,_tmpSyncedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after use, unlike the LiveData queries, because this statement is run
            // only once.
            _statement.release();
        }
    }

    /**
     * Observable image url for one profile, emitting null when the row is missing and a fresh
     * value after any change to the table.
     */
    @Override
    public LiveData<UserProfileImageData> getProfileImage(String profileId) {
        final String _sql = "SELECT img_url from user_profiles WHERE id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (profileId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, profileId);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"user_profiles"}, false, new Callable<UserProfileImageData>() {
            @Override
            public UserProfileImageData call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final UserProfileImageData _result;
                    // A holder object is created only when a row exists; a stored NULL url still
                    // gives a holder whose imageUrl is null.
                    if(_cursor.moveToFirst()) {
                        _result = new UserProfileImageData();
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        _result.imageUrl = _tmpImageUrl;
                    } else {
                        // A null emission means the row is missing, which differs from a holder
                        // object that carries a null url.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query is rerun on every invalidation, so it is returned to the pool only
            // when this callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
