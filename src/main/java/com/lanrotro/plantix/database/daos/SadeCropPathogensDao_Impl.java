/*
 * Stores and reads links between a crop key and a pathogen id in the sade_crop_pathogen table
 * through Room, with the pair of both columns used to find a row. The constructor builds one
 * reusable statement adapter for each kind of write. Every public method opens a transaction on
 * the shared database, does its work, marks success and ends the transaction in a finally block,
 * so a thrown error rolls the work back. The upsert methods and the list update run the
 * superclass's own logic inside such a transaction, and reads come back as LiveData that queries
 * again whenever the table changes.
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

import com.lanrotro.plantix.database.tables.sade.SadeCropPathogenEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class SadeCropPathogensDao_Impl extends SadeCropPathogensDao {
  /**
   * Database shared by every adapter and statement below; all transactions and queries in this
   * class run on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SadeCropPathogenEntity> __insertionAdapterOfSadeCropPathogenEntity;

  public final EntityDeletionOrUpdateAdapter<SadeCropPathogenEntity> __deletionAdapterOfSadeCropPathogenEntity;

  public final EntityDeletionOrUpdateAdapter<SadeCropPathogenEntity> __updateAdapterOfSadeCropPathogenEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SadeCropPathogensDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSadeCropPathogenEntity = new EntityInsertionAdapter<SadeCropPathogenEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that would break a constraint is skipped instead of failing the call, and its
        // returned id is then -1.
        return "INSERT OR IGNORE INTO `sade_crop_pathogen`(`crop_key`,`pathogen_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SadeCropPathogenEntity value) {
        // A null crop key is bound as SQL NULL; slot 1 is crop_key and slot 2 is pathogen_id,
        // matching the column list.
        if (value.cropKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cropKey);
        }
        stmt.bindLong(2, value.pathogenId);
      }
    };
    this.__deletionAdapterOfSadeCropPathogenEntity = new EntityDeletionOrUpdateAdapter<SadeCropPathogenEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on both columns; since crop_key = NULL is never true in SQL, an entity
        // with a null crop key deletes nothing.
        return "DELETE FROM `sade_crop_pathogen` WHERE `crop_key` = ? AND `pathogen_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SadeCropPathogenEntity value) {
        if (value.cropKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cropKey);
        }
        stmt.bindLong(2, value.pathogenId);
      }
    };
    this.__updateAdapterOfSadeCropPathogenEntity = new EntityDeletionOrUpdateAdapter<SadeCropPathogenEntity>(__db) {
      @Override
      public String createQuery() {
        // Slots 1–2 hold the new values and slots 3–4 the WHERE key, and both pairs come from the
        // same entity, so a matched row is written back with the same key; OR ABORT makes a
        // constraint conflict fail the statement.
        return "UPDATE OR ABORT `sade_crop_pathogen` SET `crop_key` = ?,`pathogen_id` = ? WHERE `crop_key` = ? AND `pathogen_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SadeCropPathogenEntity value) {
        if (value.cropKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cropKey);
        }
        stmt.bindLong(2, value.pathogenId);
        if (value.cropKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cropKey);
        }
        stmt.bindLong(4, value.pathogenId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sade_crop_pathogen";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is handed out per call and must be given back, which the finally block
    // does after the transaction ends, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<SadeCropPathogenEntity> get(final String cropKey, final int pathogenId) {
    final String _sql = "SELECT * FROM sade_crop_pathogen WHERE crop_key == ? AND pathogen_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, pathogenId);
    // The LiveData watches sade_crop_pathogen and runs the callable again each time that table is
    // invalidated, so observers see inserts, updates and deletes without calling get again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sade_crop_pathogen"}, false, new Callable<SadeCropPathogenEntity>() {
      @Override
      public SadeCropPathogenEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
          final int _cursorIndexOfPathogenId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_id");
          final SadeCropPathogenEntity _result;
          // Only the first row is read; with no match the LiveData emits null.
          if (_cursor.moveToFirst()) {
            final String _tmpCropKey;
            _tmpCropKey = _cursor.getString(_cursorIndexOfCropKey);
            final int _tmpPathogenId;
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
            _result = new SadeCropPathogenEntity(_tmpCropKey,_tmpPathogenId);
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
        // The bound query is reused on every re-run, so it is released only when the callable
        // itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final SadeCropPathogenEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfSadeCropPathogenEntity.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SadeCropPathogenEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSadeCropPathogenEntity.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SadeCropPathogenEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSadeCropPathogenEntity.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final SadeCropPathogenEntity location) {
    __db.beginTransaction();
    try {
      // The superclass's steps all run inside this transaction; if any of them throws, success is
      // never marked and endTransaction rolls them back together.
      super.upsert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<SadeCropPathogenEntity> list) {
    __db.beginTransaction();
    try {
      super.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<SadeCropPathogenEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted with the same keyed statement, all inside one transaction.
      __deletionAdapterOfSadeCropPathogenEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<SadeCropPathogenEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in list order, one per entity, with -1 for any row that OR IGNORE skipped.
      List<Long> _result = __insertionAdapterOfSadeCropPathogenEntity.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<SadeCropPathogenEntity> list) {
    __db.beginTransaction();
    try {
      // As with upsert, the superclass's per-item work shares this one transaction.
      super.update(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
