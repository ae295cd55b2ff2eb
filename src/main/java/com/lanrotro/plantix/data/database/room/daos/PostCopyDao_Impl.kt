/*
 * Implements PostCopyDao against a RoomDatabase with three insertion adapters and one shared
 * delete statement, built once per instance and reused on every call. Each write runs inside
 * inTransaction, which commits only when its body returns normally. Reads go through read, which
 * binds the single key, lets a block map the cursor, and then closes the cursor and releases the
 * query. The combined insert opens an outer transaction that the three nested insert transactions
 * join, so a failure in any of them rolls back the copy, its links and its images together. The
 * companion holds the schema and the table names.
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
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.PostCopyEntity
import com.lanrotro.plantix.data.database.room.entities.PostCopyImageEntity
import com.lanrotro.plantix.data.database.room.entities.PostCopyTextLinkEntity

/**
 * Written by hand in the form Room 2.6 generates. Backs PostCopyDao with the tables post_copy,
 * post_copy_text_link and post_copy_image. Tags and video urls are stored as StringListConverter
 * text; a null video url list as NULL.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PostCopyDao_Impl(
  private val __db: RoomDatabase,
) : PostCopyDao() {
  /**
   * INSERT OR REPLACE: a second insert with a key already in post_copy overwrites the stored row
   * instead of failing.
   */
  private val __insertionAdapterOfPostCopyEntity = object : EntityInsertionAdapter<PostCopyEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_copy` (`key`,`creator_uid`,`title`,`text`,`tags`,`video_urls`,`is_create`,`source`) VALUES (?,?,?,?,?,?,?,?)"

    // Bind indexes 1 to 8 follow the column list above. Tags are always bound as converted text,
    // while video urls and source may be bound as NULL.
    protected override fun bind(statement: SupportSQLiteStatement, entity: PostCopyEntity) {
      statement.bindString(1, entity.key)
      statement.bindString(2, entity.creator)
      statement.bindString(3, entity.title)
      statement.bindString(4, entity.text)
      statement.bindString(5, StringListConverter.fromListToString(entity.tags))
      // Read into a local once, so the null check and the bind see the same value. A null list is
      // stored as NULL and an empty one as converted text, and getPost maps them back the same
      // way.
      val _videoUrls = entity.videoUrls
      if (_videoUrls == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, StringListConverter.fromListToString(_videoUrls))
      }
      statement.bindLong(7, if (entity.isCreate) 1L else 0L)
      val _source = entity.source
      if (_source == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _source)
      }
    }
  }

  /**
   * Also INSERT OR REPLACE, keyed on each link's own key, so links of one post are separate rows
   * tied together by post_key.
   */
  private val __insertionAdapterOfPostCopyTextLinkEntity = object : EntityInsertionAdapter<PostCopyTextLinkEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_copy_text_link` (`key`,`post_key`,`text`,`item_id`,`item_type`,`start`,`end`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PostCopyTextLinkEntity) {
      statement.bindString(1, entity.key)
      statement.bindString(2, entity.postKey)
      statement.bindString(3, entity.text)
      statement.bindString(4, entity.itemId)
      // itemType, start and end are Ints widened to Long, since bindLong is the only integer
      // binder; getPostTextLinks reads them back with getInt.
      statement.bindLong(5, entity.itemType.toLong())
      statement.bindLong(6, entity.start.toLong())
      statement.bindLong(7, entity.end.toLong())
    }
  }

  /**
   * Images follow the same pattern. position is bound as a double into the REAL column, and reads
   * do not use it to order the rows.
   */
  private val __insertionAdapterOfPostCopyImageEntity = object : EntityInsertionAdapter<PostCopyImageEntity>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_copy_image` (`key`,`post_key`,`position`,`url`,`is_placeholder`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PostCopyImageEntity) {
      statement.bindString(1, entity.key)
      statement.bindString(2, entity.postKey)
      statement.bindDouble(3, entity.position)
      statement.bindString(4, entity.url)
      statement.bindLong(5, if (entity.isPlaceholder) 1L else 0L)
    }
  }

  /**
   * Compiled once and handed out by acquire; delete releases it after each use so later calls can
   * reuse it.
   */
  private val __preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM post_copy WHERE `key` = ?"
  }

  /**
   * Each single-table insert has its own transaction. When called from insert, it nests inside the
   * outer one and commits only with it.
   */
  public override fun insertPost(post: PostCopyEntity): Unit = inTransaction {
    __insertionAdapterOfPostCopyEntity.insert(post)
  }

  public override fun insertTextLinks(textLinks: List<PostCopyTextLinkEntity>): Unit = inTransaction {
    __insertionAdapterOfPostCopyTextLinkEntity.insert(textLinks)
  }

  public override fun insertImages(images: List<PostCopyImageEntity>): Unit = inTransaction {
    __insertionAdapterOfPostCopyImageEntity.insert(images)
  }

  /**
   * The transaction that the base method's annotation asks for is opened here, around the base
   * body, which calls the three inserts with the post first.
   */
  public override fun insert(
    post: PostCopyEntity,
    textLinks: List<PostCopyTextLinkEntity>,
    images: List<PostCopyImageEntity>,
  ): Unit = inTransaction { super.insert(post, textLinks, images) }

  /**
   * Column indexes are looked up by name, so the order of columns in the table does not matter; a
   * missing column throws.
   */
  public override fun getPost(postKey: String): PostCopyEntity? =
      read("SELECT * FROM post_copy WHERE `key` = ?", postKey) { _cursor ->
        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfCreator = getColumnIndexOrThrow(_cursor, "creator_uid")
        val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
        val _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags")
        val _cursorIndexOfVideoUrls = getColumnIndexOrThrow(_cursor, "video_urls")
        val _cursorIndexOfIsCreate = getColumnIndexOrThrow(_cursor, "is_create")
        val _cursorIndexOfSource = getColumnIndexOrThrow(_cursor, "source")
        // key is the primary key, so at most one row matches, and an empty cursor makes the result
        // null.
        if (_cursor.moveToFirst()) {
          // Arguments are positional and must follow PostCopyEntity's constructor order, the same
          // order that bind uses.
          PostCopyEntity(
            _cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfCreator),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfText),
            StringListConverter.fromStringToList(_cursor.getString(_cursorIndexOfTags)),
            if (_cursor.isNull(_cursorIndexOfVideoUrls)) null
            else StringListConverter.fromStringToList(_cursor.getString(_cursorIndexOfVideoUrls)),
            _cursor.getInt(_cursorIndexOfIsCreate) != 0,
            if (_cursor.isNull(_cursorIndexOfSource)) null else _cursor.getString(_cursorIndexOfSource),
          )
        } else {
          null
        }
      }

  public override fun getPostTextLinks(postKey: String): List<PostCopyTextLinkEntity> =
      read("SELECT * FROM post_copy_text_link WHERE post_key = ?", postKey) { _cursor ->
        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfPostKey = getColumnIndexOrThrow(_cursor, "post_key")
        val _cursorIndexOfText = getColumnIndexOrThrow(_cursor, "text")
        val _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "item_id")
        val _cursorIndexOfItemType = getColumnIndexOrThrow(_cursor, "item_type")
        val _cursorIndexOfStart = getColumnIndexOrThrow(_cursor, "start")
        val _cursorIndexOfEnd = getColumnIndexOrThrow(_cursor, "end")
        // Capacity is set to the row count. No rows gives an empty list, never null, and without
        // ORDER BY the rows come in whatever order SQLite returns them.
        val _result = ArrayList<PostCopyTextLinkEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          _result += PostCopyTextLinkEntity(
            _cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfPostKey),
            _cursor.getString(_cursorIndexOfText),
            _cursor.getString(_cursorIndexOfItemId),
            _cursor.getInt(_cursorIndexOfItemType),
            _cursor.getInt(_cursorIndexOfStart),
            _cursor.getInt(_cursorIndexOfEnd),
          )
        }
        _result
      }

  public override fun getPostImages(postKey: String): List<PostCopyImageEntity> =
      read("SELECT * FROM post_copy_image WHERE post_key = ?", postKey) { _cursor ->
        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfPostKey = getColumnIndexOrThrow(_cursor, "post_key")
        val _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position")
        val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "url")
        val _cursorIndexOfIsPlaceholder = getColumnIndexOrThrow(_cursor, "is_placeholder")
        // Same mapping for images; the list is not sorted by position.
        val _result = ArrayList<PostCopyImageEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          _result += PostCopyImageEntity(
            _cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfPostKey),
            _cursor.getDouble(_cursorIndexOfPosition),
            _cursor.getString(_cursorIndexOfUrl),
            _cursor.getInt(_cursorIndexOfIsPlaceholder) != 0,
          )
        }
        _result
      }

  /**
   * The statement is acquired and bound before the transaction and released in finally, so it goes
   * back even when the delete throws.
   */
  public override fun delete(postKey: String) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _stmt = __preparedStmtOfDelete.acquire()
    _stmt.bindString(1, postKey)
    try {
      inTransaction { _stmt.executeUpdateDelete() }
    } finally {
      __preparedStmtOfDelete.release(_stmt)
    }
  }

  /**
   * Binds key to the single parameter, so sql must hold exactly one placeholder. block must finish
   * with the cursor before it returns, because the cursor is closed and the pooled query released
   * right after.
   */
  private inline fun <T> read(sql: String, key: String, block: (Cursor) -> T): T {
    __db.assertNotSuspendingTransaction()
    val _statement = RoomSQLiteQuery.acquire(sql, 1)
    _statement.bindString(1, key)
    // false: the cursor is used as returned, not copied; null: no cancellation signal.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      return block(_cursor)
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * setTransactionSuccessful runs only after body returns. If body throws, endTransaction rolls
   * the work back and the exception propagates.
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

  /**
   * Both child tables reference post_copy with ON DELETE CASCADE and are indexed on post_key,
   * which the WHERE post_key reads use.
   */
  public companion object {
    /**
     * Empty, because the list columns are converted by direct StringListConverter calls rather
     * than registered type converters.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()

    /**
     * The tables of the post copies, as AppDatabase_Impl creates them.
     */
    @JvmField
    public val CREATE_TABLE_QUERIES: List<String> = listOf(
      "CREATE TABLE IF NOT EXISTS `post_copy` (`key` TEXT NOT NULL, `creator_uid` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `tags` TEXT NOT NULL, `video_urls` TEXT, `is_create` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(`key`))",
      "CREATE TABLE IF NOT EXISTS `post_copy_text_link` (`key` TEXT NOT NULL, `post_key` TEXT NOT NULL, `text` TEXT NOT NULL, `item_id` TEXT NOT NULL, `item_type` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`post_key`) REFERENCES `post_copy`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )",
      "CREATE INDEX IF NOT EXISTS `index_post_copy_text_link_post_key` ON `post_copy_text_link` (`post_key`)",
      "CREATE TABLE IF NOT EXISTS `post_copy_image` (`key` TEXT NOT NULL, `post_key` TEXT NOT NULL, `position` REAL NOT NULL, `url` TEXT NOT NULL, `is_placeholder` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`post_key`) REFERENCES `post_copy`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )",
      "CREATE INDEX IF NOT EXISTS `index_post_copy_image_post_key` ON `post_copy_image` (`post_key`)",
    )

    /** Children first, so a drop in this order never trips a foreign key. */
    @JvmField
    public val TABLE_NAMES: Array<String> = arrayOf(
      "post_copy_text_link", "post_copy_image", "post_copy",
    )
  }
}
