/*
 * Data access for the user_follow table, where each row records that one user uid follows another,
 * plus a sync timestamp and a numeric id. The constructor builds the insert, update and
 * delete-by-id adapters and three shared delete statements once. The insert, update and delete
 * methods then reuse them, each inside its own database transaction. The read methods bind a fresh
 * query on each call and return either a plain list to the calling thread or LiveData that re-runs
 * the same bound query whenever user_follow changes. The four upsert methods only wrap the parent
 * class's logic in a transaction.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserFollowDao_Impl extends UserFollowDao {
  /**
   * Database that runs every statement and query. It also supplies the transactions and the
   * invalidation tracker that drives the LiveData queries.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UserFollowEntity> __insertionAdapterOfUserFollowEntity;

  public final EntityDeletionOrUpdateAdapter<UserFollowEntity> __deletionAdapterOfUserFollowEntity;

  public final EntityDeletionOrUpdateAdapter<UserFollowEntity> __updateAdapterOfUserFollowEntity;

  /**
   * The three shared statements each hold one compiled DELETE. A method takes it with acquire,
   * binds it, runs it, and returns it with release in its finally block after the transaction
   * ends.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteNotSyncedSince;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public final SharedSQLiteStatement __preparedStmtOfDeleteForUser;

  public UserFollowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserFollowEntity = new EntityInsertionAdapter<UserFollowEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of throwing. nullif(?, 0) binds
        // an id of 0 as NULL, so the database supplies the key, while a non-zero id is stored as
        // given. The constructor never sets id, so a new entity has id 0 and gets a database key;
        // an entity with id 7 is written with 7.
        return "INSERT OR IGNORE INTO `user_follow`(`id`,`follower_uid`,`followed_uid`,`synced_at`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserFollowEntity value) {
        stmt.bindLong(1, value.id);
        // A null uid is bound as SQL NULL, because bindString rejects null.
        if (value.follower == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.follower);
        }
        if (value.followed == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.followed);
        }
        stmt.bindLong(4, value.syncedAt);
      }
    };
    this.__deletionAdapterOfUserFollowEntity = new EntityDeletionOrUpdateAdapter<UserFollowEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on the id alone, so the entity's uids and sync time do not affect which row is
        // removed.
        return "DELETE FROM `user_follow` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserFollowEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfUserFollowEntity = new EntityDeletionOrUpdateAdapter<UserFollowEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw instead of being skipped. All columns,
        // including id, are rewritten from the entity.
        return "UPDATE OR ABORT `user_follow` SET `id` = ?,`follower_uid` = ?,`followed_uid` = ?,`synced_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserFollowEntity value) {
        stmt.bindLong(1, value.id);
        if (value.follower == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.follower);
        }
        if (value.followed == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.followed);
        }
        stmt.bindLong(4, value.syncedAt);
        // Parameter 5 is the WHERE key and comes from the same id as parameter 1, so the matched
        // row keeps its id. An entity whose id matches no row changes nothing.
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteNotSyncedSince = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The strict less-than keeps rows stamped exactly at the cutoff.
        final String _query = "DELETE FROM user_follow WHERE synced_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, comparing with NULL is never true, so a null argument deletes nothing.
        final String _query = "DELETE FROM user_follow WHERE follower_uid == ? AND followed_uid == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR removes every row that touches the user, whether the user is the follower or the
        // followed.
        final String _query = "DELETE FROM user_follow WHERE follower_uid == ? OR followed_uid == ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final UserFollowEntity userFollow) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only if handle returns. If it throws, endTransaction rolls the
    // delete back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserFollowEntity.handle(userFollow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForUser(final String userUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForUser.acquire();
    // The same uid fills both placeholders. For example, uid "a" removes the rows (a, b) and (c,
    // a).
    if (userUid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userUid);
    }
    if (userUid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userUid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement goes back even
      // when executeUpdateDelete throws.
      __preparedStmtOfDeleteForUser.release(_stmt);
    }
  }

  @Override
  public void deleteNotSyncedSince(final long syncedLastAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotSyncedSince.acquire();
    int _argIndex = 1;
    // For example, syncedLastAt 1000 deletes rows with synced_at 999 or lower and keeps 1000 and
    // later.
    _stmt.bindLong(_argIndex, syncedLastAt);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotSyncedSince.release(_stmt);
    }
  }

  @Override
  public List<UserFollowEntity> getAll() {
    final String _sql = "SELECT * FROM user_follow";
    // Pooled query with no arguments. It is released in finally, only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once by name and throw if a column is absent. The row loop
      // reuses them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_uid");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_uid");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      // The list is sized to the row count and is empty, never null, when the table has no rows.
      final List<UserFollowEntity> _result = new ArrayList<UserFollowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserFollowEntity _item;
        final String _tmpFollower;
        _tmpFollower = _cursor.getString(_cursorIndexOfFollower);
        final String _tmpFollowed;
        _tmpFollowed = _cursor.getString(_cursorIndexOfFollowed);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        // The constructor takes no id, so id is set afterwards from the cursor.
        _item = new UserFollowEntity(_tmpFollower,_tmpFollowed,_tmpSyncedAt);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<UserFollowEntity>> getFollowersOf(final String uid) {
    final String _sql = "SELECT * FROM user_follow WHERE followed_uid == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The LiveData watches user_follow and runs the Callable when it becomes active and after
    // every change to that table. The false flag means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_follow"}, false, new Callable<List<UserFollowEntity>>() {
      @Override
      public List<UserFollowEntity> call() throws Exception {
        // Every run reuses the same _statement, so the uid bound above applies to each re-query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_uid");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_uid");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final List<UserFollowEntity> _result = new ArrayList<UserFollowEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserFollowEntity _item;
            final String _tmpFollower;
            _tmpFollower = _cursor.getString(_cursorIndexOfFollower);
            final String _tmpFollowed;
            _tmpFollowed = _cursor.getString(_cursorIndexOfFollowed);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item = new UserFollowEntity(_tmpFollower,_tmpFollowed,_tmpSyncedAt);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because later runs still need the statement.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when this Callable is finalized, since each run of the
        // LiveData queries through it.
        _statement.release();
      }
    });
  }

  /**
   * Runs the same query as getFollowersOf once on the calling thread and returns the list
   * directly.
   */
  @Override
  public List<UserFollowEntity> getFollowersOfSync(final String uid) {
    final String _sql = "SELECT * FROM user_follow WHERE followed_uid == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_uid");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_uid");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final List<UserFollowEntity> _result = new ArrayList<UserFollowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserFollowEntity _item;
        final String _tmpFollower;
        _tmpFollower = _cursor.getString(_cursorIndexOfFollower);
        final String _tmpFollowed;
        _tmpFollowed = _cursor.getString(_cursorIndexOfFollowed);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _item = new UserFollowEntity(_tmpFollower,_tmpFollowed,_tmpSyncedAt);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UserFollowEntity> getUserFollowFor(final String follower,
      final String followed) {
    // The query has no LIMIT. moveToFirst below takes the first matching row, and observers get
    // null when the pair has no row.
    final String _sql = "SELECT * from user_follow where follower_uid == ? AND followed_uid == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (follower == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, follower);
    }
    _argIndex = 2;
    if (followed == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, followed);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_follow"}, false, new Callable<UserFollowEntity>() {
      @Override
      public UserFollowEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_uid");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_uid");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final UserFollowEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpFollower;
            _tmpFollower = _cursor.getString(_cursorIndexOfFollower);
            final String _tmpFollowed;
            _tmpFollowed = _cursor.getString(_cursorIndexOfFollowed);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _result = new UserFollowEntity(_tmpFollower,_tmpFollowed,_tmpSyncedAt);
            _result.id = _cursor.getInt(_cursorIndexOfId);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<UserFollowEntity>> getUsersThisUserIsFollowing(final String uid) {
    // Selects the rows where uid is the follower. getFollowersOf instead selects the rows where
    // uid is the followed user.
    final String _sql = "SELECT * FROM user_follow WHERE follower_uid == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_follow"}, false, new Callable<List<UserFollowEntity>>() {
      @Override
      public List<UserFollowEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_uid");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_uid");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final List<UserFollowEntity> _result = new ArrayList<UserFollowEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserFollowEntity _item;
            final String _tmpFollower;
            _tmpFollower = _cursor.getString(_cursorIndexOfFollower);
            final String _tmpFollowed;
            _tmpFollowed = _cursor.getString(_cursorIndexOfFollowed);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item = new UserFollowEntity(_tmpFollower,_tmpFollowed,_tmpSyncedAt);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UserFollowEntity> getUsersThisUserIsFollowingSync(final String uid) {
    // Runs the same query as getUsersThisUserIsFollowing once on the calling thread, and releases
    // the statement in finally.
    final String _sql = "SELECT * FROM user_follow WHERE follower_uid == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_uid");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_uid");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final List<UserFollowEntity> _result = new ArrayList<UserFollowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserFollowEntity _item;
        final String _tmpFollower;
        _tmpFollower = _cursor.getString(_cursorIndexOfFollower);
        final String _tmpFollowed;
        _tmpFollowed = _cursor.getString(_cursorIndexOfFollowed);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _item = new UserFollowEntity(_tmpFollower,_tmpFollowed,_tmpSyncedAt);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final UserFollowEntity userFollow) {
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      // The value comes from insertAndReturnId and is only returned after the transaction is
      // marked successful.
      _result = __insertionAdapterOfUserFollowEntity.insertAndReturnId(userFollow);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserFollowEntity userFollowEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserFollowEntity.handle(userFollowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final UserFollowEntity userFollow) {
    // Every statement super.upsert issues runs in this one transaction, so they commit together or
    // all roll back if it throws.
    __db.beginTransaction();
    try {
      super.upsert(userFollow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertFollower(final String userUid, final List<UserFollowEntity> follower,
      final long syncedAt) {
    __db.beginTransaction();
    try {
      // userUid, the list and syncedAt pass unchanged to the parent logic, which runs inside this
      // single transaction.
      super.upsertFollower(userUid, follower, syncedAt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertFollowings(final String userUid, final List<UserFollowEntity> following,
      final long syncedAt) {
    __db.beginTransaction();
    try {
      // Same wrapping as upsertFollower: everything the parent method writes commits or rolls back
      // as one unit.
      super.upsertFollowings(userUid, following, syncedAt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<UserFollowEntity> entities) {
    __db.beginTransaction();
    try {
      // A single transaction spans the whole list, not one per entity.
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<UserFollowEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its own id. If one delete throws, the earlier deletes in the
      // list roll back too.
      __deletionAdapterOfUserFollowEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<UserFollowEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as data.
      List<Long> _result = __insertionAdapterOfUserFollowEntity.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<UserFollowEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id. A throw from OR ABORT partway through rolls back the
      // updates before it.
      __updateAdapterOfUserFollowEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String follower, final String followed) {
    __db.assertNotSuspendingTransaction();
    // Removes only the row for this exact follower-to-followed direction. The reverse pair stays.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (follower == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, follower);
    }
    _argIndex = 2;
    if (followed == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, followed);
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
}
