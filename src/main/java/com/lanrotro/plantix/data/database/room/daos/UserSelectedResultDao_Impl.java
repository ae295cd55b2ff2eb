/*
 * Room DAO implementation for the user_selected_result table. The constructor builds one insertion
 * adapter and four shared UPDATE statements against the given database. insert runs the adapter
 * inside a transaction, and getResultById maps the first row matching an image id into a
 * UserSelectedResultEntity. Each shared statement compiles its SQL once and is reused across
 * calls.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.data.database.room.entities.UserSelectedResultEntity;

public final class UserSelectedResultDao_Impl extends UserSelectedResultDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<UserSelectedResultEntity> __insertionAdapterOfUserSelectedResultEntity;

    public final SharedSQLiteStatement __preparedStmtOfUpdateStateAndCropKeyFor;

    public final SharedSQLiteStatement __preparedStmtOfUpdateStateAndPeatIdFor;

    public final SharedSQLiteStatement __preparedStmtOfUpdateStates;

    public final SharedSQLiteStatement __preparedStmtOfChangeCropKeyFor;

    public UserSelectedResultDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a row that conflicts on a unique key replaces the existing row
        // instead of making the insert fail.
        this.__insertionAdapterOfUserSelectedResultEntity = new EntityInsertionAdapter<UserSelectedResultEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL so that the database picks the key: an
                // entity with id 0 gets a new key, while id 7 is stored as 7.
                return "INSERT OR REPLACE INTO `user_selected_result`(`id`,`image_id`,`result_state_id`,`cropkey`,`pathogen_peat_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserSelectedResultEntity value) {
                // The bind order must match the column list: id, image_id, result_state_id,
                // cropkey, pathogen_peat_id.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.getImageId());
                stmt.bindLong(3, value.resultStateId);
                // A null crop key is bound as SQL NULL instead of being passed to bindString.
                if (value.cropKey == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cropKey);
                }
                stmt.bindLong(5, value.pathogenPeatId);
            }
        };
        // All four statements below pick rows by image_id, so each one changes every row stored
        // for that image.
        this.__preparedStmtOfUpdateStateAndCropKeyFor = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_selected_result SET result_state_id = ?, cropkey = ? WHERE image_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStateAndPeatIdFor = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_selected_result SET result_state_id = ?, pathogen_peat_id = ? WHERE image_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStates = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // cropKey here and cropkey elsewhere name the same column, because SQLite matches
                // column names without regard to case.
                final String _query = "UPDATE user_selected_result SET result_state_id = ?, pathogen_peat_id = ?, cropKey = ?  WHERE image_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfChangeCropKeyFor = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_selected_result SET cropkey = ? WHERE image_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(UserSelectedResultEntity userSelectedResultEntity) {
        // The adapter's write is committed only if setTransactionSuccessful runs; an exception
        // skips that call, and endTransaction rolls the write back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserSelectedResultEntity.insert(userSelectedResultEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public UserSelectedResultEntity getResultById(int imageId) {
        final String _sql = "SELECT * from user_selected_result WHERE image_id = ?";
        // The query comes from Room's pool with one argument slot and is released in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, imageId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column indexes are looked up by name, so the column order of SELECT * does not
            // matter, and a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfResultStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_state_id");
            final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cropkey");
            final int _cursorIndexOfPathogenPeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_peat_id");
            final UserSelectedResultEntity _result;
            // Only the first matching row is read, and when no row matches the method returns
            // null, which callers must handle.
            if (_cursor.moveToFirst()) {
                _result = new UserSelectedResultEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.imageId = _cursor.getInt(_cursorIndexOfImageId);
                _result.resultStateId = _cursor.getInt(_cursorIndexOfResultStateId);
                // getString returns null for a NULL cropkey.
                _result.cropKey = _cursor.getString(_cursorIndexOfCropKey);
                _result.pathogenPeatId = _cursor.getInt(_cursorIndexOfPathogenPeatId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
