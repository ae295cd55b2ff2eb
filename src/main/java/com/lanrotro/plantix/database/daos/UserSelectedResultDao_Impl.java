/*
 * Carries out the user_selected_result access declared by UserSelectedResultDao on top of Room,
 * with one database reference shared by all its statements. Inserts go through an adapter that
 * binds the entity's five columns and replaces any conflicting row inside a transaction.
 * getResultById runs a blocking query on the calling thread and maps the first matching row back
 * into an entity. The constructor also prepares four reusable UPDATE statements keyed on image_id
 * that change the result state, the crop key or the pathogen peat id.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.diagnosis.UserSelectedResultEntity;

public final class UserSelectedResultDao_Impl extends UserSelectedResultDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserSelectedResultEntity> __insertionAdapterOfUserSelectedResultEntity;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStateAndCropKeyFor;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStateAndPeatIdFor;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStates;

  public final SharedSQLiteStatement __preparedStmtOfChangeCropKeyFor;

  public UserSelectedResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSelectedResultEntity = new EntityInsertionAdapter<UserSelectedResultEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns one; any other id is stored as
        // given, and OR REPLACE swaps out a row that conflicts with it.
        return "INSERT OR REPLACE INTO `user_selected_result`(`id`,`image_id`,`result_state_id`,`cropkey`,`pathogen_peat_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSelectedResultEntity value) {
        // Slots follow the column list: id, image_id, result_state_id, cropkey (NULL when the key
        // is null), pathogen_peat_id.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getImageId());
        stmt.bindLong(3, value.resultStateId);
        if (value.cropKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cropKey);
        }
        stmt.bindLong(5, value.pathogenPeatId);
      }
    };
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
        // cropKey here names the same column as cropkey in the other statements, since SQLite
        // column names ignore case.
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
  public void insert(final UserSelectedResultEntity userSelectedResultEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes one row and returns no id; a throw skips setTransactionSuccessful, so the finally
      // block rolls the write back.
      __insertionAdapterOfUserSelectedResultEntity.insert(userSelectedResultEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Nullable
  @Override
  public UserSelectedResultEntity getResultById(final int imageId) {
    final String _sql = "SELECT * from user_selected_result WHERE image_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, imageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfResultStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "result_state_id");
      final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cropkey");
      final int _cursorIndexOfPathogenPeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_peat_id");
      final UserSelectedResultEntity _result;
      // Only the first matching row is mapped, and any further rows for the same image id are
      // ignored; with no row at all the method returns null, as @Nullable states.
      if(_cursor.moveToFirst()) {
        _result = new UserSelectedResultEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.imageId = _cursor.getInt(_cursorIndexOfImageId);
        _result.resultStateId = _cursor.getInt(_cursorIndexOfResultStateId);
        _result.cropKey = _cursor.getString(_cursorIndexOfCropKey);
        _result.pathogenPeatId = _cursor.getInt(_cursorIndexOfPathogenPeatId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled query are both freed in finally, so an exception while reading
      // still gives them back.
      _statement.release();
    }
  }
}
