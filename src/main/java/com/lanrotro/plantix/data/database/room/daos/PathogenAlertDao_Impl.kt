/*
 * Implements PathogenAlertDao with hand-bound statements. Each write runs in its own transaction,
 * the reads map the first column straight to Ints, and getPathogenIds returns LiveData that
 * requeries whenever the table changes. The insert adapter and the delete statement are compiled
 * once per DAO instance and reused across calls.
 */
package com.lanrotro.plantix.`data`.database.room.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.`data`.database.room.entities.PathogenAlertEntity
import java.util.concurrent.Callable

/**
 * Backs PathogenAlertDao with the pathogen_alert table.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class PathogenAlertDao_Impl(
  __db: RoomDatabase,
) : PathogenAlertDao() {
  private val __db: RoomDatabase = __db

  /**
   * Each entity binds in the INSERT's column order; OR REPLACE deletes a row that conflicts on a
   * unique key and then inserts the new one.
   */
  private val __insertionAdapterOfPathogenAlertEntity: EntityInsertionAdapter<PathogenAlertEntity> =
      object : EntityInsertionAdapter<PathogenAlertEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pathogen_alert` (`pathogen_id`,`count`,`severity`,`name`,`image`,`synced_at`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PathogenAlertEntity) {
      statement.bindLong(1, entity.pathogenId.toLong())
      statement.bindLong(2, entity.count.toLong())
      statement.bindLong(3, entity.severity.toLong())
      val _name: String? = entity.name
      // name and image may be null and then bind as SQL NULL; the other columns are always set.
      if (_name == null) statement.bindNull(4) else statement.bindString(4, _name)
      val _image: String? = entity.image
      if (_image == null) statement.bindNull(5) else statement.bindString(5, _image)
      statement.bindLong(6, entity.syncedAt)
    }
  }

  /**
   * Compiled once, then acquired and released around each call; if it is already in use, acquire
   * hands out a fresh statement instead.
   */
  private val __preparedStmtOfDeleteNotSyncedSince: SharedSQLiteStatement =
      object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM pathogen_alert WHERE synced_at < ?"
  }

  /**
   * One transaction for the whole list, so either every alert is written or, if one throws, none
   * is.
   */
  public override fun upsert(alerts: List<PathogenAlertEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPathogenAlertEntity.insert(alerts)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteNotSyncedSince(syncedAt: Long) {
    __db.assertNotSuspendingTransaction()
    // The value is bound before the transaction opens, and the outer finally returns the statement
    // even when the delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteNotSyncedSince.acquire()
    _stmt.bindLong(1, syncedAt)
    try {
      __db.beginTransaction()
      try {
        // Removes rows whose synced_at is below the bound; with 1000, a row at 999 goes and one at
        // 1000 stays.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteNotSyncedSince.release(_stmt)
    }
  }

  public override fun countAll(): Int {
    // Acquired for each call and released in the finally below, together with the cursor.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM pathogen_alert", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // count(*) always yields one row; the 0 is a fallback for an empty cursor.
      return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override fun getPathogenIds(): LiveData<List<Int>> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT pathogen_id FROM pathogen_alert ORDER BY count DESC", 0)
    // Requeried outside a transaction each time pathogen_alert is invalidated; alerts with equal
    // counts come back in no fixed order.
    return __db.invalidationTracker.createLiveData(arrayOf("pathogen_alert"), false,
        object : Callable<List<Int>?> {
      public override fun call(): List<Int>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<Int> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getInt(0))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement must live as long as the callable, because each rerun reuses it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    /**
     * No type converters: every column binds as a plain Long, String or null.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
