/*
 * Runs UserFollowDao's SQL against user_follow. Rows are written by id through the insert, update
 * and delete adapters, and removed by user ids through two shared statements. Reads map cursor
 * columns back into UserFollowEntity. The two upserts open an outer transaction around the base
 * class's read, compare and write, and the inner write transactions nest inside it. Live queries
 * keep their bound statement until the Callable is finalized, while one-shot reads release it
 * right after reading.
 */
package com.lanrotro.plantix.data.database.room.daos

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
import com.lanrotro.plantix.data.database.room.entities.UserFollowEntity
import java.util.concurrent.Callable

/**
 * Backs UserFollowDao with the user_follow table. Adapters and statements are built once; each
 * write runs in its own transaction (the upserts in one around all of their steps).
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class UserFollowDao_Impl(
  private val __db: RoomDatabase,
) : UserFollowDao() {
  /**
   * INSERT OR IGNORE skips a row that breaks a uniqueness constraint without an error. nullif
   * turns an id of 0 into NULL, which lets SQLite choose the id when the column is an integer
   * primary key; the entities that replace builds have id 0.
   */
  private val __insertionAdapterOfUserFollowEntity = object : EntityInsertionAdapter<UserFollowEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_follow` (`follower_uid`,`followed_uid`,`synced_at`,`id`) VALUES (?,?,?,nullif(?, 0))"

    protected override fun bind(statement: SupportSQLiteStatement, entity: UserFollowEntity) {
      statement.bindString(1, entity.follower)
      statement.bindString(2, entity.followed)
      statement.bindLong(3, entity.syncedAt)
      statement.bindLong(4, entity.id.toLong())
    }
  }

  /**
   * Deletes by id alone; the entity's follower and followed values are not looked at.
   */
  private val __deletionAdapterOfUserFollowEntity = object : EntityDeletionOrUpdateAdapter<UserFollowEntity>(__db) {
    protected override fun createQuery(): String = "DELETE FROM `user_follow` WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: UserFollowEntity) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfUserFollowEntity = object : EntityDeletionOrUpdateAdapter<UserFollowEntity>(__db) {
    // Matches by id and rewrites every column. The id is bound twice, once as the new value and
    // once for the WHERE, so it never changes.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_follow` SET `follower_uid` = ?,`followed_uid` = ?,`synced_at` = ?,`id` = ? WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: UserFollowEntity) {
      statement.bindString(1, entity.follower)
      statement.bindString(2, entity.followed)
      statement.bindLong(3, entity.syncedAt)
      statement.bindLong(4, entity.id.toLong())
      statement.bindLong(5, entity.id.toLong())
    }
  }

  private val __preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String =
        "DELETE FROM user_follow WHERE follower_uid = ? AND followed_uid = ?"
  }

  private val __preparedStmtOfDeleteAllEntriesForUser = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String =
        "DELETE FROM user_follow WHERE follower_uid = ? OR followed_uid = ?"
  }

  public override fun insert(entity: UserFollowEntity): Unit = inTransaction {
    __insertionAdapterOfUserFollowEntity.insert(entity)
  }

  public override fun insert(entities: List<UserFollowEntity>): Unit = inTransaction {
    __insertionAdapterOfUserFollowEntity.insert(entities)
  }

  /**
   * Entities must carry their stored ids; the upsert path passes rows read back from the table.
   */
  public override fun update(entities: List<UserFollowEntity>): Unit = inTransaction {
    __updateAdapterOfUserFollowEntity.handleMultiple(entities)
  }

  public override fun delete(entities: List<UserFollowEntity>): Unit = inTransaction {
    __deletionAdapterOfUserFollowEntity.handleMultiple(entities)
  }

  public override fun delete(followerUid: String, followedUid: String): Unit =
      execute(__preparedStmtOfDelete, followerUid, followedUid)

  /**
   * userId is passed twice because execute binds its arguments one per placeholder, in order.
   */
  public override fun deleteAllEntriesForUser(userId: String): Unit =
      execute(__preparedStmtOfDeleteAllEntriesForUser, userId, userId)

  /**
   * The outer transaction covers both the read of stored rows and the writes. The inserts, updates
   * and deletes open transactions that nest inside it and commit with it.
   */
  public override fun upsertFollowersOfUser(userId: String, followerUids: List<String>): Unit =
      inTransaction { super.upsertFollowersOfUser(userId, followerUids) }

  public override fun upsertUsersTheUserIsFollowing(userId: String, followedUids: List<String>): Unit =
      inTransaction { super.upsertUsersTheUserIsFollowing(userId, followedUids) }

  public override fun getUsersThisUserIsFollowing(userId: String): LiveData<List<UserFollowEntity>> =
      liveList("SELECT * FROM user_follow WHERE follower_uid = ?", userId)

  public override fun getUsersThisUserIsFollowingSync(userId: String): List<UserFollowEntity> =
      readList("SELECT * FROM user_follow WHERE follower_uid = ?", userId)

  public override fun getFollowersOf(userId: String): LiveData<List<UserFollowEntity>> =
      liveList("SELECT * FROM user_follow WHERE followed_uid = ?", userId)

  public override fun getFollowersOfSync(userId: String): List<UserFollowEntity> =
      readList("SELECT * FROM user_follow WHERE followed_uid = ?", userId)

  /**
   * Gives the first matching row, or null when there is none; the query re-runs whenever
   * user_follow changes.
   */
  public override fun getUserFollowFor(followerUid: String, followedUid: String): LiveData<UserFollowEntity?> {
    val _statement = acquire("SELECT * FROM user_follow WHERE follower_uid = ? AND followed_uid = ?", followerUid, followedUid)
    return __db.invalidationTracker.createLiveData(arrayOf("user_follow"), false, object : Callable<UserFollowEntity?> {
      public override fun call(): UserFollowEntity? = read(_statement).firstOrNull()

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The cast only drops the nullability of the Callable's list type; call never returns null.
   */
  private fun liveList(sql: String, vararg args: String): LiveData<List<UserFollowEntity>> {
    val _statement = acquire(sql, *args)
    return __db.invalidationTracker.createLiveData(arrayOf("user_follow"), false, object : Callable<List<UserFollowEntity>?> {
      public override fun call(): List<UserFollowEntity> = read(_statement)

      protected fun finalize() {
        _statement.release()
      }
    }) as LiveData<List<UserFollowEntity>>
  }

  /**
   * Room's check against running this blocking read inside a suspending transaction; the pooled
   * query is released in finally even if reading throws.
   */
  private fun readList(sql: String, vararg args: String): List<UserFollowEntity> {
    __db.assertNotSuspendingTransaction()
    val _statement = acquire(sql, *args)
    try {
      return read(_statement)
    } finally {
      _statement.release()
    }
  }

  /**
   * Binds each argument as text at positions 1, 2 and so on; for example, getUserFollowFor binds
   * followerUid to 1 and followedUid to 2.
   */
  private fun acquire(sql: String, vararg args: String): RoomSQLiteQuery {
    val _statement = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { index, value -> _statement.bindString(index + 1, value) }
    return _statement
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter, and
   * getColumnIndexOrThrow throws if one is missing.
   */
  private fun read(_statement: RoomSQLiteQuery): List<UserFollowEntity> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfFollower = getColumnIndexOrThrow(_cursor, "follower_uid")
      val _cursorIndexOfFollowed = getColumnIndexOrThrow(_cursor, "followed_uid")
      val _cursorIndexOfSyncedAt = getColumnIndexOrThrow(_cursor, "synced_at")
      val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
      val _result = ArrayList<UserFollowEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        _result += UserFollowEntity(
          _cursor.getString(_cursorIndexOfFollower),
          _cursor.getString(_cursorIndexOfFollowed),
          _cursor.getLong(_cursorIndexOfSyncedAt),
          _cursor.getInt(_cursorIndexOfId),
        )
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Borrows the shared compiled statement, binds all args as text, runs it in a transaction and
   * hands it back in finally, including when the update throws.
   */
  private fun execute(statement: SharedSQLiteStatement, vararg args: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt = statement.acquire()
    args.forEachIndexed { index, value -> _stmt.bindString(index + 1, value) }
    try {
      inTransaction { _stmt.executeUpdateDelete() }
    } finally {
      statement.release(_stmt)
    }
  }

  /**
   * Success is marked only after body returns; if body throws, endTransaction runs without that
   * mark and the work is rolled back.
   */
  private inline fun inTransaction(body: () -> Unit) {
    __db.beginTransaction()
    try {
      body()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
