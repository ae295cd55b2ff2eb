/*
 * Implements CommentCopyDao directly on a RoomDatabase. Each write binds an entity to a cached
 * INSERT OR REPLACE statement inside a transaction. The shared read helper acquires a pooled
 * query, binds the comment key, and maps the cursor to entities. Delete reuses one shared
 * statement that is acquired and released around each call. Nested calls, as in insert, join the
 * outer transaction, so the three tables commit or roll back together.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.CommentCopyEntity
import com.lanrotro.plantix.data.database.room.entities.CommentCopyImageEntity
import com.lanrotro.plantix.data.database.room.entities.CommentCopyTextLinkEntity

/**
 * Written by hand in the form Room 2.6 generates. Backs CommentCopyDao with the tables
 * comment_copy, comment_copy_text_link and comment_copy_image.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CommentCopyDao_Impl(
  private val __db: RoomDatabase,
) : CommentCopyDao() {
  /**
   * Binds a CommentCopyEntity to the comment_copy insert; REPLACE means a copy with an existing
   * key overwrites the older row.
   */
  private val __insertionAdapterOfCommentCopyEntity = object : EntityInsertionAdapter<CommentCopyEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `comment_copy` (`key`,`creator_uid`,`post_key`,`text`,`is_answer`,`is_create`) VALUES (?,?,?,?,?,?)"

    // Bind indexes are 1-based and must follow the column order of the INSERT text exactly.
    protected override fun bind(statement: SupportSQLiteStatement, entity: CommentCopyEntity) {
      statement.bindString(1, entity.key)
      statement.bindString(2, entity.creator)
      statement.bindString(3, entity.postKey)
      statement.bindString(4, entity.text)
      // Booleans go in as 1 or 0, so isAnswer true binds 1L; reading compares against 0 to get
      // them back.
      statement.bindLong(5, if (entity.isAnswer) 1L else 0L)
      statement.bindLong(6, if (entity.isCreate) 1L else 0L)
    }
  }

  /**
   * Binds each CommentCopyTextLinkEntity; the same adapter is used for every link of a list.
   */
  private val __insertionAdapterOfCommentCopyTextLinkEntity = object : EntityInsertionAdapter<CommentCopyTextLinkEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `comment_copy_text_link` (`key`,`comment_key`,`text`,`item_id`,`item_type`,`start`,`end`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: CommentCopyTextLinkEntity) {
      statement.bindString(1, entity.key)
      statement.bindString(2, entity.commentKey)
      statement.bindString(3, entity.text)
      statement.bindString(4, entity.itemId)
      // The Int fields itemType, start and end widen to Long because SQLite integers bind only as
      // Long.
      statement.bindLong(5, entity.itemType.toLong())
      statement.bindLong(6, entity.start.toLong())
      statement.bindLong(7, entity.end.toLong())
    }
  }

  /**
   * Binds each CommentCopyImageEntity to the comment_copy_image insert.
   */
  private val __insertionAdapterOfCommentCopyImageEntity = object : EntityInsertionAdapter<CommentCopyImageEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `comment_copy_image` (`key`,`comment_key`,`position`,`url`,`is_placeholder`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: CommentCopyImageEntity) {
      statement.bindString(1, entity.key)
      statement.bindString(2, entity.commentKey)
      // Position is a Double and is stored as REAL, so fractional orderings such as 1.5 between 1
      // and 2 survive.
      statement.bindDouble(3, entity.position)
      statement.bindString(4, entity.url)
      statement.bindLong(5, if (entity.isPlaceholder) 1L else 0L)
    }
  }

  /**
   * One compiled DELETE statement that is reused across calls; acquire and release must be paired,
   * or later callers wait on it.
   */
  private val __preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM comment_copy WHERE `key` = ?"
  }

  /**
   * Each single write opens its own transaction. Inside insert it nests into the outer one and
   * commits only when that one does.
   */
  public override fun insertComment(comment: CommentCopyEntity): Unit = inTransaction {
    __insertionAdapterOfCommentCopyEntity.insert(comment)
  }

  public override fun insertTextLinks(textLinks: List<CommentCopyTextLinkEntity>): Unit = inTransaction {
    __insertionAdapterOfCommentCopyTextLinkEntity.insert(textLinks)
  }

  public override fun insertImages(images: List<CommentCopyImageEntity>): Unit = inTransaction {
    __insertionAdapterOfCommentCopyImageEntity.insert(images)
  }

  /**
   * The outer transaction spans super.insert, which runs insertComment, insertTextLinks and
   * insertImages in that order, so a throw in any of them rolls back all three.
   */
  public override fun insert(
    comment: CommentCopyEntity,
    textLinks: List<CommentCopyTextLinkEntity>,
    images: List<CommentCopyImageEntity>,
  ): Unit = inTransaction { super.insert(comment, textLinks, images) }

  /**
   * Looks up one copy by its primary key; since key is the primary key, at most one row can match.
   */
  public override fun getComment(commentKey: String): CommentCopyEntity? =
      read("SELECT * FROM comment_copy WHERE `key` = ?", commentKey) { _cursor ->
        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfCreator = getColumnIndexOrThrow(_cursor, "creator_uid")
        val _cursorIndexOfPostKey = getColumnIndexOrThrow(_cursor, "post_key")
        val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
        val _cursorIndexOfIsAnswer = getColumnIndexOrThrow(_cursor, "is_answer")
        val _cursorIndexOfIsCreate = getColumnIndexOrThrow(_cursor, "is_create")
        // moveToFirst is false on an empty cursor, which happens when no copy with this key
        // exists.
        if (_cursor.moveToFirst()) {
          CommentCopyEntity(
            _cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfCreator),
            _cursor.getString(_cursorIndexOfPostKey),
            _cursor.getString(_cursorIndexOfText),
            _cursor.getInt(_cursorIndexOfIsAnswer) != 0,
            _cursor.getInt(_cursorIndexOfIsCreate) != 0,
          )
        } else {
          null
        }
      }

  /**
   * Collects every text link whose comment_key matches, in whatever order SQLite returns them; no
   * match gives an empty list, never null.
   */
  public override fun getCommentTextLinks(commentKey: String): List<CommentCopyTextLinkEntity> =
      read("SELECT * FROM comment_copy_text_link WHERE comment_key = ?", commentKey) { _cursor ->
        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfCommentKey = getColumnIndexOrThrow(_cursor, "comment_key")
        val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
        val _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "item_id")
        val _cursorIndexOfItemType = getColumnIndexOrThrow(_cursor, "item_type")
        val _cursorIndexOfStart = getColumnIndexOrThrow(_cursor, "start")
        val _cursorIndexOfEnd = getColumnIndexOrThrow(_cursor, "end")
        // The cursor's row count presizes the list, so adding rows never has to grow it.
        val _result = ArrayList<CommentCopyTextLinkEntity>(_cursor.count)
        // The cursor starts before the first row, so the first moveToNext lands on row one, and
        // the loop ends after the last row.
        while (_cursor.moveToNext()) {
          _result += CommentCopyTextLinkEntity(
            _cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfCommentKey),
            _cursor.getString(_cursorIndexOfText),
            _cursor.getString(_cursorIndexOfItemId),
            _cursor.getInt(_cursorIndexOfItemType),
            _cursor.getInt(_cursorIndexOfStart),
            _cursor.getInt(_cursorIndexOfEnd),
          )
        }
        _result
      }

  /**
   * Collects the images of one comment; it does not sort by position, so callers that need order
   * must sort.
   */
  public override fun getCommentImages(commentKey: String): List<CommentCopyImageEntity> =
      read("SELECT * FROM comment_copy_image WHERE comment_key = ?", commentKey) { _cursor ->
        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfCommentKey = getColumnIndexOrThrow(_cursor, "comment_key")
        val _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position")
        val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "url")
        val _cursorIndexOfIsPlaceholder = getColumnIndexOrThrow(_cursor, "is_placeholder")
        val _result = ArrayList<CommentCopyImageEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          _result += CommentCopyImageEntity(
            _cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfCommentKey),
            _cursor.getDouble(_cursorIndexOfPosition),
            _cursor.getString(_cursorIndexOfUrl),
            _cursor.getInt(_cursorIndexOfIsPlaceholder) != 0,
          )
        }
        _result
      }

  /**
   * Deletes the copy inside a transaction; the tables' ON DELETE CASCADE then removes its links
   * and images.
   */
  public override fun delete(commentKey: String) {
    // Throws if called from inside a coroutine transaction, where this blocking call could
    // deadlock the transaction thread.
    __db.assertNotSuspendingTransaction()
    val _stmt = __preparedStmtOfDelete.acquire()
    _stmt.bindString(1, commentKey)
    try {
      inTransaction { _stmt.executeUpdateDelete() }
    } finally {
      // Releasing in finally returns the shared statement even when the delete throws.
      __preparedStmtOfDelete.release(_stmt)
    }
  }

  /**
   * Runs a one-argument query bound to key and hands the open cursor to block; block must finish
   * reading before it returns, because the cursor is closed right after.
   */
  private inline fun <T> read(sql: String, key: String, block: (Cursor) -> T): T {
    __db.assertNotSuspendingTransaction()
    val _statement = RoomSQLiteQuery.acquire(sql, 1)
    _statement.bindString(1, key)
    // The false argument asks for no copy of the cursor, and the null means the query cannot be
    // cancelled.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return block(_cursor)
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if mapping a
      // row throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Wraps body in a database transaction; the transaction is marked successful only if body
   * returns normally.
   */
  private inline fun inTransaction(body: () -> Unit) {
    __db.beginTransaction()
    try {
      body()
      // If body throws, this line is skipped, and endTransaction then rolls the writes back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column binds as text, integer or real directly.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()

    /**
     * The tables of the comment copies, as AppDatabase_Impl creates them.
     */
    @JvmField
    public val CREATE_TABLE_QUERIES: List<String> = listOf(
      "CREATE TABLE IF NOT EXISTS `comment_copy` (`key` TEXT NOT NULL, `creator_uid` TEXT NOT NULL, `post_key` TEXT NOT NULL, `text` TEXT NOT NULL, `is_answer` INTEGER NOT NULL, `is_create` INTEGER NOT NULL, PRIMARY KEY(`key`))",
      "CREATE TABLE IF NOT EXISTS `comment_copy_text_link` (`key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, `text` TEXT NOT NULL, `item_id` TEXT NOT NULL, `item_type` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`comment_key`) REFERENCES `comment_copy`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )",
      "CREATE INDEX IF NOT EXISTS `index_comment_copy_text_link_comment_key` ON `comment_copy_text_link` (`comment_key`)",
      "CREATE TABLE IF NOT EXISTS `comment_copy_image` (`key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, `position` REAL NOT NULL, `url` TEXT NOT NULL, `is_placeholder` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`comment_key`) REFERENCES `comment_copy`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )",
      "CREATE INDEX IF NOT EXISTS `index_comment_copy_image_comment_key` ON `comment_copy_image` (`comment_key`)",
    )

    /** Children first, so a drop in this order never trips a foreign key. */
    @JvmField
    public val TABLE_NAMES: Array<String> = arrayOf(
      "comment_copy_text_link", "comment_copy_image", "comment_copy",
    )
  }
}
