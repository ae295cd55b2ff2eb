/*
 * Implements the community block DAO on Room over two tables of user ids, blocked_user and
 * blocked_by_user. Suspending methods hand their work to Room's coroutine executor through
 * CoroutinesRoom.execute, while the Sync variants run on the calling thread after asserting they
 * are not inside a suspending transaction. Every write opens its own transaction, so a failed
 * batch rolls back as a whole. Reusable delete statements come from SharedSQLiteStatement objects
 * that must be released after each use. The string-list inserts defer to the superclass inside
 * withTransaction.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.BlockedByUserEntity
import com.lanrotro.plantix.data.database.room.entities.BlockedUserEntity
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CommunityBlockDao_Impl(
  __db: RoomDatabase,
) : CommunityBlockDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfBlockedUserEntity: EntityInsertionAdapter<BlockedUserEntity>

  private val __insertionAdapterOfBlockedByUserEntity:
      EntityInsertionAdapter<BlockedByUserEntity>

  private val __preparedStmtOfDeleteBlockedUsers: SharedSQLiteStatement

  private val __preparedStmtOfDeleteBlockedByUsers: SharedSQLiteStatement

  private val __preparedStmtOfSetUserUnblockedSync: SharedSQLiteStatement
  /**
   * All adapters and shared statements are bound to the same database, so their writes join the
   * transactions opened on __db.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfBlockedUserEntity = BlockedUserInsertionAdapter(__db)
    this.__insertionAdapterOfBlockedByUserEntity = BlockedByUserInsertionAdapter(__db)
    this.__preparedStmtOfDeleteBlockedUsers = DeleteBlockedUsersStatement(__db)
    this.__preparedStmtOfDeleteBlockedByUsers = DeleteBlockedByUsersStatement(__db)
    this.__preparedStmtOfSetUserUnblockedSync = SetUserUnblockedSyncStatement(__db)
  }

  /**
   * The true flag asks Room to run the call in a transaction context, and the explicit begin/end
   * inside makes the whole list atomic, so one failing row rolls back the rows inserted before it.
   */
  public override suspend fun insertBlocked(blockedUsers: List<BlockedUserEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfBlockedUserEntity.insert(blockedUsers)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertBlockedBy(blockedByUsers: List<BlockedByUserEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfBlockedByUserEntity.insert(blockedByUsers)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun setUserBlockedSync(blockedUser: BlockedUserEntity): Unit {
    // Fails fast if this blocking call runs while a suspending transaction is active.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfBlockedUserEntity.insert(blockedUser)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun insertBlockedUsers(blockedUsers: List<String>): Unit {
    // Whatever the superclass does with the id list runs as one transaction, so its steps commit
    // or roll back together.
    __db.withTransaction {
      super.insertBlockedUsers(blockedUsers)
    }
  }

  public override suspend fun insertBlockedByUsers(blockedByUsers: List<String>): Unit {
    __db.withTransaction {
      super.insertBlockedByUsers(blockedByUsers)
    }
  }

  public override suspend fun deleteBlockedUsers(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // goes back to the shared slot even when the delete or the commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBlockedUsers.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteBlockedUsers.release(_stmt)
      }
    }
  })

  public override suspend fun deleteBlockedByUsers(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBlockedByUsers.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteBlockedByUsers.release(_stmt)
      }
    }
  })

  /**
   * Deletes only rows whose user_id equals the given id; an unknown id deletes nothing and raises
   * no error.
   */
  public override fun setUserUnblockedSync(userId: String): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfSetUserUnblockedSync.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, userId)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfSetUserUnblockedSync.release(_stmt)
    }
  }

  /**
   * Blocking twin of deleteBlockedUsers that shares its statement object, which
   * SharedSQLiteStatement hands to one caller at a time.
   */
  public override fun deleteBlockedUsersSync(): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBlockedUsers.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteBlockedUsers.release(_stmt)
    }
  }

  public override fun deleteBlockedByUsersSync(): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBlockedByUsers.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteBlockedByUsers.release(_stmt)
    }
  }

  /**
   * count(user_id) yields exactly one row, so the result is true whenever at least one row
   * matches: two matching rows give 2 and true, while none gives 0 and false. A null id binds SQL
   * NULL, and user_id == NULL is never true, so null always returns false.
   */
  public override fun isUserBlockedSync(userId: String?): Boolean {
    val _sql: String = "SELECT DISTINCT count(user_id) FROM blocked_user WHERE user_id == ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return if (_cursor.moveToFirst()) {
        val _result: Int
        _result = _cursor.getInt(0)
        _result != 0
      } else {
        false
      }
    } finally {
      // The cursor is closed and the pooled RoomSQLiteQuery released even if reading throws.
      _cursor.close()
      _statement.release()
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every bound value is a String.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
