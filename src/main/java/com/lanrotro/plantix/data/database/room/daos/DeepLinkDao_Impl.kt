/*
 * Implements the deep-link DAO over the deep_link table. Inserts and deletes go through entity
 * adapters inside their own transaction, and setDone runs one reusable prepared UPDATE. The two
 * reads wrap a single-row query in LiveData, which the invalidation tracker re-runs whenever
 * deep_link is written. Both reads return the newest row with done = 0, filtered by type in one
 * case, or null when no such row exists. The blocking write methods assert they are not inside a
 * suspending transaction.
 */
package com.lanrotro.plantix.`data`.database.room.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.`data`.database.room.entities.DeepLinkEntity
import java.util.concurrent.Callable

/**
 * Backs DeepLinkDao with the deep_link table.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class DeepLinkDao_Impl(
  __db: RoomDatabase,
) : DeepLinkDao() {
  /**
   * Every adapter, shared statement and query below is bound to this database, and each
   * transaction opens on it.
   */
  private val __db: RoomDatabase = __db

  /**
   * INSERT OR ABORT makes a clash on a unique key fail the statement instead of replacing the row.
   * The id goes through nullif(?, 0), so an entity with id 0 is inserted with a NULL id, which
   * lets SQLite pick the key when id is an INTEGER PRIMARY KEY; an entity with id 7 keeps 7.
   */
  private val __insertionAdapterOfDeepLinkEntity: EntityInsertionAdapter<DeepLinkEntity> =
      object : EntityInsertionAdapter<DeepLinkEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `deep_link` (`link`,`type`,`done`,`created_at`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

    // Parameter indexes follow the column list in createQuery: 1 link (NULL when absent), 2 type,
    // 3 done as 1 or 0, 4 created_at, 5 id.
    protected override fun bind(statement: SupportSQLiteStatement, entity: DeepLinkEntity) {
      val _link: String? = entity.link
      if (_link == null) {
        statement.bindNull(1)
      } else {
        statement.bindString(1, _link)
      }
      statement.bindLong(2, entity.type.toLong())
      statement.bindLong(3, if (entity.isDone) 1L else 0L)
      statement.bindLong(4, entity.createdAt)
      statement.bindLong(5, entity.id.toLong())
    }
  }

  /**
   * Matches rows by id alone and ignores the entity's other fields, so an entity whose id matches
   * no row deletes nothing.
   */
  private val __deletionAdapterOfDeepLinkEntity: EntityDeletionOrUpdateAdapter<DeepLinkEntity> =
      object : EntityDeletionOrUpdateAdapter<DeepLinkEntity>(__db) {
    protected override fun createQuery(): String = "DELETE FROM `deep_link` WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: DeepLinkEntity) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  /**
   * A single compiled UPDATE, shared across calls through acquire and release in setDone; it marks
   * every row with the given link, not only the newest.
   */
  private val __preparedStmtOfSetDone: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "UPDATE deep_link SET done = 1 WHERE link = ?"
  }

  /**
   * Returns the rowid of the new row. If the insert aborts, the exception skips
   * setTransactionSuccessful and endTransaction rolls back.
   */
  public override fun insert(entity: DeepLinkEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfDeepLinkEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The DELETE runs inside a transaction that commits only if handle returns normally.
   */
  public override fun delete(entity: DeepLinkEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfDeepLinkEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The link is bound before the transaction begins, and the outer finally returns the statement
   * to the shared pool even when the update throws.
   */
  public override fun setDone(link: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfSetDone.acquire()
    _stmt.bindString(1, link)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfSetDone.release(_stmt)
    }
  }

  /**
   * The query is built and bound once and re-run on every invalidation, so the bound statement
   * stays with the Callable. Example: two undone rows of type 1 created at 100 and 200 yield the
   * row created at 200.
   */
  public override fun getNotHandledDeepLinkOfType(type: Int): LiveData<DeepLinkEntity?> {
    val _sql: String =
        "SELECT * FROM deep_link WHERE done == 0 AND type = ? ORDER BY created_at DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, type.toLong())
    // The false flag runs each re-query without a transaction, and any write to deep_link triggers
    // a new value.
    return __db.invalidationTracker.createLiveData(arrayOf("deep_link"), false,
        object : Callable<DeepLinkEntity?> {
      public override fun call(): DeepLinkEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDone: Int = getColumnIndexOrThrow(_cursor, "done")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          // An empty result gives null rather than an error.
          return if (_cursor.moveToFirst()) {
            DeepLinkEntity(
              if (_cursor.isNull(_cursorIndexOfLink)) null else _cursor.getString(_cursorIndexOfLink),
              _cursor.getInt(_cursorIndexOfType),
              _cursor.getInt(_cursorIndexOfDone) != 0,
              _cursor.getLong(_cursorIndexOfCreatedAt),
              _cursor.getInt(_cursorIndexOfId)
            )
          } else {
            null
          }
        } finally {
          _cursor.close()
        }
      }

      // Releases the pooled query only when the callable is garbage-collected, because call() may
      // run many times with the same bound statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Same query as getNotHandledDeepLinkOfType without the type filter, so no argument is bound.
   */
  public override fun getNotDone(): LiveData<DeepLinkEntity?> {
    val _sql: String = "SELECT * FROM deep_link WHERE done == 0 ORDER BY created_at DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return __db.invalidationTracker.createLiveData(arrayOf("deep_link"), false,
        object : Callable<DeepLinkEntity?> {
      public override fun call(): DeepLinkEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfLink: Int = getColumnIndexOrThrow(_cursor, "link")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDone: Int = getColumnIndexOrThrow(_cursor, "done")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          return if (_cursor.moveToFirst()) {
            DeepLinkEntity(
              if (_cursor.isNull(_cursorIndexOfLink)) null else _cursor.getString(_cursorIndexOfLink),
              _cursor.getInt(_cursorIndexOfType),
              _cursor.getInt(_cursorIndexOfDone) != 0,
              _cursor.getLong(_cursorIndexOfCreatedAt),
              _cursor.getInt(_cursorIndexOfId)
            )
          } else {
            null
          }
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * This DAO declares no type converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
