/*
 * Implements the notification DAO on Room. The constructor builds an insert adapter, a
 * delete-by-id adapter and a set of reusable update and delete statements, and the public methods
 * run them against the fcm_notification table. Writes run on the calling thread inside a
 * transaction that commits only after the statement succeeds, and the shared statements are
 * acquired before and released after each use so they can be reused. Reads copy each row, column
 * by column, into a new FcmNotificationEntity. The two LiveData reads are re-run by Room's
 * invalidation tracker whenever fcm_notification changes, while getAllSyncMarkedWith queries once
 * and returns a plain list.
 */
package com.lanrotro.plantix.database.daos;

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

import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FcmNotificationDao_Impl extends FcmNotificationDao {
  /**
   * Database that every adapter, statement, transaction and query in this class is bound to.
   */
  public final RoomDatabase __db;

  /**
   * Used by insert; its INSERT OR REPLACE statement overwrites a row with the same id instead of
   * failing on the conflict.
   */
  public final EntityInsertionAdapter __insertionAdapterOfFcmNotificationEntity;

  /**
   * Deletes the row matching the entity's id; no other field of the entity is read.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFcmNotificationEntity;

  /**
   * Sets state on a single row: parameter 1 is the new state and parameter 2 is the id.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkNotificationAs;

  /**
   * Moves rows from one state to another: parameter 1 is the new state and parameter 2 is the
   * state to match.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkAllAsWhereStateIs;

  /**
   * Sets the same state on every row of the table, with no filter.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkAllAs;

  /**
   * Sets state on all rows sharing a post_key: parameter 1 is the state and parameter 2 is the
   * key.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkAllForPostAs;

  /**
   * This statement and the next two delete all rows matching one key column (post_key, comment_key
   * or user_id), each taking the value as parameter 1.
   */
  public final SharedSQLiteStatement __preparedStmtOfRemoveAllForPost;

  public final SharedSQLiteStatement __preparedStmtOfRemoveAllForComment;

  public final SharedSQLiteStatement __preparedStmtOfRemoveAllForUser;

  /**
   * Empties the table; removeAll runs it.
   */
  public final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public FcmNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFcmNotificationEntity = new EntityInsertionAdapter<FcmNotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so 0 is never stored as an id. For example, id 0 is
        // written as NULL, while id 5 is written as 5 and replaces any row already keyed 5.
        // Placeholders 1 to 11 follow the column list in the order bind relies on.
        return "INSERT OR REPLACE INTO `fcm_notification`(`id`,`created_at`,`event_id`,`sub_event_id`,`user_id`,`user_name`,`post_key`,`comment_key`,`title`,`text`,`state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FcmNotificationEntity value) {
        // Numeric columns are bound directly, while each String column below binds SQL NULL when
        // its getter returns null, so null text fields are stored as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getEventId());
        stmt.bindLong(4, value.getSubEventId());
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
        if (value.getPostKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostKey());
        }
        if (value.getCommentKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCommentKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getText());
        }
        // State is parameter 11, matching the last column in the insert list.
        stmt.bindLong(11, value.getState());
      }
    };
    this.__deletionAdapterOfFcmNotificationEntity = new EntityDeletionOrUpdateAdapter<FcmNotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so an entity whose id matches no row deletes nothing.
        return "DELETE FROM `fcm_notification` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FcmNotificationEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<FcmNotificationEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `fcm_notification` SET `id` = ?,`created_at` = ?,`event_id` = ?,`sub_event_id` = ?,`user_id` = ?,`user_name` = ?,`post_key` = ?,`comment_key` = ?,`title` = ?,`text` = ?,`state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FcmNotificationEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindLong(3, value.getEventId());
        stmt.bindLong(4, value.getSubEventId());
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
        if (value.getPostKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostKey());
        }
        if (value.getCommentKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCommentKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getText());
        }
        stmt.bindLong(11, value.getState());
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfMarkNotificationAs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE fcm_notification SET state = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllAsWhereStateIs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE fcm_notification SET state = ? WHERE state == ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllAs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE fcm_notification SET state = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllForPostAs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE fcm_notification SET state = ? WHERE post_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllForPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM fcm_notification WHERE post_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllForComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM fcm_notification WHERE comment_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM fcm_notification WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM fcm_notification";
        return _query;
      }
    };
  }

  @Override
  public long insert(FcmNotificationEntity item) {
    // Room check that this blocking call is not made from within a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row. The transaction is
      // marked successful only if this line returns; otherwise endTransaction rolls it back.
      long _result = __insertionAdapterOfFcmNotificationEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so a failed delete still hands it back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FcmNotificationEntity>> getAllDescending() {
    // Newest first: rows with a larger created_at come earlier.
    final String _sql = "SELECT * FROM fcm_notification ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches fcm_notification, so a write to that table, including the inserts and
    // deletes in this class, makes Room run call() again and emit a fresh list. The false argument
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fcm_notification"}, false, new Callable<List<FcmNotificationEntity>>() {
      @Override
      public List<FcmNotificationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name on each run, and a missing column throws instead
          // of being read from the wrong position.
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
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<FcmNotificationEntity> _result = new ArrayList<FcmNotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FcmNotificationEntity _item;
            _item = new FcmNotificationEntity();
            final int _tmpId;
            // id, event_id, sub_event_id and state are read as int, and created_at as long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final int _tmpEventId;
            _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            final int _tmpSubEventId;
            _tmpSubEventId = _cursor.getInt(_cursorIndexOfSubEventId);
            _item.setSubEventId(_tmpSubEventId);
            final String _tmpUserId;
            // getString returns null for a NULL column, so fields stored as NULL by the insert
            // adapter come back as null.
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final String _tmpPostKey;
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
            _item.setPostKey(_tmpPostKey);
            final String _tmpCommentKey;
            _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey);
            _item.setCommentKey(_tmpCommentKey);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _item.setState(_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The same query object serves every re-run of call(), so it is released only when this
        // callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public List<FcmNotificationEntity> getAllSyncMarkedWith(int state) {
    final String _sql = "SELECT * FROM fcm_notification WHERE state = ?";
    // The single placeholder takes state. For example, getAllSyncMarkedWith(2) returns every row
    // whose state is 2, in no guaranteed order since there is no ORDER BY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    // Runs once on the calling thread and returns a snapshot that does not update later.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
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
      final List<FcmNotificationEntity> _result = new ArrayList<FcmNotificationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FcmNotificationEntity _item;
        _item = new FcmNotificationEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setEventId(_cursor.getInt(_cursorIndexOfEventId));
        _item.setSubEventId(_cursor.getInt(_cursorIndexOfSubEventId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setPostKey(_cursor.getString(_cursorIndexOfPostKey));
        _item.setCommentKey(_cursor.getString(_cursorIndexOfCommentKey));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, the statement is released right after its one use.
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getNotReadCount() {
    // Counts rows whose state is anything but 2; for example, states 0, 1, 2, 2 give a count of 2.
    final String _sql = "SELECT count(*) FROM fcm_notification WHERE state != 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"fcm_notification"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // _result stays null if the cursor has no row or the value is NULL; otherwise it holds
          // the count boxed as an Integer.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released on finalization for the same reason as in getAllDescending.
        _statement.release();
      }
    });
  }
}
