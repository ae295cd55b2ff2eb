/*
 * Implements DeepLinkDao over a RoomDatabase. The constructor builds one statement adapter each
 * for insert, delete and update. Every write method runs its adapter inside a transaction that is
 * marked successful only after the statement returns, so a thrown exception ends the transaction
 * without committing. The two read methods wrap a query in LiveData through the invalidation
 * tracker, rerunning it when deep_link changes and mapping the first cursor row to a
 * DeepLinkEntity, or to null when there is none.
 */
package com.lanrotro.plantix.deeplink;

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

import java.util.List;
import java.util.concurrent.Callable;

public final class DeepLinkDao_Impl extends DeepLinkDao {
  /**
   * Shared by all adapters and queries; every transaction and LiveData in this class goes through
   * it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfDeepLinkEntity;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeepLinkEntity;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfDeepLinkEntity;

  public final SharedSQLiteStatement __preparedStmtOfSetDone;

  public DeepLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeepLinkEntity = new EntityInsertionAdapter<DeepLinkEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0, the value a newly constructed entity has, into NULL so
        // SQLite assigns the next rowid. A nonzero id is inserted as given, and with OR IGNORE a
        // row whose id already exists is skipped instead of raising an error.
        return "INSERT OR IGNORE INTO `deep_link`(`id`,`link`,`type`,`done`,`created_at`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeepLinkEntity value) {
        stmt.bindLong(1, value.id);
        if (value.link == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.link);
        }
        stmt.bindLong(3, value.type);
        final int _tmp;
        // The boolean is stored as 1 or 0, which is what the queries' done == 0 test compares
        // against.
        _tmp = value.isDone ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.createdAt);
      }
    };
    this.__deletionAdapterOfDeepLinkEntity = new EntityDeletionOrUpdateAdapter<DeepLinkEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `deep_link` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeepLinkEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDeepLinkEntity = new EntityDeletionOrUpdateAdapter<DeepLinkEntity>(__db) {
      @Override
      public String createQuery() {
        // id is bound twice: position 1 rewrites the column and position 6 selects the row, so
        // both come from the same field and the key stays unchanged. OR ABORT makes a constraint
        // violation fail the statement.
        return "UPDATE OR ABORT `deep_link` SET `id` = ?,`link` = ?,`type` = ?,`done` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeepLinkEntity value) {
        stmt.bindLong(1, value.id);
        if (value.link == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.link);
        }
        stmt.bindLong(3, value.type);
        final int _tmp;
        _tmp = value.isDone ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.createdAt);
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfSetDone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE deep_link SET done = 1 WHERE link = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DeepLinkEntity pathogen) {
    // Fails when called while a suspending transaction is open on this database, before a blocking
    // transaction is started.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful follows the insert so that endTransaction commits; if
      // insertAndReturnId throws, that call is skipped and endTransaction rolls back.
      final long _result = __insertionAdapterOfDeepLinkEntity.insertAndReturnId(pathogen);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DeepLinkEntity pathogen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDeepLinkEntity.handle(pathogen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeepLinkEntity pathogen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeepLinkEntity.handle(pathogen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<DeepLinkEntity> getNotDone() {
    final String _sql = "SELECT * FROM deep_link WHERE done == 0 ORDER BY created_at DESC LIMIT 1";
    // The SQL has no placeholders, so the statement is acquired with 0 arguments; it is held until
    // the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker reruns the Callable whenever deep_link is invalidated while the LiveData is
    // observed; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"deep_link"}, false, new Callable<DeepLinkEntity>() {
      @Override
      public DeepLinkEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so SELECT * works whatever the column order; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "done");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final DeepLinkEntity _result;
          // LIMIT 1 leaves at most one row; when there are no undone rows, moveToFirst is false
          // and the LiveData receives null.
          if(_cursor.moveToFirst()) {
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpIsDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new DeepLinkEntity(_tmpLink,_tmpType,_tmpIsDone,_tmpCreatedAt);
            // The constructor takes no id, so it is set afterwards from the row.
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
      protected void finalize() {
        // Returns the pooled statement when the Callable is collected, since the statement is
        // reused for every rerun and cannot be released earlier.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<DeepLinkEntity> getNotDoneForType(final int type) {
    final String _sql = "SELECT * FROM deep_link WHERE done == 0 AND type = ? ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type is bound once here and stays bound for every rerun; for example, type 2 yields only
    // the newest undone row with type 2, or null.
    _statement.bindLong(_argIndex, type);
    return __db.getInvalidationTracker().createLiveData(new String[]{"deep_link"}, false, new Callable<DeepLinkEntity>() {
      @Override
      public DeepLinkEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "done");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final DeepLinkEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpIsDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new DeepLinkEntity(_tmpLink,_tmpType,_tmpIsDone,_tmpCreatedAt);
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
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void upsert(final DeepLinkEntity entity) {
    // The transaction makes whatever statements BaseDao.upsert runs commit or roll back together.
    __db.beginTransaction();
    try {
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<DeepLinkEntity> entities) {
    // The same holds for a list: the statements for all entities share one transaction, so a
    // failure partway through commits none of them.
    __db.beginTransaction();
    try {
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DeepLinkEntity> pathogen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each entity by id in turn; an entity whose id matches no row
      // changes nothing, and an empty list commits an empty transaction.
      __deletionAdapterOfDeepLinkEntity.handleMultiple(pathogen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<DeepLinkEntity> pathogen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the order of the entities in the list.
      List<Long> _result = __insertionAdapterOfDeepLinkEntity.insertAndReturnIdsList(pathogen);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<DeepLinkEntity> pathogen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated by its own id; if one update aborts on a constraint, the exception
      // skips setTransactionSuccessful, so the earlier updates in the list are rolled back too.
      __updateAdapterOfDeepLinkEntity.handleMultiple(pathogen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
