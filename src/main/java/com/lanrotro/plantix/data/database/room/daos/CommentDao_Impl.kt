/*
 * Stores and reads comments on top of Room: it writes a comment together with its images and text
 * links, upserts comments and per-user votes, marks answers within a post, deletes comments and
 * placeholder images, and reads a comment back with its images and text links, either once or as
 * LiveData. The adapters and shared statements are built once in init against a single
 * RoomDatabase. Every write runs between beginTransaction, setTransactionSuccessful and
 * endTransaction, so a throw before the success call rolls the whole write back. A comment is read
 * in two passes over one cursor: the first pass seeds maps of empty lists keyed by comment key,
 * the two relation fetchers fill those lists, and the second pass builds CommentData from the
 * first row.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.CommentData
import com.lanrotro.plantix.data.database.room.entities.CommentEntity
import com.lanrotro.plantix.data.database.room.entities.CommentImageEntity
import com.lanrotro.plantix.data.database.room.entities.CommentTextLinkEntity
import com.lanrotro.plantix.data.database.room.entities.CommentVoteEntity
import java.util.concurrent.Callable

/**
 * Concrete CommentDao backed by one RoomDatabase. Every field below is assigned exactly once in
 * init and then reused for the life of the instance, so any change to a column list must be made
 * in both the SQL string and the matching bind or read code.
 */
@Suppress("unchecked_cast")
public class CommentDao_Impl(
  __db: RoomDatabase,
) : CommentDao() {
  /**
   * The one database that every adapter, shared statement, query and transaction in this class is
   * bound to.
   */
  private val __db: RoomDatabase

  /**
   * Writes comment rows with INSERT OR REPLACE, so a row that conflicts on a constrained column is
   * replaced by the new values instead of raising an error.
   */
  private val __insertionAdapterOfCommentEntity: EntityInsertionAdapter<CommentEntity>

  /**
   * Same replace-on-conflict insert for comment_image rows, used alone by insertImage and in a
   * batch by the three-argument insert.
   */
  private val __insertionAdapterOfCommentImageEntity: EntityInsertionAdapter<CommentImageEntity>

  /**
   * Replace-on-conflict insert for comment_text_link rows; both insert overloads use it.
   */
  private val __insertionAdapterOfCommentTextLinkEntity: EntityInsertionAdapter<CommentTextLinkEntity>

  /**
   * One compiled DELETE by key that is reused across calls: acquire() hands it out and release()
   * must follow, which delete() does in its outer finally.
   */
  private val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * Reusable statement that rewrites is_answer for every comment of one post in a single UPDATE.
   */
  private val __preparedStmtOfSetAsAnswer: SharedSQLiteStatement

  /**
   * Reusable statement that removes only the placeholder images of one comment.
   */
  private val __preparedStmtOfDeletePlaceholderImages: SharedSQLiteStatement

  /**
   * Pairs a plain INSERT with an UPDATE keyed by `key`. The insert is tried first, and the update
   * runs only when the insert fails on a uniqueness conflict. Unlike INSERT OR REPLACE, this
   * updates the existing row in place rather than deleting it and inserting a new one.
   */
  private val __upsertionAdapterOfCommentEntity: EntityUpsertionAdapter<CommentEntity>

  /**
   * Insert-or-update pair for votes, where the UPDATE side finds the existing row by `id` instead
   * of by comment and user.
   */
  private val __upsertionAdapterOfCommentVoteEntity: EntityUpsertionAdapter<CommentVoteEntity>
  /**
   * Each bind() fills placeholders by position, so the numbers passed to bindString and bindLong
   * must follow the column order written in the matching createQuery(). Shifting a column in one
   * place without the other silently writes values into the wrong columns.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfCommentEntity = object : EntityInsertionAdapter<CommentEntity>(__db) {
      // Thirteen placeholders, one per listed column; bind() below fills positions 1 to 13 in
      // exactly this order.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `comment` (`key`,`creator_uid`,`post_key`,`parent_comment_key`,`text`,`upvote_ctn`,`downvote_ctn`,`view_ctn`,`sub_comment_ctn`,`is_answer`,`deleted`,`created_at`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CommentEntity) {
        statement.bindString(1, entity.key)
        statement.bindString(2, entity.creatorUid)
        // post_key and parent_comment_key are the only nullable comment columns, so a null value
        // is bound with bindNull instead of bindString.
        val _tmpPostKey: String? = entity.postKey
        if (_tmpPostKey == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpPostKey)
        }
        val _tmpParentCommentKey: String? = entity.parentCommentKey
        if (_tmpParentCommentKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpParentCommentKey)
        }
        statement.bindString(5, entity.text)
        // The Int counters are widened to Long because bindLong is the only integer binder; getInt
        // narrows them again when reading.
        statement.bindLong(6, entity.upvoteCtn.toLong())
        statement.bindLong(7, entity.downvoteCtn.toLong())
        statement.bindLong(8, entity.viewCtn.toLong())
        statement.bindLong(9, entity.subCommentCtn.toLong())
        // Booleans are stored as 1 for true and 0 for false; the readers map any non-zero value
        // back to true.
        val _tmp: Int = if (entity.isAnswer) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.deleted) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        // Both timestamps are already Long and are bound unchanged.
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.syncedAt)
      }
    }
    this.__insertionAdapterOfCommentImageEntity = object : EntityInsertionAdapter<CommentImageEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `comment_image` (`key`,`comment_key`,`position`,`url`,`is_placeholder`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CommentImageEntity) {
        statement.bindString(1, entity.key)
        statement.bindString(2, entity.commentKey)
        // Position is a Double bound as a real number, and the image fetcher reads it back with
        // getDouble at column index 2.
        statement.bindDouble(3, entity.position)
        statement.bindString(4, entity.url)
        // The 1/0 encoding must stay, because deletePlaceholderImages matches placeholders with
        // is_placeholder == 1.
        val _tmp: Int = if (entity.isPlaceholder) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
    this.__insertionAdapterOfCommentTextLinkEntity = object : EntityInsertionAdapter<CommentTextLinkEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `comment_text_link` (`key`,`comment_key`,`text`,`item_id`,`item_type`,`start`,`end`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CommentTextLinkEntity) {
        statement.bindString(1, entity.key)
        statement.bindString(2, entity.commentKey)
        statement.bindString(3, entity.text)
        statement.bindString(4, entity.itemId)
        // item_type, start and end are Ints widened to Long. The fetcher reads them back with
        // getInt from indices 4, 5 and 6.
        statement.bindLong(5, entity.itemType.toLong())
        statement.bindLong(6, entity.start.toLong())
        statement.bindLong(7, entity.end.toLong())
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      // Removes only rows of the comment table; no image or text-link rows are named by this
      // statement.
      public override fun createQuery(): String = "DELETE FROM comment WHERE `key` = ?"
    }
    this.__preparedStmtOfSetAsAnswer = object : SharedSQLiteStatement(__db) {
      // Sets is_answer to 1 only on the row whose key matches the first argument and to 0 on every
      // other comment of the post. For example, a post P with comments A, B and C called with B
      // leaves A=0, B=1, C=0, so at most one comment per post stays flagged by this call.
      public override fun createQuery(): String = "UPDATE comment SET is_answer = CASE WHEN `key` = ? THEN 1 ELSE 0 END WHERE post_key = ?"
    }
    this.__preparedStmtOfDeletePlaceholderImages = object : SharedSQLiteStatement(__db) {
      // Real images with is_placeholder 0 for the same comment are left untouched.
      public override fun createQuery(): String = "DELETE FROM comment_image WHERE comment_key = ? AND is_placeholder == 1"
    }
    this.__upsertionAdapterOfCommentEntity = EntityUpsertionAdapter<CommentEntity>(
        object : EntityInsertionAdapter<CommentEntity>(__db) {
          // Plain INSERT with no conflict clause, so a duplicate raises the constraint error that
          // makes the upsertion adapter switch to the UPDATE below.
          protected override fun createQuery(): String =
              "INSERT INTO `comment` (`key`,`creator_uid`,`post_key`,`parent_comment_key`,`text`,`upvote_ctn`,`downvote_ctn`,`view_ctn`,`sub_comment_ctn`,`is_answer`,`deleted`,`created_at`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: CommentEntity) {
            statement.bindString(1, entity.key)
            statement.bindString(2, entity.creatorUid)
            val _tmpPostKey: String? = entity.postKey
            if (_tmpPostKey == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpPostKey)
            }
            val _tmpParentCommentKey: String? = entity.parentCommentKey
            if (_tmpParentCommentKey == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpParentCommentKey)
            }
            statement.bindString(5, entity.text)
            statement.bindLong(6, entity.upvoteCtn.toLong())
            statement.bindLong(7, entity.downvoteCtn.toLong())
            statement.bindLong(8, entity.viewCtn.toLong())
            statement.bindLong(9, entity.subCommentCtn.toLong())
            val _tmp: Int = if (entity.isAnswer) 1 else 0
            statement.bindLong(10, _tmp.toLong())
            val _tmp_1: Int = if (entity.deleted) 1 else 0
            statement.bindLong(11, _tmp_1.toLong())
            statement.bindLong(12, entity.createdAt)
            statement.bindLong(13, entity.syncedAt)
          }
        }, object : EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
          // Rewrites every column, the key included, and finds the row by key; the fourteenth
          // placeholder holds the WHERE value.
          protected override fun createQuery(): String =
              "UPDATE `comment` SET `key` = ?,`creator_uid` = ?,`post_key` = ?,`parent_comment_key` = ?,`text` = ?,`upvote_ctn` = ?,`downvote_ctn` = ?,`view_ctn` = ?,`sub_comment_ctn` = ?,`is_answer` = ?,`deleted` = ?,`created_at` = ?,`synced_at` = ? WHERE `key` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: CommentEntity) {
            statement.bindString(1, entity.key)
            statement.bindString(2, entity.creatorUid)
            val _tmpPostKey: String? = entity.postKey
            if (_tmpPostKey == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpPostKey)
            }
            val _tmpParentCommentKey: String? = entity.parentCommentKey
            if (_tmpParentCommentKey == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpParentCommentKey)
            }
            statement.bindString(5, entity.text)
            statement.bindLong(6, entity.upvoteCtn.toLong())
            statement.bindLong(7, entity.downvoteCtn.toLong())
            statement.bindLong(8, entity.viewCtn.toLong())
            statement.bindLong(9, entity.subCommentCtn.toLong())
            val _tmp: Int = if (entity.isAnswer) 1 else 0
            statement.bindLong(10, _tmp.toLong())
            val _tmp_1: Int = if (entity.deleted) 1 else 0
            statement.bindLong(11, _tmp_1.toLong())
            statement.bindLong(12, entity.createdAt)
            statement.bindLong(13, entity.syncedAt)
            // The key is bound a second time at position 14 for the WHERE clause, so the row that
            // gets updated is the one whose key equals the entity's own key.
            statement.bindString(14, entity.key)
          }
        })
    this.__upsertionAdapterOfCommentVoteEntity = EntityUpsertionAdapter<CommentVoteEntity>(
        object : EntityInsertionAdapter<CommentVoteEntity>(__db) {
          protected override fun createQuery(): String =
              "INSERT INTO `comment_vote` (`comment_key`,`user_id`,`vote`,`synced_at`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

          protected override fun bind(statement: SupportSQLiteStatement, entity: CommentVoteEntity) {
            statement.bindString(1, entity.commentKey)
            statement.bindString(2, entity.userId)
            statement.bindLong(3, entity.vote.toLong())
            statement.bindLong(4, entity.syncedAt)
            // This id feeds the nullif placeholder, so an entity that still has id 0 is inserted
            // without a concrete id value.
            statement.bindLong(5, entity.id.toLong())
          }
        }, object : EntityDeletionOrUpdateAdapter<CommentVoteEntity>(__db) {
          protected override fun createQuery(): String =
              "UPDATE `comment_vote` SET `comment_key` = ?,`user_id` = ?,`vote` = ?,`synced_at` = ?,`id` = ? WHERE `id` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: CommentVoteEntity) {
            statement.bindString(1, entity.commentKey)
            statement.bindString(2, entity.userId)
            statement.bindLong(3, entity.vote.toLong())
            statement.bindLong(4, entity.syncedAt)
            statement.bindLong(5, entity.id.toLong())
            // This second binding of the id fills the WHERE placeholder at position 6.
            statement.bindLong(6, entity.id.toLong())
          }
        })
  }

  /**
   * Writes the comment, then its images, then its text links inside one transaction. If any of the
   * three inserts throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
   * back. An empty list inserts no rows.
   */
  public override fun insert(
    post: CommentEntity,
    images: List<CommentImageEntity>,
    textLinks: List<CommentTextLinkEntity>,
  ) {
    // Blocking call: this fails when it is invoked from inside a suspending transaction on the
    // same database, instead of running inside it.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfCommentEntity.insert(post)
      __insertionAdapterOfCommentImageEntity.insert(images)
      __insertionAdapterOfCommentTextLinkEntity.insert(textLinks)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same as the three-argument insert but without images, so image rows already stored for this
   * comment are not touched.
   */
  public override fun insert(post: CommentEntity, textLinks: List<CommentTextLinkEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfCommentEntity.insert(post)
      __insertionAdapterOfCommentTextLinkEntity.insert(textLinks)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts or replaces a single image row in its own transaction, independent of any comment
   * write.
   */
  public override fun insertImage(commentImageEntity: CommentImageEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfCommentImageEntity.insert(commentImageEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the parent class's implementation inside one transaction, so every read and write it
   * makes commits or rolls back together. The parent's result, null included, is passed straight
   * through.
   */
  public override fun upsertCommentVote(
    commentKey: String,
    userId: String,
    vote: Int,
    syncedAt: Long,
  ): CommentVoteEntity? {
    __db.beginTransaction()
    try {
      val _result: CommentVoteEntity? = super.upsertCommentVote(commentKey, userId, vote, syncedAt)
      __db.setTransactionSuccessful()
      // The value is returned only after setTransactionSuccessful, and the finally block still
      // commits by calling endTransaction.
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Wraps the parent's prune-and-insert logic in one transaction, so no partial state is committed
   * if that logic throws partway through.
   */
  public override fun pruneAndInsert(
    entity: CommentEntity,
    images: List<CommentImageEntity>,
    textLinks: List<CommentTextLinkEntity>,
  ) {
    __db.beginTransaction()
    try {
      super.pruneAndInsert(entity, images, textLinks)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes the comment row by key. The statement is bound before the transaction opens, and the
   * outer finally releases the shared statement even when executing or committing throws.
   */
  public override fun delete(commentKey: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, commentKey)
    try {
      __db.beginTransaction()
      try {
        // executeUpdateDelete returns the number of affected rows, but that count is discarded; a
        // key with no match simply changes nothing.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt)
    }
  }

  /**
   * Moves the answer flag within one post. With a non-null key, that comment becomes the only
   * flagged one; with null, every comment of the post is cleared.
   */
  public override fun setAsAnswer(postKey: String, commentKey: String?) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfSetAsAnswer.acquire()
    var _argIndex: Int = 1
    if (commentKey == null) {
      // Binding NULL makes `key` = NULL evaluate to NULL rather than true, so the CASE falls
      // through to 0 for every row of the post.
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, commentKey)
    }
    _argIndex = 2
    // The post key fills the WHERE placeholder; comments belonging to other posts are never
    // changed.
    _stmt.bindString(_argIndex, postKey)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfSetAsAnswer.release(_stmt)
    }
  }

  /**
   * Clears placeholder image rows for one comment, leaving that comment's real images in place.
   */
  public override fun deletePlaceholderImages(commentKey: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePlaceholderImages.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, commentKey)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeletePlaceholderImages.release(_stmt)
    }
  }

  /**
   * Inserts the comment, or updates the existing row with the same key when the insert conflicts.
   * Images and text links are not touched.
   */
  public override fun upsertComment(commentEntity: CommentEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __upsertionAdapterOfCommentEntity.upsert(commentEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts the vote, or updates the row with the same id when the insert conflicts, all in one
   * transaction.
   */
  public override fun upsertCommentVote(entity: CommentVoteEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __upsertionAdapterOfCommentVoteEntity.upsert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Observable read of one comment with its images and text links. The returned LiveData re-runs
   * the query whenever any of the three listed tables changes, and it emits null while no comment
   * has the key.
   */
  public override fun getCommentDataFor(commentKey: String): LiveData<CommentData?> {
    val _sql: String = "SELECT * FROM comment WHERE `key` == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, commentKey)
    // All three tables are observed because the result includes rows from each; true makes Room
    // run the callable as part of a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("comment_image","comment_text_link","comment"),
        true, object : Callable<CommentData?> {
      // The bound statement is reused on every re-run of call(), so it is released only when this
      // callable is garbage collected.
      protected fun finalize() {
        _statement.release()
      }

      // Runs once per invalidation of the observed tables, not once per call to getCommentDataFor.
      public override fun call(): CommentData? {
        // The main query and both relation queries run inside one transaction, so the comment and
        // its related rows are read from the same state of the database.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // SELECT * is resolved by name here, so a missing column throws instead of reading the
            // wrong index.
            val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
            val _cursorIndexOfCreatorUid: Int = getColumnIndexOrThrow(_cursor, "creator_uid")
            val _cursorIndexOfPostKey: Int = getColumnIndexOrThrow(_cursor, "post_key")
            val _cursorIndexOfParentCommentKey: Int = getColumnIndexOrThrow(_cursor, "parent_comment_key")
            val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfUpvoteCtn: Int = getColumnIndexOrThrow(_cursor, "upvote_ctn")
            val _cursorIndexOfDownvoteCtn: Int = getColumnIndexOrThrow(_cursor, "downvote_ctn")
            val _cursorIndexOfViewCtn: Int = getColumnIndexOrThrow(_cursor, "view_ctn")
            val _cursorIndexOfSubCommentCtn: Int = getColumnIndexOrThrow(_cursor, "sub_comment_ctn")
            val _cursorIndexOfIsAnswer: Int = getColumnIndexOrThrow(_cursor, "is_answer")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
            val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
            // Maps from comment key to the list that the relation fetchers append into; the lists
            // created here are the same objects later placed into CommentData.
            val _collectionImages: ArrayMap<String, ArrayList<CommentImageEntity>> = ArrayMap<String, ArrayList<CommentImageEntity>>()
            val _collectionTextLinks: ArrayMap<String, ArrayList<CommentTextLinkEntity>> = ArrayMap<String, ArrayList<CommentTextLinkEntity>>()
            // First pass: seed an empty list for every comment key found, so a comment without
            // images or links still ends up with an empty list rather than a missing entry.
            while (_cursor.moveToNext()) {
              val _tmpKey: String = _cursor.getString(_cursorIndexOfKey)
              if (!_collectionImages.containsKey(_tmpKey)) {
                _collectionImages.put(_tmpKey, ArrayList<CommentImageEntity>())
              }
              val _tmpKey_1: String = _cursor.getString(_cursorIndexOfKey)
              if (!_collectionTextLinks.containsKey(_tmpKey_1)) {
                _collectionTextLinks.put(_tmpKey_1, ArrayList<CommentTextLinkEntity>())
              }
            }
            // Rewinds to before the first row, because the first pass left the cursor past the
            // end.
            _cursor.moveToPosition(-1)
            // Both fetchers fill the seeded lists in place; after these calls the maps hold every
            // image and text link of the matched comments.
            __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(_collectionImages)
            __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(_collectionTextLinks)
            val _result: CommentData?
            if (_cursor.moveToFirst()) {
              val _tmpComment: CommentEntity?
              val _tmpKey_2: String
              _tmpKey_2 = _cursor.getString(_cursorIndexOfKey)
              val _tmpCreatorUid: String
              _tmpCreatorUid = _cursor.getString(_cursorIndexOfCreatorUid)
              val _tmpPostKey: String?
              if (_cursor.isNull(_cursorIndexOfPostKey)) {
                _tmpPostKey = null
              } else {
                _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey)
              }
              val _tmpParentCommentKey: String?
              if (_cursor.isNull(_cursorIndexOfParentCommentKey)) {
                _tmpParentCommentKey = null
              } else {
                _tmpParentCommentKey = _cursor.getString(_cursorIndexOfParentCommentKey)
              }
              val _tmpText: String
              _tmpText = _cursor.getString(_cursorIndexOfText)
              val _tmpUpvoteCtn: Int
              _tmpUpvoteCtn = _cursor.getInt(_cursorIndexOfUpvoteCtn)
              val _tmpDownvoteCtn: Int
              _tmpDownvoteCtn = _cursor.getInt(_cursorIndexOfDownvoteCtn)
              val _tmpViewCtn: Int
              _tmpViewCtn = _cursor.getInt(_cursorIndexOfViewCtn)
              val _tmpSubCommentCtn: Int
              _tmpSubCommentCtn = _cursor.getInt(_cursorIndexOfSubCommentCtn)
              val _tmpIsAnswer: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsAnswer)
              _tmpIsAnswer = _tmp != 0
              val _tmpDeleted: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted)
              _tmpDeleted = _tmp_1 != 0
              val _tmpCreatedAt: Long
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
              _tmpComment = CommentEntity(_tmpKey_2,_tmpCreatorUid,_tmpPostKey,_tmpParentCommentKey,_tmpText,_tmpUpvoteCtn,_tmpDownvoteCtn,_tmpViewCtn,_tmpSubCommentCtn,_tmpIsAnswer,_tmpDeleted,_tmpCreatedAt,_tmpSyncedAt)
              val _tmpImages: ArrayList<CommentImageEntity>
              val _tmpKey_3: String
              _tmpKey_3 = _cursor.getString(_cursorIndexOfKey)
              // getValue cannot miss here, because the first pass put an entry for every key the
              // cursor holds. For example, key "k" seeded with an empty list and filled with two
              // images yields a list of two.
              _tmpImages = _collectionImages.getValue(_tmpKey_3)
              val _tmpTextLinks: ArrayList<CommentTextLinkEntity>
              val _tmpKey_4: String
              _tmpKey_4 = _cursor.getString(_cursorIndexOfKey)
              _tmpTextLinks = _collectionTextLinks.getValue(_tmpKey_4)
              _result = CommentData(_tmpComment,_tmpImages,_tmpTextLinks)
            } else {
              // No comment matched the key, so null is returned and the LiveData emits null.
              _result = null
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * One-shot, blocking version of getCommentDataFor that uses the same two-pass read inside a
   * transaction, on the caller's thread.
   */
  public override fun getCommentDataSync(commentKey: String): CommentData? {
    val _sql: String = "SELECT * FROM comment WHERE `key` == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, commentKey)
    // The statement is acquired and bound before this check, but the inner finally still releases
    // it only after the cursor is opened and closed.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfCreatorUid: Int = getColumnIndexOrThrow(_cursor, "creator_uid")
        val _cursorIndexOfPostKey: Int = getColumnIndexOrThrow(_cursor, "post_key")
        val _cursorIndexOfParentCommentKey: Int = getColumnIndexOrThrow(_cursor, "parent_comment_key")
        val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
        val _cursorIndexOfUpvoteCtn: Int = getColumnIndexOrThrow(_cursor, "upvote_ctn")
        val _cursorIndexOfDownvoteCtn: Int = getColumnIndexOrThrow(_cursor, "downvote_ctn")
        val _cursorIndexOfViewCtn: Int = getColumnIndexOrThrow(_cursor, "view_ctn")
        val _cursorIndexOfSubCommentCtn: Int = getColumnIndexOrThrow(_cursor, "sub_comment_ctn")
        val _cursorIndexOfIsAnswer: Int = getColumnIndexOrThrow(_cursor, "is_answer")
        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
        val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
        val _collectionImages: ArrayMap<String, ArrayList<CommentImageEntity>> = ArrayMap<String, ArrayList<CommentImageEntity>>()
        val _collectionTextLinks: ArrayMap<String, ArrayList<CommentTextLinkEntity>> = ArrayMap<String, ArrayList<CommentTextLinkEntity>>()
        while (_cursor.moveToNext()) {
          val _tmpKey: String = _cursor.getString(_cursorIndexOfKey)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, ArrayList<CommentImageEntity>())
          }
          val _tmpKey_1: String = _cursor.getString(_cursorIndexOfKey)
          if (!_collectionTextLinks.containsKey(_tmpKey_1)) {
            _collectionTextLinks.put(_tmpKey_1, ArrayList<CommentTextLinkEntity>())
          }
        }
        _cursor.moveToPosition(-1)
        __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(_collectionImages)
        __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(_collectionTextLinks)
        val _result: CommentData?
        if (_cursor.moveToFirst()) {
          val _tmpComment: CommentEntity?
          val _tmpKey_2: String
          _tmpKey_2 = _cursor.getString(_cursorIndexOfKey)
          val _tmpCreatorUid: String
          _tmpCreatorUid = _cursor.getString(_cursorIndexOfCreatorUid)
          val _tmpPostKey: String?
          if (_cursor.isNull(_cursorIndexOfPostKey)) {
            _tmpPostKey = null
          } else {
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey)
          }
          val _tmpParentCommentKey: String?
          if (_cursor.isNull(_cursorIndexOfParentCommentKey)) {
            _tmpParentCommentKey = null
          } else {
            _tmpParentCommentKey = _cursor.getString(_cursorIndexOfParentCommentKey)
          }
          val _tmpText: String
          _tmpText = _cursor.getString(_cursorIndexOfText)
          val _tmpUpvoteCtn: Int
          _tmpUpvoteCtn = _cursor.getInt(_cursorIndexOfUpvoteCtn)
          val _tmpDownvoteCtn: Int
          _tmpDownvoteCtn = _cursor.getInt(_cursorIndexOfDownvoteCtn)
          val _tmpViewCtn: Int
          _tmpViewCtn = _cursor.getInt(_cursorIndexOfViewCtn)
          val _tmpSubCommentCtn: Int
          _tmpSubCommentCtn = _cursor.getInt(_cursorIndexOfSubCommentCtn)
          val _tmpIsAnswer: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsAnswer)
          _tmpIsAnswer = _tmp != 0
          val _tmpDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted)
          _tmpDeleted = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
          val _tmpSyncedAt: Long
          _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
          _tmpComment = CommentEntity(_tmpKey_2,_tmpCreatorUid,_tmpPostKey,_tmpParentCommentKey,_tmpText,_tmpUpvoteCtn,_tmpDownvoteCtn,_tmpViewCtn,_tmpSubCommentCtn,_tmpIsAnswer,_tmpDeleted,_tmpCreatedAt,_tmpSyncedAt)
          val _tmpImages: ArrayList<CommentImageEntity>
          val _tmpKey_3: String
          _tmpKey_3 = _cursor.getString(_cursorIndexOfKey)
          _tmpImages = _collectionImages.getValue(_tmpKey_3)
          val _tmpTextLinks: ArrayList<CommentTextLinkEntity>
          val _tmpKey_4: String
          _tmpKey_4 = _cursor.getString(_cursorIndexOfKey)
          _tmpTextLinks = _collectionTextLinks.getValue(_tmpKey_4)
          _result = CommentData(_tmpComment,_tmpImages,_tmpTextLinks)
        } else {
          _result = null
        }
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        // Unlike the LiveData version, the statement is used exactly once, so it is released right
        // after the cursor is closed.
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Observable vote of one user on one comment. Only comment_vote is watched, so it re-queries
   * whenever any vote row changes, and it emits null while no vote matches.
   */
  public override fun getCommentVoteFor(commentKey: String, userId: String):
      LiveData<CommentVoteEntity?> {
    val _sql: String = "SELECT * FROM comment_vote WHERE comment_key == ? AND user_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, commentKey)
    _argIndex = 2
    _statement.bindString(_argIndex, userId)
    // false means each re-run executes as a single query without an enclosing transaction, since
    // only one table is read.
    return __db.invalidationTracker.createLiveData(arrayOf("comment_vote"), false,
        object : Callable<CommentVoteEntity?> {
      // Released at garbage collection because every re-run of call() reuses the same bound
      // statement.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): CommentVoteEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCommentKey: Int = getColumnIndexOrThrow(_cursor, "comment_key")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfVote: Int = getColumnIndexOrThrow(_cursor, "vote")
          val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: CommentVoteEntity?
          if (_cursor.moveToFirst()) {
            val _tmpCommentKey: String
            _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey)
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpVote: Int
            _tmpVote = _cursor.getInt(_cursorIndexOfVote)
            val _tmpSyncedAt: Long
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
            val _tmpId: Int
            // The id is read as Int, which matches the Int the vote adapters widen to Long when
            // binding.
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            _result = CommentVoteEntity(_tmpCommentKey,_tmpUserId,_tmpVote,_tmpSyncedAt,_tmpId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * One-shot read of the same vote on the caller's thread; it returns null when there is no match
   * and releases the statement in finally.
   */
  public override fun getCommentVoteSyncFor(commentKey: String, userId: String):
      CommentVoteEntity? {
    val _sql: String = "SELECT * FROM comment_vote WHERE comment_key == ? AND user_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, commentKey)
    _argIndex = 2
    _statement.bindString(_argIndex, userId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfCommentKey: Int = getColumnIndexOrThrow(_cursor, "comment_key")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfVote: Int = getColumnIndexOrThrow(_cursor, "vote")
      val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _result: CommentVoteEntity?
      if (_cursor.moveToFirst()) {
        val _tmpCommentKey: String
        _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey)
        val _tmpUserId: String
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
        val _tmpVote: Int
        _tmpVote = _cursor.getInt(_cursorIndexOfVote)
        val _tmpSyncedAt: Long
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        _result = CommentVoteEntity(_tmpCommentKey,_tmpUserId,_tmpVote,_tmpSyncedAt,_tmpId)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Counts comment rows that have the given key, which lets callers test whether a comment exists
   * locally (0 when it does not).
   */
  public override fun countCommentsWhereKey(commentKey: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM comment WHERE `key` = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, commentKey)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      // COUNT(*) always yields exactly one row, so the 0 branch is a fallback that the query
      // itself does not reach.
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Marks every listed comment of the post as an answer and clears the flag on all other comments
   * of that post, all in one UPDATE.
   */
  public override fun setAsAnswers(postKey: String, commentKeyValueList: List<String>) {
    __db.assertNotSuspendingTransaction()
    // The SQL is built on each call because the number of IN placeholders depends on the list
    // size. For example, keys [A, B] with post P produce IN (?,?) ... post_key = ?, with A bound
    // at 1, B at 2 and P at 3.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("UPDATE comment SET is_answer = CASE WHEN `key` IN (")
    val _inputSize: Int = commentKeyValueList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") THEN 1 ELSE 0 END WHERE post_key = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // Compiled fresh for each call rather than shared, since the text changes with the list size.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: String in commentKeyValueList) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    // The post key follows the placeholders of the comment keys.
    _argIndex = 1 + _inputSize
    _stmt.bindString(_argIndex, postKey)
    // Only the execution is inside the transaction; building and binding the statement happen
    // before it opens.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public
      /**
       * Fills the given lists with comment_image rows whose comment_key is among the map's keys,
       * appending into the caller's lists in place.
       */
      fun __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(_map: ArrayMap<String, ArrayList<CommentImageEntity>>):
      Unit {
    // With no keys there is nothing to fetch, and no query is run.
    if (_map.isEmpty()) return
    // Too many keys for a single query: fetch in chunks.
    if (_map.size > 999) {
      // Re-enters this same method on smaller batches of keys, so each query stays within the 999
      // bound-argument limit that SQLite has long used as its default.
      recursiveFetchArrayMap(_map, true) {
        __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The columns are listed explicitly, which is what allows the fixed read indices 0 to 4 below.
    _stringBuilder.append("SELECT `key`,`comment_key`,`position`,`url`,`is_placeholder` FROM `comment_image` WHERE `comment_key` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    // One bound argument per map key, since no other placeholders appear in the query.
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Keys are bound in the map's own iteration order; the order of the returned rows does not
    // depend on it.
    for (_item: String in _map.keys) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // When the cursor lacks comment_key, the method returns and leaves every list as seeded,
      // usually empty.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "comment_key")
      if (_itemKeyIndex == -1) {
        return
      }
      // These indices mirror the SELECT column order above and must change with it.
      val _cursorIndexOfKey: Int = 0
      val _cursorIndexOfCommentKey: Int = 1
      val _cursorIndexOfPosition: Int = 2
      val _cursorIndexOfUrl: Int = 3
      val _cursorIndexOfIsPlaceholder: Int = 4
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        // A row whose comment_key has no list in the map is skipped rather than creating a new
        // entry.
        val _tmpRelation: ArrayList<CommentImageEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: CommentImageEntity
          val _tmpKey_1: String
          _tmpKey_1 = _cursor.getString(_cursorIndexOfKey)
          val _tmpCommentKey: String
          _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey)
          val _tmpPosition: Double
          _tmpPosition = _cursor.getDouble(_cursorIndexOfPosition)
          val _tmpUrl: String
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          val _tmpIsPlaceholder: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaceholder)
          _tmpIsPlaceholder = _tmp != 0
          _item_1 = CommentImageEntity(_tmpKey_1,_tmpCommentKey,_tmpPosition,_tmpUrl,_tmpIsPlaceholder)
          // The item is appended to the list owned by the caller's map, which is how the result
          // reaches CommentData.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public
      /**
       * Fills the given lists with comment_text_link rows for the map's keys, using the same empty
       * check, batching and in-place appending as the image fetcher.
       */
      fun __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(_map: ArrayMap<String, ArrayList<CommentTextLinkEntity>>):
      Unit {
    // An empty key set returns at once, without querying.
    if (_map.isEmpty()) return
    // Too many keys for a single query: fetch in chunks.
    if (_map.size > 999) {
      // Batches larger key sets back through this same method so that no single query exceeds 999
      // bound arguments.
      recursiveFetchArrayMap(_map, true) {
        __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The explicit column list fixes the read indices 0 to 6 used below.
    _stringBuilder.append("SELECT `key`,`comment_key`,`text`,`item_id`,`item_type`,`start`,`end` FROM `comment_text_link` WHERE `comment_key` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "comment_key")
      // A missing comment_key column ends the fetch with the lists left unchanged.
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfKey: Int = 0
      val _cursorIndexOfCommentKey: Int = 1
      val _cursorIndexOfText: Int = 2
      // Index 3 is the item_id column and index 4 is item_type, following the SELECT order and
      // despite the shorter local names.
      val _cursorIndexOfId: Int = 3
      val _cursorIndexOfType: Int = 4
      val _cursorIndexOfStart: Int = 5
      val _cursorIndexOfEnd: Int = 6
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        // Rows whose comment_key is not among the requested keys are ignored.
        val _tmpRelation: ArrayList<CommentTextLinkEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: CommentTextLinkEntity
          val _tmpKey_1: String
          _tmpKey_1 = _cursor.getString(_cursorIndexOfKey)
          val _tmpCommentKey: String
          _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey)
          val _tmpText: String
          _tmpText = _cursor.getString(_cursorIndexOfText)
          val _tmpId: String
          _tmpId = _cursor.getString(_cursorIndexOfId)
          val _tmpType: Int
          _tmpType = _cursor.getInt(_cursorIndexOfType)
          val _tmpStart: Int
          _tmpStart = _cursor.getInt(_cursorIndexOfStart)
          val _tmpEnd: Int
          _tmpEnd = _cursor.getInt(_cursorIndexOfEnd)
          _item_1 = CommentTextLinkEntity(_tmpKey_1,_tmpCommentKey,_tmpText,_tmpId,_tmpType,_tmpStart,_tmpEnd)
          // Appends into the caller's list so the text link shows up in the CommentData built
          // afterwards.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    /**
     * This DAO declares no type converters, so the list is always empty.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
