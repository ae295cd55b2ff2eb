/*
 * Implements the PostDao contract on a RoomDatabase, turning each call into SQL against the post,
 * post_text_link, post_image, post_comment and post_vote tables. The constructor builds one
 * adapter or shared statement per write path and keeps them in fields. Each write method binds its
 * arguments and runs its statement inside a transaction, which commits only once
 * setTransactionSuccessful is reached. Reads either run at once on the calling thread, or are
 * wrapped as LiveData that re-queries when the invalidation tracker sees a change to one of the
 * listed tables. Loading a full PostData reads the post rows first, then fills text links, images
 * and comments for those keys with one IN query per child table.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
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
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.PostCommentEntity
import com.lanrotro.plantix.data.database.room.entities.PostData
import com.lanrotro.plantix.data.database.room.entities.PostEntity
import com.lanrotro.plantix.data.database.room.entities.PostImageEntity
import com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity
import com.lanrotro.plantix.data.database.room.entities.PostVoteEntity
import java.util.concurrent.Callable

/**
 * Every field is a val assigned once in init from the same RoomDatabase, so all adapters and
 * statements share its connections and transaction state, and the class keeps no other state of
 * its own.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PostDao_Impl(
  __db: RoomDatabase,
) : PostDao() {
  /**
   * Every method goes through this database for transactions, queries and invalidation tracking.
   */
  private val __db: RoomDatabase

  /**
   * Used only by the three-argument insert, next to the text-link and comment adapters, so a post
   * and its children are written in one transaction.
   */
  private val __insertionAdapterOfPostEntity: EntityInsertionAdapter<PostEntity>

  private val __insertionAdapterOfPostTextLinkEntity: EntityInsertionAdapter<PostTextLinkEntity>

  private val __insertionAdapterOfPostCommentEntity: EntityInsertionAdapter<PostCommentEntity>

  private val __insertionAdapterOfPostImageEntity: EntityInsertionAdapter<PostImageEntity>

  /**
   * A second adapter class for PostCommentEntity, separate from the one above; only the
   * single-comment insert uses it, so its SQL may differ from the one used for batches.
   */
  private val __insertionAdapterOfPostCommentEntity_1: EntityInsertionAdapter<PostCommentEntity>

  /**
   * A second adapter class for PostEntity, used only by the single-argument insert(post); the
   * three-argument insert uses the other one.
   */
  private val __insertionAdapterOfPostEntity_1: EntityInsertionAdapter<PostEntity>

  private val __insertionAdapterOfPostVoteEntity: EntityInsertionAdapter<PostVoteEntity>

  /**
   * Shared statements are compiled once and handed out by acquire; each caller releases its
   * statement in a finally block so the next call can reuse it.
   */
  private val __preparedStmtOfSetAnswerComments: SharedSQLiteStatement

  private val __preparedStmtOfUpdateSyncedAtForPost: SharedSQLiteStatement

  private val __preparedStmtOfDelete: SharedSQLiteStatement

  private val __preparedStmtOfDeletePostComment: SharedSQLiteStatement

  private val __preparedStmtOfDeletePlaceholderImages: SharedSQLiteStatement

  /**
   * Upsert adapters pair an insert adapter with an update adapter: the insert is tried first, and
   * when it fails on a unique-constraint conflict the update runs for the same entity instead.
   */
  private val __upsertionAdapterOfPostEntity: EntityUpsertionAdapter<PostEntity>

  private val __upsertionAdapterOfPostVoteEntity: EntityUpsertionAdapter<PostVoteEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfPostEntity = PostEntityInsertAdapter(__db)
    this.__insertionAdapterOfPostTextLinkEntity = PostTextLinkInsertAdapter(__db)
    this.__insertionAdapterOfPostCommentEntity = PostCommentInsertAdapter(__db)
    this.__insertionAdapterOfPostImageEntity = PostImageInsertAdapter(__db)
    this.__insertionAdapterOfPostCommentEntity_1 = PostCommentInsertAdapterForCreate(__db)
    this.__insertionAdapterOfPostEntity_1 = PostEntityInsertAdapterForCreate(__db)
    this.__insertionAdapterOfPostVoteEntity = PostVoteInsertAdapter(__db)
    this.__preparedStmtOfSetAnswerComments = SetAnswerCommentsStatement(__db)
    this.__preparedStmtOfUpdateSyncedAtForPost = UpdateSyncedAtForPostStatement(__db)
    this.__preparedStmtOfDelete = DeletePostStatement(__db)
    this.__preparedStmtOfDeletePostComment = DeletePostCommentStatement(__db)
    this.__preparedStmtOfDeletePlaceholderImages = DeletePlaceholderImagesStatement(__db)
    // Each upsertion adapter gets its own insert and update adapter, so a post upsert and a vote
    // upsert never share SQL.
    this.__upsertionAdapterOfPostEntity = EntityUpsertionAdapter<PostEntity>(
        PostEntityUpsertInsertAdapter(__db), PostEntityUpsertUpdateAdapter(__db))
    this.__upsertionAdapterOfPostVoteEntity = EntityUpsertionAdapter<PostVoteEntity>(
        PostVoteUpsertInsertAdapter(__db), PostVoteUpsertUpdateAdapter(__db))
  }

  /**
   * Writes a post with its text links and comments atomically: if any of the three inserts throws,
   * setTransactionSuccessful is skipped and endTransaction rolls all of them back, so no links or
   * comments are left without their post. Empty lists insert nothing.
   */
  public override fun insert(
    post: PostEntity,
    textLinks: List<PostTextLinkEntity>,
    comments: List<PostCommentEntity>,
  ) {
    // Fails fast when a suspending transaction is active for this context but this thread is not
    // inside it, so this blocking write cannot silently run outside that transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPostEntity.insert(post)
      __insertionAdapterOfPostTextLinkEntity.insert(textLinks)
      __insertionAdapterOfPostCommentEntity.insert(comments)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts a single image in its own transaction; if the adapter throws, the table is left
   * untouched.
   */
  public override fun insert(image: PostImageEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPostImageEntity.insert(image)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Goes through the _1 comment adapter, not the one the batch insert uses.
   */
  public override fun insert(postCommentEntity: PostCommentEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPostCommentEntity_1.insert(postCommentEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts only the post row, through the _1 post adapter; no children are written here.
   */
  public override fun insert(post: PostEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPostEntity_1.insert(post)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All links share one transaction, so a failure on, say, the third element also rolls back the
   * first two.
   */
  public override fun insertTextLinks(textLinks: List<PostTextLinkEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPostTextLinkEntity.insert(textLinks)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same all-or-nothing rule as insertTextLinks: one failing image undoes the whole list.
   */
  public override fun insertImages(images: List<PostImageEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPostImageEntity.insert(images)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the parent class's upsertPostVote body inside a transaction, so any reads and writes it
   * makes on this database commit together. Its result is returned only after
   * setTransactionSuccessful, and if it throws, everything is rolled back.
   */
  public override fun upsertPostVote(
    postKey: String,
    userId: String,
    vote: Int,
    syncedAt: Long,
  ): PostVoteEntity {
    __db.beginTransaction()
    try {
      val _result: PostVoteEntity = super.upsertPostVote(postKey, userId, vote, syncedAt)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Whatever statements the parent's pruneAndInsert issues run in one transaction; an exception
   * anywhere in it rolls back all of them.
   */
  public override fun pruneAndInsert(
    post: PostEntity,
    images: List<PostImageEntity>,
    textLinks: List<PostTextLinkEntity>,
    comments: List<PostCommentEntity>,
  ) {
    __db.beginTransaction()
    try {
      super.pruneAndInsert(post, images, textLinks, comments)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Wraps the parent's insertForCreate in a transaction, so the post and its text links commit
   * together or not at all.
   */
  public override fun insertForCreate(post: PostEntity, textLinks: List<PostTextLinkEntity>) {
    __db.beginTransaction()
    try {
      super.insertForCreate(post, textLinks)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The parent's body runs with postId as given; the transaction only makes its work atomic.
   */
  public override fun insertPostCommentForCreation(postCommentEntity: PostCommentEntity,
      postId: Long) {
    __db.beginTransaction()
    try {
      super.insertPostCommentForCreation(postCommentEntity, postId)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Stores the answer list for one post. The list is flattened into one string by
   * StringListConverter before binding, because the column holds text; that string is parameter 1
   * and the post key is parameter 2.
   */
  public override fun setAnswerComments(postKey: String, commentAnswers: List<String>) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfSetAnswerComments.acquire()
    var _argIndex: Int = 1
    val _tmp: String = StringListConverter.fromListToString(commentAnswers)
    _stmt.bindString(_argIndex, _tmp)
    _argIndex = 2
    _stmt.bindString(_argIndex, postKey)
    // The update runs in its own transaction, and the outer finally releases the shared statement
    // even when executeUpdateDelete or endTransaction throws.
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfSetAnswerComments.release(_stmt)
    }
  }

  /**
   * Binds syncedAt as parameter 1 and the key as parameter 2. The affected row count from
   * executeUpdateDelete is discarded, so matching zero rows raises no error.
   */
  public override fun updateSyncedAtForPost(postKey: String, syncedAt: Long) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSyncedAtForPost.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, syncedAt)
    _argIndex = 2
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
      __preparedStmtOfUpdateSyncedAtForPost.release(_stmt)
    }
  }

  /**
   * Deletes through the shared statement with the post key as its only parameter; as with the
   * updates, the row count is ignored.
   */
  public override fun delete(postKey: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
    var _argIndex: Int = 1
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
      __preparedStmtOfDelete.release(_stmt)
    }
  }

  /**
   * Binds the post key first and the comment key second; both must be non-null strings.
   */
  public override fun deletePostComment(postKey: String, commentKey: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePostComment.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, postKey)
    _argIndex = 2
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
      __preparedStmtOfDeletePostComment.release(_stmt)
    }
  }

  /**
   * Same acquire, bind, transaction and release sequence as the other shared-statement writes,
   * with the post key as the only argument.
   */
  public override fun deletePlaceholderImages(postKey: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePlaceholderImages.acquire()
    var _argIndex: Int = 1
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
      __preparedStmtOfDeletePlaceholderImages.release(_stmt)
    }
  }

  /**
   * Inserts the post, or updates it when the insert conflicts, in one transaction.
   */
  public override fun upsertPost(postEntity: PostEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __upsertionAdapterOfPostEntity.upsert(postEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vote counterpart of upsertPost, using the vote upsertion adapter.
   */
  public override fun upsertPostVote(vote: PostVoteEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __upsertionAdapterOfPostVoteEntity.upsert(vote)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The query is bound once here and reused for every reload, so the key is fixed for the life of
   * the returned LiveData.
   */
  public override fun getPostDataFor(key: String): LiveData<PostData?> {
    val _sql: String = "SELECT * FROM post WHERE `key` == ?"
    // acquire hands out a pooled query object sized for one argument. It is released in finalize
    // below, not after each run, because every re-query needs it again.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, key)
    // Any change to post, post_text_link, post_image or post_comment re-runs call. The true flag
    // runs each reload in a transaction, so the parent row and the three child queries see the
    // same data.
    return __db.invalidationTracker.createLiveData(arrayOf("post_text_link", "post_image",
        "post_comment", "post"), true, object : Callable<PostData?> {
      public override fun call(): PostData? {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
            val _cursorIndexOfCreatorUid: Int = getColumnIndexOrThrow(_cursor, "creator_uid")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
            val _cursorIndexOfUpvoteCtn: Int = getColumnIndexOrThrow(_cursor, "upvote_ctn")
            val _cursorIndexOfDownvoteCtn: Int = getColumnIndexOrThrow(_cursor, "downvote_ctn")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfCommentAnswers: Int = getColumnIndexOrThrow(_cursor, "solve_comments")
            val _cursorIndexOfViewCtn: Int = getColumnIndexOrThrow(_cursor, "view_ctn")
            val _cursorIndexOfVideoUrls: Int = getColumnIndexOrThrow(_cursor, "video_urls")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
            val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
            val _collectionTextLinks: ArrayMap<String, ArrayList<PostTextLinkEntity>> =
                ArrayMap<String, ArrayList<PostTextLinkEntity>>()
            val _collectionImages: ArrayMap<String, ArrayList<PostImageEntity>> =
                ArrayMap<String, ArrayList<PostImageEntity>>()
            val _collectionComments: ArrayMap<String, ArrayList<PostCommentEntity>> =
                ArrayMap<String, ArrayList<PostCommentEntity>>()
            // First pass: each row's key gets an empty list in each of the three maps. This way
            // later getValue lookups cannot miss, and a post with no children ends up with empty
            // lists, not null.
            while (_cursor.moveToNext()) {
              val _tmpKey: String = _cursor.getString(_cursorIndexOfKey)
              if (!_collectionTextLinks.containsKey(_tmpKey)) {
                _collectionTextLinks.put(_tmpKey, ArrayList<PostTextLinkEntity>())
              }
              val _tmpKey_1: String = _cursor.getString(_cursorIndexOfKey)
              if (!_collectionImages.containsKey(_tmpKey_1)) {
                _collectionImages.put(_tmpKey_1, ArrayList<PostImageEntity>())
              }
              val _tmpKey_2: String = _cursor.getString(_cursorIndexOfKey)
              if (!_collectionComments.containsKey(_tmpKey_2)) {
                _collectionComments.put(_tmpKey_2, ArrayList<PostCommentEntity>())
              }
            }
            // Rewinds to before the first row so the cursor can be read again once the children
            // are loaded.
            _cursor.moveToPosition(-1)
            // Each helper runs one IN query for all collected keys and appends matching child rows
            // to the lists in its map; for example, key "a" with two links leaves a list of size 2
            // under "a".
            __fetchRelationshippostTextLinkAscomRobPlantixDataDatabaseRoomEntitiesPostTextLinkEntity(_collectionTextLinks)
            __fetchRelationshippostImageAscomRobPlantixDataDatabaseRoomEntitiesPostImageEntity(_collectionImages)
            __fetchRelationshippostCommentAscomRobPlantixDataDatabaseRoomEntitiesPostCommentEntity(_collectionComments)
            val _result: PostData?
            if (_cursor.moveToFirst()) {
              val _tmpPost: PostEntity
              val _tmpKey_3: String
              _tmpKey_3 = _cursor.getString(_cursorIndexOfKey)
              val _tmpCreatorUid: String
              _tmpCreatorUid = _cursor.getString(_cursorIndexOfCreatorUid)
              val _tmpTitle: String
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
              val _tmpText: String
              _tmpText = _cursor.getString(_cursorIndexOfText)
              val _tmpTags: List<String>
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfTags)
              _tmpTags = StringListConverter.fromStringToList(_tmp)
              val _tmpUpvote: Int
              _tmpUpvote = _cursor.getInt(_cursorIndexOfUpvoteCtn)
              val _tmpDownvote: Int
              _tmpDownvote = _cursor.getInt(_cursorIndexOfDownvoteCtn)
              val _tmpDeleted: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted)
              // SQLite stores booleans as integers: 0 maps to false, and 1 or any other non-zero
              // value maps to true.
              _tmpDeleted = _tmp_1 != 0
              val _tmpCommentAnswers: List<String>
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfCommentAnswers)
              _tmpCommentAnswers = StringListConverter.fromStringToList(_tmp_2)
              val _tmpViewCtn: Int
              _tmpViewCtn = _cursor.getInt(_cursorIndexOfViewCtn)
              val _tmpVideoUrls: List<String>
              val _tmp_3: String?
              if (_cursor.isNull(_cursorIndexOfVideoUrls)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfVideoUrls)
              }
              // tags and solve_comments are read as non-null strings, while this one may pass null
              // to the same converter.
              _tmpVideoUrls = StringListConverter.fromStringToList(_tmp_3)
              val _tmpCreatedAt: Long
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
              val _tmpSyncedAt: Long
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
              _tmpPost =
                  PostEntity(_tmpKey_3,_tmpCreatorUid,_tmpTitle,_tmpText,_tmpTags,_tmpUpvote,_tmpDownvote,_tmpDeleted,_tmpCommentAnswers,_tmpViewCtn,_tmpVideoUrls,_tmpCreatedAt,_tmpSyncedAt)
              val _tmpTextLinksCollection: ArrayList<PostTextLinkEntity>
              val _tmpKey_4: String
              _tmpKey_4 = _cursor.getString(_cursorIndexOfKey)
              // getValue cannot throw here, because the first pass put this same key into every
              // map.
              _tmpTextLinksCollection = _collectionTextLinks.getValue(_tmpKey_4)
              val _tmpImagesCollection: ArrayList<PostImageEntity>
              val _tmpKey_5: String
              _tmpKey_5 = _cursor.getString(_cursorIndexOfKey)
              _tmpImagesCollection = _collectionImages.getValue(_tmpKey_5)
              val _tmpCommentsCollection: ArrayList<PostCommentEntity>
              val _tmpKey_6: String
              _tmpKey_6 = _cursor.getString(_cursorIndexOfKey)
              _tmpCommentsCollection = _collectionComments.getValue(_tmpKey_6)
              _result =
                  PostData(_tmpPost,_tmpTextLinksCollection,_tmpImagesCollection,_tmpCommentsCollection)
            } else {
              _result = null
            }
            // The transaction is marked successful only after the whole PostData is built; a
            // mapping exception ends the transaction without it.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // Releases the pooled query once this Callable is garbage-collected, that is, after the
      // LiveData holding it is no longer referenced.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the keys of one creator's posts created strictly after createdAt, newest first, with at
   * most limit rows. A post at createdAt 1000 is excluded when createdAt is 1000 but included at
   * 1001.
   */
  public override fun getPostKeysForCreatorOrderedByDate(
    creatorUid: String?,
    createdAt: Long,
    limit: Int,
  ): LiveData<List<String>> {
    val _sql: String =
        "SELECT `key` FROM post WHERE creator_uid ==? AND created_at > ? ORDER BY created_at DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    // A null creator is bound as SQL NULL instead of a string.
    if (creatorUid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, creatorUid)
    }
    _argIndex = 2
    _statement.bindLong(_argIndex, createdAt)
    _argIndex = 3
    // LIMIT takes an integer binding, so the Int is widened to Long: a limit of 20 binds as 20L.
    // In SQLite a negative LIMIT removes the cap.
    _statement.bindLong(_argIndex, limit.toLong())
    // Only changes to post trigger a reload, and false means no transaction, since this is a
    // single query with no child loads.
    return __db.invalidationTracker.createLiveData(arrayOf("post"), false,
        object : Callable<List<String>?> {
      public override fun call(): List<String>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Presized to the row count; column 0 is key because the SELECT lists only that column.
          val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String
            _item = _cursor.getString(0)
            _result.add(_item)
          }
          return _result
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
   * Blocking counterpart of getPostDataFor: the same two-pass child loading, run on the caller's
   * thread inside its own transaction.
   */
  public override fun getPostDataSyncFor(key: String): PostData? {
    val _sql: String = "SELECT * FROM post WHERE `key` == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, key)
    // Binding happens before this check, so the pooled query is already taken if the check throws.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
        val _cursorIndexOfCreatorUid: Int = getColumnIndexOrThrow(_cursor, "creator_uid")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
        val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
        val _cursorIndexOfUpvoteCtn: Int = getColumnIndexOrThrow(_cursor, "upvote_ctn")
        val _cursorIndexOfDownvoteCtn: Int = getColumnIndexOrThrow(_cursor, "downvote_ctn")
        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
        val _cursorIndexOfCommentAnswers: Int = getColumnIndexOrThrow(_cursor, "solve_comments")
        val _cursorIndexOfViewCtn: Int = getColumnIndexOrThrow(_cursor, "view_ctn")
        val _cursorIndexOfVideoUrls: Int = getColumnIndexOrThrow(_cursor, "video_urls")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
        val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
        val _collectionTextLinks: ArrayMap<String, ArrayList<PostTextLinkEntity>> =
            ArrayMap<String, ArrayList<PostTextLinkEntity>>()
        val _collectionImages: ArrayMap<String, ArrayList<PostImageEntity>> =
            ArrayMap<String, ArrayList<PostImageEntity>>()
        val _collectionComments: ArrayMap<String, ArrayList<PostCommentEntity>> =
            ArrayMap<String, ArrayList<PostCommentEntity>>()
        // As in the LiveData variant, every post key is registered in all three maps before any
        // child query runs.
        while (_cursor.moveToNext()) {
          val _tmpKey: String = _cursor.getString(_cursorIndexOfKey)
          if (!_collectionTextLinks.containsKey(_tmpKey)) {
            _collectionTextLinks.put(_tmpKey, ArrayList<PostTextLinkEntity>())
          }
          val _tmpKey_1: String = _cursor.getString(_cursorIndexOfKey)
          if (!_collectionImages.containsKey(_tmpKey_1)) {
            _collectionImages.put(_tmpKey_1, ArrayList<PostImageEntity>())
          }
          val _tmpKey_2: String = _cursor.getString(_cursorIndexOfKey)
          if (!_collectionComments.containsKey(_tmpKey_2)) {
            _collectionComments.put(_tmpKey_2, ArrayList<PostCommentEntity>())
          }
        }
        // The child helpers run their own cursors; this cursor is rewound so moveToFirst below
        // starts from the first row.
        _cursor.moveToPosition(-1)
        __fetchRelationshippostTextLinkAscomRobPlantixDataDatabaseRoomEntitiesPostTextLinkEntity(_collectionTextLinks)
        __fetchRelationshippostImageAscomRobPlantixDataDatabaseRoomEntitiesPostImageEntity(_collectionImages)
        __fetchRelationshippostCommentAscomRobPlantixDataDatabaseRoomEntitiesPostCommentEntity(_collectionComments)
        val _result: PostData?
        if (_cursor.moveToFirst()) {
          val _tmpPost: PostEntity
          val _tmpKey_3: String
          _tmpKey_3 = _cursor.getString(_cursorIndexOfKey)
          val _tmpCreatorUid: String
          _tmpCreatorUid = _cursor.getString(_cursorIndexOfCreatorUid)
          val _tmpTitle: String
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          val _tmpText: String
          _tmpText = _cursor.getString(_cursorIndexOfText)
          val _tmpTags: List<String>
          val _tmp: String
          _tmp = _cursor.getString(_cursorIndexOfTags)
          _tmpTags = StringListConverter.fromStringToList(_tmp)
          val _tmpUpvote: Int
          _tmpUpvote = _cursor.getInt(_cursorIndexOfUpvoteCtn)
          val _tmpDownvote: Int
          _tmpDownvote = _cursor.getInt(_cursorIndexOfDownvoteCtn)
          val _tmpDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted)
          _tmpDeleted = _tmp_1 != 0
          val _tmpCommentAnswers: List<String>
          val _tmp_2: String
          _tmp_2 = _cursor.getString(_cursorIndexOfCommentAnswers)
          _tmpCommentAnswers = StringListConverter.fromStringToList(_tmp_2)
          val _tmpViewCtn: Int
          _tmpViewCtn = _cursor.getInt(_cursorIndexOfViewCtn)
          val _tmpVideoUrls: List<String>
          val _tmp_3: String?
          if (_cursor.isNull(_cursorIndexOfVideoUrls)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfVideoUrls)
          }
          _tmpVideoUrls = StringListConverter.fromStringToList(_tmp_3)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
          val _tmpSyncedAt: Long
          _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
          _tmpPost =
              PostEntity(_tmpKey_3,_tmpCreatorUid,_tmpTitle,_tmpText,_tmpTags,_tmpUpvote,_tmpDownvote,_tmpDeleted,_tmpCommentAnswers,_tmpViewCtn,_tmpVideoUrls,_tmpCreatedAt,_tmpSyncedAt)
          val _tmpTextLinksCollection: ArrayList<PostTextLinkEntity>
          val _tmpKey_4: String
          _tmpKey_4 = _cursor.getString(_cursorIndexOfKey)
          _tmpTextLinksCollection = _collectionTextLinks.getValue(_tmpKey_4)
          val _tmpImagesCollection: ArrayList<PostImageEntity>
          val _tmpKey_5: String
          _tmpKey_5 = _cursor.getString(_cursorIndexOfKey)
          _tmpImagesCollection = _collectionImages.getValue(_tmpKey_5)
          val _tmpCommentsCollection: ArrayList<PostCommentEntity>
          val _tmpKey_6: String
          _tmpKey_6 = _cursor.getString(_cursorIndexOfKey)
          _tmpCommentsCollection = _collectionComments.getValue(_tmpKey_6)
          _result =
              PostData(_tmpPost,_tmpTextLinksCollection,_tmpImagesCollection,_tmpCommentsCollection)
        } else {
          _result = null
        }
        // Mapping has finished, so the read transaction is marked successful before the cursor and
        // the query are released.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        // Unlike the LiveData variant, the query object is released right after this one read,
        // because nothing reuses it.
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads the post row alone, without children, so no transaction is opened. Returns null when no
   * row matches.
   */
  public override fun getPostEntitySyncFor(key: String): PostEntity? {
    val _sql: String = "SELECT * FROM post WHERE `key` == ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, key)
    __db.assertNotSuspendingTransaction()
    // The false flag asks the helper for the plain cursor, since this method runs no child
    // queries.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
      val _cursorIndexOfCreatorUid: Int = getColumnIndexOrThrow(_cursor, "creator_uid")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
      val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
      val _cursorIndexOfUpvoteCtn: Int = getColumnIndexOrThrow(_cursor, "upvote_ctn")
      val _cursorIndexOfDownvoteCtn: Int = getColumnIndexOrThrow(_cursor, "downvote_ctn")
      val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
      val _cursorIndexOfCommentAnswers: Int = getColumnIndexOrThrow(_cursor, "solve_comments")
      val _cursorIndexOfViewCtn: Int = getColumnIndexOrThrow(_cursor, "view_ctn")
      val _cursorIndexOfVideoUrls: Int = getColumnIndexOrThrow(_cursor, "video_urls")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
      val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
      val _result: PostEntity?
      if (_cursor.moveToFirst()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(_cursorIndexOfKey)
        val _tmpCreatorUid: String
        _tmpCreatorUid = _cursor.getString(_cursorIndexOfCreatorUid)
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpText: String
        _tmpText = _cursor.getString(_cursorIndexOfText)
        val _tmpTags: List<String>
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfTags)
        _tmpTags = StringListConverter.fromStringToList(_tmp)
        val _tmpUpvote: Int
        _tmpUpvote = _cursor.getInt(_cursorIndexOfUpvoteCtn)
        val _tmpDownvote: Int
        _tmpDownvote = _cursor.getInt(_cursorIndexOfDownvoteCtn)
        val _tmpDeleted: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted)
        _tmpDeleted = _tmp_1 != 0
        val _tmpCommentAnswers: List<String>
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfCommentAnswers)
        _tmpCommentAnswers = StringListConverter.fromStringToList(_tmp_2)
        val _tmpViewCtn: Int
        _tmpViewCtn = _cursor.getInt(_cursorIndexOfViewCtn)
        val _tmpVideoUrls: List<String>
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfVideoUrls)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfVideoUrls)
        }
        _tmpVideoUrls = StringListConverter.fromStringToList(_tmp_3)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
        val _tmpSyncedAt: Long
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
        _result =
            PostEntity(_tmpKey,_tmpCreatorUid,_tmpTitle,_tmpText,_tmpTags,_tmpUpvote,_tmpDownvote,_tmpDeleted,_tmpCommentAnswers,_tmpViewCtn,_tmpVideoUrls,_tmpCreatedAt,_tmpSyncedAt)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override fun countPostWhereKey(k: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM post WHERE `key` = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, k)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      // COUNT(*) with no GROUP BY yields one row, so moveToFirst normally succeeds; otherwise the
      // method returns 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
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
   * Observes one user's vote on one post, or null while no matching row exists.
   */
  public override fun getPostVoteFor(postKey: String?, userId: String?): LiveData<PostVoteEntity?> {
    val _sql: String = "SELECT * FROM post_vote WHERE post_key == ? AND user_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // Nullable arguments are bound as SQL NULL instead of strings.
    if (postKey == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, postKey)
    }
    _argIndex = 2
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    // Reloads only on post_vote changes. The entity is mapped from named column indexes, so the
    // column order of the table does not matter.
    return __db.invalidationTracker.createLiveData(arrayOf("post_vote"), false, object :
        Callable<PostVoteEntity?> {
      public override fun call(): PostVoteEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfPostKey: Int = getColumnIndexOrThrow(_cursor, "post_key")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfVote: Int = getColumnIndexOrThrow(_cursor, "vote")
          val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: PostVoteEntity?
          if (_cursor.moveToFirst()) {
            val _tmpPostKey: String
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey)
            val _tmpUserId: String
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            val _tmpVote: Int
            _tmpVote = _cursor.getInt(_cursorIndexOfVote)
            val _tmpSyncedAt: Long
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            _result = PostVoteEntity(_tmpPostKey,_tmpUserId,_tmpVote,_tmpSyncedAt,_tmpId)
          } else {
            _result = null
          }
          return _result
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
   * Blocking variant of getPostVoteFor with non-null arguments. It reads the first matching row
   * and releases the query before returning.
   */
  public override fun getPostVoteSyncFor(postKey: String, userId: String): PostVoteEntity? {
    val _sql: String = "SELECT * FROM post_vote WHERE post_key == ? AND user_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, postKey)
    _argIndex = 2
    _statement.bindString(_argIndex, userId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfPostKey: Int = getColumnIndexOrThrow(_cursor, "post_key")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfVote: Int = getColumnIndexOrThrow(_cursor, "vote")
      val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_cursor, "synced_at")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _result: PostVoteEntity?
      if (_cursor.moveToFirst()) {
        val _tmpPostKey: String
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey)
        val _tmpUserId: String
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
        val _tmpVote: Int
        _tmpVote = _cursor.getInt(_cursorIndexOfVote)
        val _tmpSyncedAt: Long
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt)
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        _result = PostVoteEntity(_tmpPostKey,_tmpUserId,_tmpVote,_tmpSyncedAt,_tmpId)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  private
      /**
       * Fills each list in map with the post_text_link rows whose post_key equals that list's key.
       * The lists are changed in place, so callers read the results from the same map afterwards.
       */
      fun __fetchRelationshippostTextLinkAscomRobPlantixDataDatabaseRoomEntitiesPostTextLinkEntity(map: ArrayMap<String, ArrayList<PostTextLinkEntity>>) {
    val __mapKeySet: Set<String> = map.keys
    // With no keys, no query is built, which avoids a statement with zero placeholders.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are split so the bound-argument limit of SQLite is not exceeded.
    if (map.size > 999) {
      // Above 999 keys, the map is split into smaller maps and this method is called again on each
      // one. The true flag marks the values as lists shared with the smaller maps, so rows added
      // there reach the caller's lists.
      recursiveFetchArrayMap(map, true) { _map ->
        __fetchRelationshippostTextLinkAscomRobPlantixDataDatabaseRoomEntitiesPostTextLinkEntity(_map)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `key`,`post_key`,`text`,`item_id`,`item_type`,`start`,`end` FROM `post_text_link` WHERE `post_key` IN (")
    val _inputSize: Int = __mapKeySet.size
    // Writes one ? per key, separated by commas, so 3 keys give IN (?,?,?), and the loop below
    // fills indices 1 to 3 in key-set order.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // Without a post_key column, rows cannot be matched to parents, so the lists are left as
      // they are.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "post_key")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indices follow the column order of the SELECT above, from key at 0 to end at
      // 6; changing that column list means changing these too.
      val _cursorIndexOfKey: Int = 0
      val _cursorIndexOfPostKey: Int = 1
      val _cursorIndexOfText: Int = 2
      val _cursorIndexOfItemId: Int = 3
      val _cursorIndexOfItemType: Int = 4
      val _cursorIndexOfStart: Int = 5
      val _cursorIndexOfEnd: Int = 6
      while (_cursor.moveToNext()) {
        val _item_1: String
        _item_1 = _cursor.getString(_itemKeyIndex)
        // A row whose post_key is not a key of map is skipped.
        val _tmpRelation: MutableList<PostTextLinkEntity>? = map[_item_1]
        if (_tmpRelation != null) {
          val _item_2: PostTextLinkEntity
          val _tmpKey_1: String
          _tmpKey_1 = _cursor.getString(_cursorIndexOfKey)
          val _tmpPostKey: String
          _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey)
          val _tmpText: String
          _tmpText = _cursor.getString(_cursorIndexOfText)
          val _tmpItemId: String
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId)
          val _tmpItemType: Int
          _tmpItemType = _cursor.getInt(_cursorIndexOfItemType)
          val _tmpStart: Int
          _tmpStart = _cursor.getInt(_cursorIndexOfStart)
          val _tmpEnd: Int
          _tmpEnd = _cursor.getInt(_cursorIndexOfEnd)
          _item_2 =
              PostTextLinkEntity(_tmpKey_1,_tmpPostKey,_tmpText,_tmpItemId,_tmpItemType,_tmpStart,_tmpEnd)
          _tmpRelation.add(_item_2)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Same flow as the text-link loader: skip when the map is empty, split above 999 keys, run
       * one IN query, then append each image to its post's list.
       */
      fun __fetchRelationshippostImageAscomRobPlantixDataDatabaseRoomEntitiesPostImageEntity(map: ArrayMap<String, ArrayList<PostImageEntity>>) {
    val __mapKeySet: Set<String> = map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are split so the bound-argument limit of SQLite is not exceeded.
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { _map ->
        __fetchRelationshippostImageAscomRobPlantixDataDatabaseRoomEntitiesPostImageEntity(_map)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Columns are selected in a fixed order that the indices below rely on, with is_placeholder
    // last at 4.
    _stringBuilder.append("SELECT `key`,`post_key`,`position`,`url`,`is_placeholder` FROM `post_image` WHERE `post_key` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "post_key")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfKey: Int = 0
      val _cursorIndexOfPostKey: Int = 1
      val _cursorIndexOfPosition: Int = 2
      val _cursorIndexOfUrl: Int = 3
      val _cursorIndexOfIsPlaceholder: Int = 4
      while (_cursor.moveToNext()) {
        val _item_1: String
        _item_1 = _cursor.getString(_itemKeyIndex)
        val _tmpRelation: MutableList<PostImageEntity>? = map[_item_1]
        if (_tmpRelation != null) {
          val _item_2: PostImageEntity
          val _tmpKey_1: String
          _tmpKey_1 = _cursor.getString(_cursorIndexOfKey)
          val _tmpPostKey: String
          _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey)
          val _tmpPosition: Double
          // position is read as a Double, so a fractional value such as 1.5 survives the read.
          _tmpPosition = _cursor.getDouble(_cursorIndexOfPosition)
          val _tmpUrl: String
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          val _tmpIsPlaceholder: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsPlaceholder)
          // A stored 0 gives false; any non-zero value gives true.
          _tmpIsPlaceholder = _tmp != 0
          _item_2 =
              PostImageEntity(_tmpKey_1,_tmpPostKey,_tmpPosition,_tmpUrl,_tmpIsPlaceholder)
          _tmpRelation.add(_item_2)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  private
      /**
       * Loads post_comment rows for every key in map and appends them to that key's list,
       * following the same batching and placeholder rules as the two loaders above.
       */
      fun __fetchRelationshippostCommentAscomRobPlantixDataDatabaseRoomEntitiesPostCommentEntity(map: ArrayMap<String, ArrayList<PostCommentEntity>>) {
    val __mapKeySet: Set<String> = map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are split so the bound-argument limit of SQLite is not exceeded.
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { _map ->
        __fetchRelationshippostCommentAscomRobPlantixDataDatabaseRoomEntitiesPostCommentEntity(_map)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `post_key`,`comment_key`,`id` FROM `post_comment` WHERE `post_key` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "post_key")
      if (_itemKeyIndex == -1) {
        return
      }
      // These indices match the SELECT order: post_key, comment_key, id.
      val _cursorIndexOfPostKey: Int = 0
      val _cursorIndexOfCommentKey: Int = 1
      val _cursorIndexOfId: Int = 2
      while (_cursor.moveToNext()) {
        val _item_1: String
        _item_1 = _cursor.getString(_itemKeyIndex)
        // The list is taken by the row's post_key, and rows with no matching key are ignored.
        val _tmpRelation: MutableList<PostCommentEntity>? = map[_item_1]
        if (_tmpRelation != null) {
          val _item_2: PostCommentEntity
          val _tmpPostKey_1: String
          _tmpPostKey_1 = _cursor.getString(_cursorIndexOfPostKey)
          val _tmpCommentKey: String
          _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey)
          val _tmpId: Int
          _tmpId = _cursor.getInt(_cursorIndexOfId)
          _item_2 = PostCommentEntity(_tmpPostKey_1,_tmpCommentKey,_tmpId)
          _tmpRelation.add(_item_2)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    /**
     * Reports no type converters to be supplied at runtime; StringListConverter is called directly
     * wherever a list column is read or written.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
