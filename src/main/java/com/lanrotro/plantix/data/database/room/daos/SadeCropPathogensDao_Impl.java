/*
 * Implements SadeCropPathogensDao on one RoomDatabase. The constructor builds an IGNORE insertion
 * adapter and a shared DELETE statement, and both are reused; containsPair builds a query that a
 * LiveData re-runs on each change to sade_crop_pathogen. deleteAll and insert each run in their
 * own transaction, and replaceAll calls both inside an outer transaction so that theirs nest in
 * it.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.data.database.room.entities.SadeCropPathogenEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation of SadeCropPathogensDao for the database that creates it.
 */
public final class SadeCropPathogensDao_Impl extends SadeCropPathogensDao {
  public final RoomDatabase __db;

  private final EntityInsertionAdapter<SadeCropPathogenEntity> __insertionAdapterOfSadeCropPathogenEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SadeCropPathogensDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSadeCropPathogenEntity = new EntityInsertionAdapter<SadeCropPathogenEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing pair untouched.
        return "INSERT OR IGNORE INTO `sade_crop_pathogen` (`crop_key`,`pathogen_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SadeCropPathogenEntity value) {
        stmt.bindString(1, value.cropKey);
        stmt.bindLong(2, value.pathogenId);
      }
    };
    // Compiled once and lent out on each call; deleteAll gives it back in its finally block.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM sade_crop_pathogen";
      }
    };
  }

  @Override
  public LiveData<Boolean> containsPair(String cropKey, int pathogenId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM sade_crop_pathogen WHERE crop_key = ? AND pathogen_id = ?)", 2);
    // A null key never satisfies "= ?", so the LiveData then emits false.
    if (cropKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, cropKey);
    }
    _statement.bindLong(2, pathogenId);
    // false runs the query without a transaction; any write to sade_crop_pathogen, replaceAll
    // included, makes the LiveData re-run call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sade_crop_pathogen"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // EXISTS yields one row holding 1 or 0, so a stored pair reads as true; moveToFirst
          // guards against an empty cursor.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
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
  public void deleteAll() {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Given back after endTransaction in the same finally block, so the statement returns to its
      // pool even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(List<SadeCropPathogenEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR IGNORE, a row that hits a conflict is skipped, and the rest of the list is still
      // inserted.
      __insertionAdapterOfSadeCropPathogenEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The delete and the inserts commit or roll back together.
   */
  @Override
  public void replaceAll(List<SadeCropPathogenEntity> entities) {
    // The transactions of deleteAll and insert nest inside this one, so observers of containsPair
    // never see the emptied table on its own. If insert throws, setTransactionSuccessful is
    // skipped and the old pairs stay.
    __db.beginTransaction();
    try {
      super.replaceAll(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
