/*
 * Implements the notification queries on a RoomDatabase. The constructor builds one insertion
 * adapter, one deletion adapter and eight shared write statements. Each simple write method passes
 * its statement and arguments to execute, which binds them in placeholder order, runs the
 * statement in a transaction and hands it back. Reads acquire a RoomSQLiteQuery and turn cursor
 * rows into entities through readAll. LiveData reads keep their query until the Callable is
 * finalized, while synchronous reads release it in a finally block.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the fcm_notification table. Each write statement is prepared once and shared:
 * acquired before use and released afterwards.
 */
public final class FcmNotificationDao_Impl extends FcmNotificationDao {
  /**
   * Database that every adapter and statement is bound to; it supplies the transactions and the
   * invalidation tracker behind the LiveData reads.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FcmNotificationEntity> __insertionAdapterOfFcmNotificationEntity;

  public final EntityDeletionOrUpdateAdapter<FcmNotificationEntity> __deletionAdapterOfFcmNotificationEntity;

  /**
   * Each shared statement holds the SQL given in the constructor; every acquire must be matched by
   * a release, which execute does in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkNotificationAs;

  public final SharedSQLiteStatement __preparedStmtOfMarkAllAsWhereStateIs;

  public final SharedSQLiteStatement __preparedStmtOfMarkAllAs;

  public final SharedSQLiteStatement __preparedStmtOfMarkAllForPostAs;

  public final SharedSQLiteStatement __preparedStmtOfRemoveAllForPost;

  public final SharedSQLiteStatement __preparedStmtOfRemoveAllForComment;

  public final SharedSQLiteStatement __preparedStmtOfRemoveAllForUser;

  public final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public FcmNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFcmNotificationEntity = new EntityInsertionAdapter<FcmNotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL, so the database assigns the id.
        return "INSERT OR REPLACE INTO `fcm_notification` (`id`,`created_at`,`event_id`,`sub_event_id`,`user_id`,`user_name`,`post_key`,`comment_key`,`title`,`text`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FcmNotificationEntity value) {
        // Bind indexes follow the column list in createQuery, so a column added or moved there
        // must shift these indexes too.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getEventId());
        stmt.bindLong(4, value.getSubEventId());
        // Nullable text fields go through bindStringOrNull so a null is stored as NULL rather than
        // handed to bindString.
        bindStringOrNull(stmt, 5, value.getUserId());
        bindStringOrNull(stmt, 6, value.getUserName());
        bindStringOrNull(stmt, 7, value.getPostKey());
        bindStringOrNull(stmt, 8, value.getCommentKey());
        bindStringOrNull(stmt, 9, value.getTitle());
        bindStringOrNull(stmt, 10, value.getText());
        stmt.bindLong(11, value.getState());
      }
    };
    // Deletion matches on id alone.
    this.__deletionAdapterOfFcmNotificationEntity = new EntityDeletionOrUpdateAdapter<FcmNotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fcm_notification` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FcmNotificationEntity value) {
        // Only the id is bound, so the other fields of the passed entity do not affect which row
        // is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    // Placeholders are numbered left to right, so for this SQL index 1 is the new state and index
    // 2 the id; callers of execute must pass arguments in that order.
    this.__preparedStmtOfMarkNotificationAs = statement(__db, "UPDATE fcm_notification SET state = ? WHERE id = ?");
    this.__preparedStmtOfMarkAllAsWhereStateIs = statement(__db, "UPDATE fcm_notification SET state = ? WHERE state == ?");
    this.__preparedStmtOfMarkAllAs = statement(__db, "UPDATE fcm_notification SET state = ?");
    this.__preparedStmtOfMarkAllForPostAs = statement(__db, "UPDATE fcm_notification SET state = ? WHERE post_key = ?");
    this.__preparedStmtOfRemoveAllForPost = statement(__db, "DELETE FROM fcm_notification WHERE post_key = ?");
    this.__preparedStmtOfRemoveAllForComment = statement(__db, "DELETE FROM fcm_notification WHERE comment_key = ?");
    this.__preparedStmtOfRemoveAllForUser = statement(__db, "DELETE FROM fcm_notification WHERE user_id = ?");
    this.__preparedStmtOfRemoveAll = statement(__db, "DELETE FROM fcm_notification");
  }

  /**
   * Returns the row id of the written row; an entity whose id exists replaces that row.
   */
  @Override
  public long insert(FcmNotificationEntity item) {
    // Guards against use from a suspending transaction; endTransaction in the finally block rolls
    // the insert back if setTransactionSuccessful was not reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFcmNotificationEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(FcmNotificationEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity inside the single transaction, so an exception part way
      // through leaves none removed; an empty array commits without deleting.
      __deletionAdapterOfFcmNotificationEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markNotificationAs(int id, int state) {
    // State comes before id to match the placeholder order: markNotificationAs(5, 2) binds 2 then
    // 5 and marks row 5 read, while swapped arguments would update row 2 instead.
    execute(__preparedStmtOfMarkNotificationAs, state, id);
  }

  @Override
  public void markAllAsWhereStateIs(int newState, int oldState) {
    execute(__preparedStmtOfMarkAllAsWhereStateIs, newState, oldState);
  }

  @Override
  public void markAllAs(int state) {
    execute(__preparedStmtOfMarkAllAs, state);
  }

  @Override
  public void markAllForPostAs(String postKey, int state) {
    // Both arguments are boxed into the Object array: the int becomes an Integer and is bound as a
    // long, and the key is bound as text or NULL.
    execute(__preparedStmtOfMarkAllForPostAs, state, postKey);
  }

  // A null key never satisfies "= ?", so binding null deletes nothing.
  @Override
  public void removeAllForPost(String postKey) {
    execute(__preparedStmtOfRemoveAllForPost, postKey);
  }

  @Override
  public void removeAllForComment(String commentKey) {
    execute(__preparedStmtOfRemoveAllForComment, commentKey);
  }

  @Override
  public void removeAllForUser(String userId) {
    execute(__preparedStmtOfRemoveAllForUser, userId);
  }

  @Override
  public void removeAll() {
    // There are no arguments, so execute's binding loop does nothing and the statement deletes
    // every row.
    execute(__preparedStmtOfRemoveAll);
  }

  @Override
  public LiveData<List<FcmNotificationEntity>> getAllDescending() {
    // The query is acquired once here and released only in finalize, because the LiveData may call
    // the Callable many times while observed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fcm_notification ORDER BY created_at DESC", 0);
    // Re-runs whenever fcm_notification is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fcm_notification"}, false, new Callable<List<FcmNotificationEntity>>() {
      @Override
      public List<FcmNotificationEntity> call() {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FcmNotificationEntity> getAllDescendingSync() {
    // A one-shot read, so the query is released in finally right after readAll closes its cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fcm_notification ORDER BY created_at DESC", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readAll(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<FcmNotificationEntity> getAllSyncMarkedWith(int state) {
    // Acquired with one argument slot, which is filled before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fcm_notification WHERE state = ?", 1);
    _statement.bindLong(1, state);
    __db.assertNotSuspendingTransaction();
    try {
      return readAll(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getNotReadCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM fcm_notification WHERE state != 2", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"fcm_notification"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) yields one non-null row, so this returns the count: with states 0, 1, 1 and 2
          // it is 3. The null branch is reached only if no row or a NULL comes back.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<FcmNotificationEntity> readAll(RoomSQLiteQuery _statement) {
    // The cursor is not copied and has no cancellation signal; it is closed in finally whether
    // mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfSubEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_event_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // Sized from the row count; an empty table returns an empty list, never null.
      final List<FcmNotificationEntity> _result = new ArrayList<FcmNotificationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FcmNotificationEntity _item = new FcmNotificationEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
        _item.setSubEventId(_cursor.getInt(_cursorIndexOfSubEventId));
        // Text columns are checked for NULL first so a missing value stays null on the entity.
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setUserName(_cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName));
        _item.setPostKey(_cursor.isNull(_cursorIndexOfPostKey) ? null : _cursor.getString(_cursorIndexOfPostKey));
        _item.setCommentKey(_cursor.isNull(_cursorIndexOfCommentKey) ? null : _cursor.getString(_cursorIndexOfCommentKey));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setText(_cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /** Binds each argument in order (Integer or String, null as NULL) and runs the statement in a transaction. */
  private void execute(SharedSQLiteStatement statement, Object... args) {
    // Arguments are bound before the transaction begins; each placeholder index is the argument
    // position plus one.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      // An Integer binds as a long. Anything else, null included since instanceof is false for
      // null, is cast to String and bound as text or NULL, so execute(s, 2, "p1") binds 2 at index
      // 1 and "p1" at index 2.
      if (args[i] instanceof Integer) {
        _stmt.bindLong(i + 1, (Integer) args[i]);
      } else {
        bindStringOrNull(_stmt, i + 1, (String) args[i]);
      }
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally, so the shared statement is returned
      // even when the update throws.
      statement.release(_stmt);
    }
  }

  /**
   * Wraps a fixed SQL string in a SharedSQLiteStatement bound to db.
   */
  private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /**
   * Binds SQL NULL for a null value and text otherwise.
   */
  private static void bindStringOrNull(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }
}
