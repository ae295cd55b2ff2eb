/*
 * Stores and reads community posts in a Room database, together with their text links, images,
 * solving-comment links and per-user votes, across the post, post_text_link, post_image,
 * post_comment and post_vote tables. The constructor builds every insert, delete and update
 * adapter and every reusable SQL statement once. Each single-statement write then binds its
 * arguments into one of them and runs it in its own transaction. PostDao methods that combine
 * several writes are wrapped so that their whole body commits or rolls back together. The PostData
 * reads load post rows first, then fill per-key child lists through the three fetch-relationship
 * helpers, and two reads return LiveData that re-queries when a listed table changes.
 */
package com.lanrotro.plantix.repositories.community;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Holds one database handle plus one adapter or shared statement per distinct write. All of them
 * are final and are created in the constructor, so every call on this object reuses the same
 * compiled helpers instead of building SQL each time.
 */
public final class PostDao_Impl extends PostDao {
  /**
   * Every transaction begin and end, every query and every adapter in this class goes through this
   * one handle, so the writes and reads here share its connection and transaction state.
   */
  public final RoomDatabase __db;

  /**
   * Post insert with OR IGNORE: when a row with the same key already exists, it is left untouched
   * and nothing is written. insert(PostEntity) and insert(List) rely on this to report skipped
   * rows as -1.
   */
  public final EntityInsertionAdapter<PostEntity> __insertionAdapterOfPostEntity;

  /**
   * Post insert with OR REPLACE: a row with the same key is replaced by the new values. Only the
   * three-argument insert(post, links, comments) uses this adapter.
   */
  public final EntityInsertionAdapter<PostEntity> __insertionAdapterOfPostEntity_1;

  /**
   * Text-link insert with OR REPLACE, used by insertTextLinks and by the three-argument insert, so
   * re-sending a link with a known key overwrites it.
   */
  public final EntityInsertionAdapter<PostTextLinkEntity> __insertionAdapterOfPostTextLinkEntity;

  /**
   * Post-comment insert with OR REPLACE, used only by the three-argument insert. The IGNORE
   * variant below serves insert(PostCommentEntity).
   */
  public final EntityInsertionAdapter<PostCommentEntity> __insertionAdapterOfPostCommentEntity;

  /**
   * Image insert with OR REPLACE, shared by insertImage and insertImages, so an image re-sent with
   * an existing key overwrites the stored one.
   */
  public final EntityInsertionAdapter<PostImageEntity> __insertionAdapterOfPostImageEntity;

  /**
   * Post-comment insert with OR IGNORE. Despite the suffix, this is the adapter behind
   * insert(PostCommentEntity), and it keeps any existing conflicting row.
   */
  public final EntityInsertionAdapter<PostCommentEntity> __insertionAdapterOfPostCommentEntity_1;

  /**
   * Vote insert with OR IGNORE, used only by insertPostVoteIfNotExists, so an existing vote row is
   * never overwritten through it.
   */
  public final EntityInsertionAdapter<PostVoteEntity> __insertionAdapterOfPostVoteEntity;

  /**
   * Deletes post rows by key only. The other entity fields are not bound, so they do not affect
   * which row goes.
   */
  public final EntityDeletionOrUpdateAdapter<PostEntity> __deletionAdapterOfPostEntity;

  /**
   * Rewrites all twelve post columns of the row whose key matches the entity's key.
   */
  public final EntityDeletionOrUpdateAdapter<PostEntity> __updateAdapterOfPostEntity;

  /**
   * Shared statements are acquired, bound and run by one method at a time, and each method
   * releases its statement in a finally block, so a failed run still returns the statement for the
   * next caller to reuse.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePostVote;

  public final SharedSQLiteStatement __preparedStmtOfSetAnswerComments;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSyncedAtForPost;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public final SharedSQLiteStatement __preparedStmtOfDeletePostComment;

  public final SharedSQLiteStatement __preparedStmtOfDeletePlaceholderImages;

  /**
   * Backs deleteNotSyncedSince; paired with the vote variant below so that stale posts and stale
   * votes can be pruned against separate sync timestamps.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteNotSyncedSince;

  public final SharedSQLiteStatement __preparedStmtOfDeleteVotesNotSyncedSince;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllPosts;

  /**
   * Wires each adapter and shared statement to the given database. The SQL text comes from each
   * createQuery override and the column binding from each bind override; nothing is executed here.
   */
  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostEntity = new EntityInsertionAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes bind positions 1 to 12 used in bind below. Adding or reordering a
        // column means changing both this text and every bind call, and the REPLACE and update
        // adapters repeat the same order.
        return "INSERT OR IGNORE INTO `post`(`key`,`creator_uid`,`title`,`text`,`tags`,`upvote_ctn`,`downvote_ctn`,`deleted`,`solve_comments`,`view_ctn`,`created_at`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // Nullable strings map null to SQL NULL through bindNull. The same pattern repeats for
        // every reference-typed field in these adapters.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.creator == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.creator);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.text == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.text);
        }
        // The tags list is flattened to one string by StringListConverter.fromArrayList, and a
        // null result is stored as NULL. Every read path turns the column back into a list with
        // StringListConverter.fromString, so the two must stay inverse to each other.
        final String _tmp = StringListConverter.fromArrayList(value.tags);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Counts are primitive ints bound as long and are therefore never NULL; for example, an
        // upvoteCount of 3 is stored as the integer 3.
        stmt.bindLong(6, value.upvoteCount);
        stmt.bindLong(7, value.downvoteCount);
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The readers
        // treat any nonzero value as true.
        final int _tmp_1 = value.isDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // solvingComments goes through the same list-to-string conversion as tags.
        // setAnswerComments writes this same column directly from a raw string.
        final String _tmp_2 = StringListConverter.fromArrayList(value.solvingComments);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        stmt.bindLong(10, value.viewCount);
        // Timestamps are longs and are always bound, so synced_at is never NULL on insert. That
        // matters for the synced_at < ? prunes, which compare this value.
        stmt.bindLong(11, value.createdAt);
        stmt.bindLong(12, value.syncedAt);
      }
    };
    this.__insertionAdapterOfPostEntity_1 = new EntityInsertionAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // Same twelve columns and bind logic as the IGNORE adapter; only the conflict clause
        // differs, so the two bind bodies have to be kept identical.
        return "INSERT OR REPLACE INTO `post`(`key`,`creator_uid`,`title`,`text`,`tags`,`upvote_ctn`,`downvote_ctn`,`deleted`,`solve_comments`,`view_ctn`,`created_at`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.creator == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.creator);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.text == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.text);
        }
        final String _tmp = StringListConverter.fromArrayList(value.tags);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.upvoteCount);
        stmt.bindLong(7, value.downvoteCount);
        final int _tmp_1 = value.isDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final String _tmp_2 = StringListConverter.fromArrayList(value.solvingComments);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        stmt.bindLong(10, value.viewCount);
        stmt.bindLong(11, value.createdAt);
        stmt.bindLong(12, value.syncedAt);
      }
    };
    this.__insertionAdapterOfPostTextLinkEntity = new EntityInsertionAdapter<PostTextLinkEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 7 follow this column list. itemType, start and end are ints bound as
        // long, and the three string fields may be NULL.
        return "INSERT OR REPLACE INTO `post_text_link`(`key`,`post_key`,`text`,`item_id`,`item_type`,`start`,`end`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostTextLinkEntity value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.postKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postKey);
        }
        if (value.text == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.text);
        }
        if (value.itemId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.itemId);
        }
        stmt.bindLong(5, value.itemType);
        stmt.bindLong(6, value.start);
        stmt.bindLong(7, value.end);
      }
    };
    this.__insertionAdapterOfPostCommentEntity = new EntityInsertionAdapter<PostCommentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a comment row without an id lets SQLite
        // choose one when id is the table's integer key. A nonzero id such as 7 is written as 7
        // and, under REPLACE, overwrites any existing row with id 7.
        return "INSERT OR REPLACE INTO `post_comment`(`id`,`post_key`,`comment_key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostCommentEntity value) {
        // The id is read through getId() here, while the read paths set the id field directly
        // after construction.
        stmt.bindLong(1, value.getId());
        if (value.postKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postKey);
        }
        if (value.commentKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.commentKey);
        }
      }
    };
    this.__insertionAdapterOfPostImageEntity = new EntityInsertionAdapter<PostImageEntity>(__db) {
      @Override
      public String createQuery() {
        // Image rows carry a position and a placeholder flag. deletePlaceholderImages later
        // removes only the rows whose flag was stored as 1.
        return "INSERT OR REPLACE INTO `post_image`(`key`,`post_key`,`position`,`url`,`is_placeholder`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostImageEntity value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.postKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postKey);
        }
        // The position is bound as a REAL, so fractional orderings survive the round trip: 1.5 is
        // stored as 1.5 and read back with getDouble.
        stmt.bindDouble(3, value.position);
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        // isPlaceholder true becomes 1, which is exactly the value the placeholder delete matches
        // with is_placeholder == 1.
        final int _tmp = value.isPlaceholder ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__insertionAdapterOfPostCommentEntity_1 = new EntityInsertionAdapter<PostCommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and nullif rule as the REPLACE comment adapter above, but on a conflict the
        // stored row wins and the new one is dropped.
        return "INSERT OR IGNORE INTO `post_comment`(`id`,`post_key`,`comment_key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostCommentEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.postKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postKey);
        }
        if (value.commentKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.commentKey);
        }
      }
    };
    this.__insertionAdapterOfPostVoteEntity = new EntityInsertionAdapter<PostVoteEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 again becomes NULL through nullif. Because of OR IGNORE, an existing
        // conflicting vote keeps its stored vote and synced_at.
        return "INSERT OR IGNORE INTO `post_vote`(`id`,`post_key`,`user_id`,`vote`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostVoteEntity value) {
        stmt.bindLong(1, value.id);
        if (value.postKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postKey);
        }
        if (value.userId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userId);
        }
        // Positions 4 and 5 take the vote value and synced_at, both primitives, so neither can be
        // NULL.
        stmt.bindLong(4, value.vote);
        stmt.bindLong(5, value.syncedAt);
      }
    };
    this.__deletionAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by key only. A null key binds NULL, and key = NULL matches no row in SQL, so
        // nothing is deleted.
        return "DELETE FROM `post` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.__updateAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement with an error on a constraint violation. The key
        // appears twice: position 1 sets it and position 13 selects the row. Both take value.key,
        // so an update never moves a post to another key, and a key with no stored row changes
        // nothing.
        return "UPDATE OR ABORT `post` SET `key` = ?,`creator_uid` = ?,`title` = ?,`text` = ?,`tags` = ?,`upvote_ctn` = ?,`downvote_ctn` = ?,`deleted` = ?,`solve_comments` = ?,`view_ctn` = ?,`created_at` = ?,`synced_at` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.creator == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.creator);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.text == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.text);
        }
        final String _tmp = StringListConverter.fromArrayList(value.tags);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.upvoteCount);
        stmt.bindLong(7, value.downvoteCount);
        final int _tmp_1 = value.isDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final String _tmp_2 = StringListConverter.fromArrayList(value.solvingComments);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        stmt.bindLong(10, value.viewCount);
        stmt.bindLong(11, value.createdAt);
        stmt.bindLong(12, value.syncedAt);
        // Position 13 is the WHERE key. A null key matches no row, so the update silently does
        // nothing.
        if (value.key == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.key);
        }
      }
    };
    this.__preparedStmtOfUpdatePostVote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only changes an existing vote row for this post and user; when none exists nothing
        // happens, so a first vote has to be inserted by another path such as
        // insertPostVoteIfNotExists.
        final String _query = "UPDATE post_vote SET vote = ?, synced_at = ? WHERE post_key = ? AND user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAnswerComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes solve_comments as a raw string, not through StringListConverter. Readers decode
        // this column with fromString, so the value has to be in the form that method parses.
        final String _query = "UPDATE post SET solve_comments = ? WHERE `key` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncedAtForPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET synced_at = ? WHERE `key` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, == compares the same way as =, so this behaves like the deletion adapter's
        // key match.
        final String _query = "DELETE FROM post WHERE `key` == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePostComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the link between this post and this comment; both keys must match the same
        // row.
        final String _query = "DELETE FROM post_comment WHERE post_key == ? AND comment_key == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlaceholderImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the post's non-placeholder images. Only rows stored with flag 1 are removed.
        final String _query = "DELETE FROM post_image WHERE post_key == ? AND is_placeholder == 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotSyncedSince = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: with a threshold of 1000, a post with synced_at 999 is deleted and one
        // with synced_at 1000 is kept.
        final String _query = "DELETE FROM post WHERE synced_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVotesNotSyncedSince = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same strict comparison as the post prune, applied to post_vote.synced_at with its own
        // threshold.
        final String _query = "DELETE FROM post_vote WHERE synced_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every post row. The other four tables are not touched by this statement itself.
        final String _query = "DELETE FROM post";
        return _query;
      }
    };
  }

  /**
   * Returns the new row id, or -1 when a post with the same key exists and OR IGNORE skips it.
   * assertNotSuspendingTransaction guards this blocking call against being made from inside Room's
   * suspending transaction.
   */
  @Override
  public long insert(final PostEntity post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPostEntity.insertAndReturnId(post);
      // Without setTransactionSuccessful before endTransaction, the transaction would roll back
      // and the insert would be discarded even though no exception occurred.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets synced_at of one post. A missing or null key updates no row and raises no error.
   */
  @Override
  public void updateSyncedAtForPost(final String postKey, final long syncedAt) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; the finally block both ends the transaction
    // and releases the statement, so neither leaks if executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncedAtForPost.acquire();
    _stmt.bindLong(1, syncedAt);
    if (postKey == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, postKey);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so callers cannot tell whether the post existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncedAtForPost.release(_stmt);
    }
  }

  /**
   * Writes one image with OR REPLACE in its own transaction.
   */
  @Override
  public void insertImage(final PostImageEntity image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostImageEntity.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes in one transaction: if any row fails, endTransaction runs without the
   * success mark and every image from this call is rolled back. An empty list writes nothing.
   */
  @Override
  public void insertImages(final List<PostImageEntity> images) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostImageEntity.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs PostDao's own upsert body inside one transaction so all of its writes commit together, or
   * none do if it throws. Unlike the single-statement methods, these wrappers do not assert
   * against a suspending transaction.
   */
  @Override
  public void upsert(final PostEntity entity) {
    __db.beginTransaction();
    try {
      PostDao_Impl.super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps PostDao's insertForCreate so the post and its text links, whatever that body writes, are
   * committed as one unit.
   */
  @Override
  public void insertForCreate(final PostEntity postEntity,
      final List<PostTextLinkEntity> textLinkEntities) {
    __db.beginTransaction();
    try {
      PostDao_Impl.super.insertForCreate(postEntity, textLinkEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps PostDao's pruneAndInsert. Any deletes and inserts in that body share one transaction, so
   * a failure part-way through leaves the earlier state intact.
   */
  @Override
  public void pruneAndInsert(final PostEntity post, final List<PostImageEntity> images,
      final List<PostTextLinkEntity> links, final List<PostCommentEntity> solvingComments) {
    __db.beginTransaction();
    try {
      PostDao_Impl.super.pruneAndInsert(post, images, links, solvingComments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the upsert wrapper: the superclass body for all posts runs in one transaction.
   */
  @Override
  public void upsert(final List<PostEntity> posts) {
    __db.beginTransaction();
    try {
      PostDao_Impl.super.upsert(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps PostDao's upsertPostVote so any read-then-write sequence in its body runs inside one
   * transaction.
   */
  @Override
  public void upsertPostVote(final PostVoteEntity vote) {
    __db.beginTransaction();
    try {
      PostDao_Impl.super.upsertPostVote(vote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps PostDao's insertPostCommentForCreation in one transaction together with the viewCnt
   * argument it passes on.
   */
  @Override
  public void insertPostCommentForCreation(final PostCommentEntity postComment, final long viewCnt) {
    __db.beginTransaction();
    try {
      PostDao_Impl.super.insertPostCommentForCreation(postComment, viewCnt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skips the vote because of a conflict, in which
   * case the stored vote keeps its old value and synced_at.
   */
  @Override
  public long insertPostVoteIfNotExists(final PostVoteEntity vote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPostVoteEntity.insertAndReturnId(vote);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one id per input post, in input order, with -1 for each skipped key. For example,
   * inserting a new post A and an already stored post B yields [idOfA, -1]. All rows share one
   * transaction.
   */
  @Override
  public List<Long> insert(final List<PostEntity> posts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfPostEntity.insertAndReturnIdsList(posts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all links with OR REPLACE in one transaction, so a failure rolls back every link from
   * this call.
   */
  @Override
  public void insertTextLinks(final List<PostTextLinkEntity> links) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostTextLinkEntity.insert(links);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the stored post whose key equals post.key; the other fields of the passed entity are
   * ignored.
   */
  @Override
  public void delete(final PostEntity post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPostEntity.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the key delete for each entity inside this single transaction, so either
   * all listed posts go or none do.
   */
  @Override
  public void delete(final List<PostEntity> posts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPostEntity.handleMultiple(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each post is updated by its own key in one shared transaction. Posts with no stored row are
   * skipped without error, and an abort on any of them rolls back the whole batch.
   */
  @Override
  public void update(final List<PostEntity> posts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPostEntity.handleMultiple(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-post form of update; it changes nothing if no row has this key.
   */
  @Override
  public void update(final PostEntity post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPostEntity.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes vote and synced_at of an existing vote row; no row is created when none matches.
   */
  @Override
  public void updatePostVote(final String postKey, final String userId, final int vote,
      final long syncedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePostVote.acquire();
    // Bind positions follow the SQL order: vote, synced_at, then the two WHERE values. Swapping
    // them would write the user id into the filter for the post key.
    _stmt.bindLong(1, vote);
    _stmt.bindLong(2, syncedAt);
    if (postKey == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, postKey);
    }
    if (userId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePostVote.release(_stmt);
    }
  }

  /**
   * Overwrites solve_comments of one post with the given raw string. A null string stores NULL,
   * and a null key matches nothing.
   */
  @Override
  public void setAnswerComments(final String postKey, final String answerComments) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAnswerComments.acquire();
    if (answerComments == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, answerComments);
    }
    if (postKey == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, postKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAnswerComments.release(_stmt);
    }
  }

  /**
   * Key-based delete through the shared statement; same effect as delete(PostEntity) but needs
   * only the key.
   */
  @Override
  public void delete(final String postKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (postKey == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, postKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Writes the post, its links and its comments in that order inside one transaction, all with OR
   * REPLACE. If any write throws, none of the three survives.
   */
  @Override
  public void insert(final PostEntity post, final List<PostTextLinkEntity> links,
      final List<PostCommentEntity> comments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostEntity_1.insert(post);
      __insertionAdapterOfPostTextLinkEntity.insert(links);
      __insertionAdapterOfPostCommentEntity.insert(comments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one post-to-comment link; a null for either key binds NULL, which matches no row.
   */
  @Override
  public void deletePostComment(final String postKey, final String commentKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostComment.acquire();
    if (postKey == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, postKey);
    }
    if (commentKey == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, commentKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePostComment.release(_stmt);
    }
  }

  /**
   * Uses the OR IGNORE comment adapter, so a conflicting row already stored is kept and this one
   * is dropped.
   */
  @Override
  public void insert(final PostCommentEntity comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostCommentEntity_1.insert(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes only the placeholder images of one post and leaves its real images in place.
   */
  @Override
  public void deletePlaceholderImages(final String postKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaceholderImages.acquire();
    if (postKey == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, postKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlaceholderImages.release(_stmt);
    }
  }

  /**
   * Prunes posts synced strictly before the given time; with 5000, rows with synced_at 4999 or
   * less are removed.
   */
  @Override
  public void deleteNotSyncedSince(final long tsLastSyncOfPosts) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotSyncedSince.acquire();
    _stmt.bindLong(1, tsLastSyncOfPosts);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotSyncedSince.release(_stmt);
    }
  }

  /**
   * Same strict prune for votes, with a separate timestamp so posts and votes can be synced on
   * different schedules.
   */
  @Override
  public void deleteVotesNotSyncedSince(final long tsLastSyncOfVotes) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVotesNotSyncedSince.acquire();
    _stmt.bindLong(1, tsLastSyncOfVotes);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVotesNotSyncedSince.release(_stmt);
    }
  }

  /**
   * Clears the post table in one transaction. Text links, images, comments and votes are not
   * removed by this statement.
   */
  @Override
  public void deleteAllPosts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPosts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPosts.release(_stmt);
    }
  }

  /**
   * Loads every post with its text links, images and comment links. The post rows and the three
   * child queries all run inside one transaction, so they see the same database state.
   */
  @Override
  public List<PostData> getAll() {
    final String _sql = "SELECT * FROM post";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole result is read inside the transaction opened above, so the child queries issued
      // later in this method match these post rows.
      final Cursor _cursor = DBUtil.query(__db, _statement, true);
      try {
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
        final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
        final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
        final int _cursorIndexOfSolvingComments = CursorUtil.getColumnIndexOrThrow(_cursor, "solve_comments");
        final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
        // One map per child table, keyed by post key. Each list starts empty and is filled by the
        // matching fetch-relationship helper.
        final ArrayMap<String, ArrayList<PostTextLinkEntity>> _collectionTextLinkEntities = new ArrayMap<String, ArrayList<PostTextLinkEntity>>();
        final ArrayMap<String, ArrayList<PostImageEntity>> _collectionImageEntities = new ArrayMap<String, ArrayList<PostImageEntity>>();
        final ArrayMap<String, ArrayList<PostCommentEntity>> _collectionCommentEntities = new ArrayMap<String, ArrayList<PostCommentEntity>>();
        // First pass: register every non-null key once. A key seen on several rows reuses the list
        // already in the map, so duplicates share one list.
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            ArrayList<PostTextLinkEntity> _tmpTextLinkEntitiesCollection = _collectionTextLinkEntities.get(_tmpKey);
            if (_tmpTextLinkEntitiesCollection == null) {
              _tmpTextLinkEntitiesCollection = new ArrayList<PostTextLinkEntity>();
              _collectionTextLinkEntities.put(_tmpKey, _tmpTextLinkEntitiesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            ArrayList<PostImageEntity> _tmpImageEntitiesCollection = _collectionImageEntities.get(_tmpKey_1);
            if (_tmpImageEntitiesCollection == null) {
              _tmpImageEntitiesCollection = new ArrayList<PostImageEntity>();
              _collectionImageEntities.put(_tmpKey_1, _tmpImageEntitiesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
            ArrayList<PostCommentEntity> _tmpCommentEntitiesCollection = _collectionCommentEntities.get(_tmpKey_2);
            if (_tmpCommentEntitiesCollection == null) {
              _tmpCommentEntitiesCollection = new ArrayList<PostCommentEntity>();
              _collectionCommentEntities.put(_tmpKey_2, _tmpCommentEntitiesCollection);
            }
          }
        }
        // Rewinds to before the first row so that the second loop can walk the same rows again
        // from the start.
        _cursor.moveToPosition(-1);
        // Each helper runs one query per chunk of keys and appends the child rows into the lists
        // registered above. This is why the map lists must exist before this call.
        __fetchRelationshippostTextLinkAscomRobPlantixRepositoriesCommunityPostTextLinkEntity(_collectionTextLinkEntities);
        __fetchRelationshippostImageAscomRobPlantixRepositoriesCommunityPostImageEntity(_collectionImageEntities);
        __fetchRelationshippostCommentAscomRobPlantixRepositoriesCommunityPostCommentEntity(_collectionCommentEntities);
        // The result list is sized from the row count, so it holds exactly one PostData per post
        // row.
        final List<PostData> _result = new ArrayList<PostData>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          PostEntity _item;
          // The PostEntity is null only when every column of the row is NULL; otherwise it is
          // built even if some fields are NULL.
          if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfUpvoteCount) && _cursor.isNull(_cursorIndexOfDownvoteCount) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfSolvingComments) && _cursor.isNull(_cursorIndexOfViewCount) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpCreator;
            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final List<String> _tmpTags;
            // Turns the stored tags string back into a list with StringListConverter.fromString.
            _tmpTags = StringListConverter.fromString(_cursor.getString(_cursorIndexOfTags));
            final int _tmpUpvoteCount;
            _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
            final int _tmpDownvoteCount;
            _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final List<String> _tmpSolvingComments;
            _tmpSolvingComments = StringListConverter.fromString(_cursor.getString(_cursorIndexOfSolvingComments));
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item = new PostEntity(_tmpKey_3,_tmpCreator,_tmpTitle,_tmpText,_tmpTags,_tmpUpvoteCount,_tmpDownvoteCount,_tmpIsDeleted,_tmpSolvingComments,_tmpViewCount,_tmpCreatedAt,_tmpSyncedAt);
          }  else  {
            _item = null;
          }
          // A row with a NULL key gets no map entry and falls back to a new empty list below, so
          // PostData never carries a null child list.
          ArrayList<PostTextLinkEntity> _tmpTextLinkEntitiesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
            _tmpTextLinkEntitiesCollection_1 = _collectionTextLinkEntities.get(_tmpKey_4);
          } else  {
            _tmpTextLinkEntitiesCollection_1 = null;
          }
          if (_tmpTextLinkEntitiesCollection_1 == null) {
            _tmpTextLinkEntitiesCollection_1 = new ArrayList<PostTextLinkEntity>();
          }
          ArrayList<PostImageEntity> _tmpImageEntitiesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfKey);
            _tmpImageEntitiesCollection_1 = _collectionImageEntities.get(_tmpKey_5);
          } else  {
            _tmpImageEntitiesCollection_1 = null;
          }
          if (_tmpImageEntitiesCollection_1 == null) {
            _tmpImageEntitiesCollection_1 = new ArrayList<PostImageEntity>();
          }
          ArrayList<PostCommentEntity> _tmpCommentEntitiesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_6 = _cursor.getString(_cursorIndexOfKey);
            _tmpCommentEntitiesCollection_1 = _collectionCommentEntities.get(_tmpKey_6);
          } else  {
            _tmpCommentEntitiesCollection_1 = null;
          }
          if (_tmpCommentEntitiesCollection_1 == null) {
            _tmpCommentEntitiesCollection_1 = new ArrayList<PostCommentEntity>();
          }
          final PostData _item_1 = new PostData();
          _item_1.post = _item;
          _item_1.textLinkEntities = _tmpTextLinkEntitiesCollection_1;
          _item_1.imageEntities = _tmpImageEntitiesCollection_1;
          _item_1.commentEntities = _tmpCommentEntitiesCollection_1;
          _result.add(_item_1);
        }
        // Marking success commits the read-only transaction. The cursor is closed and the
        // statement released in the inner finally before endTransaction runs in the outer one.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData for one post with its children. Room re-runs the callable whenever the post,
   * post_text_link, post_image or post_comment table changes, and emits null while no post has
   * this key.
   */
  @Override
  public LiveData<PostData> getPostDataFor(final String postKey) {
    final String _sql = "SELECT * FROM post WHERE `key` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postKey);
    }
    // The table list decides which writes trigger a refresh; a change to post_vote does not. The
    // true flag makes Room run the callable inside a transaction, which the callable also begins
    // itself.
    return __db.getInvalidationTracker().createLiveData(new String[] {"post_text_link","post_image","post_comment","post"}, true, new Callable<PostData>() {
      @Override
      public PostData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
            final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfSolvingComments = CursorUtil.getColumnIndexOrThrow(_cursor, "solve_comments");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final ArrayMap<String, ArrayList<PostTextLinkEntity>> _collectionTextLinkEntities = new ArrayMap<String, ArrayList<PostTextLinkEntity>>();
            final ArrayMap<String, ArrayList<PostImageEntity>> _collectionImageEntities = new ArrayMap<String, ArrayList<PostImageEntity>>();
            final ArrayMap<String, ArrayList<PostCommentEntity>> _collectionCommentEntities = new ArrayMap<String, ArrayList<PostCommentEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                ArrayList<PostTextLinkEntity> _tmpTextLinkEntitiesCollection = _collectionTextLinkEntities.get(_tmpKey);
                if (_tmpTextLinkEntitiesCollection == null) {
                  _tmpTextLinkEntitiesCollection = new ArrayList<PostTextLinkEntity>();
                  _collectionTextLinkEntities.put(_tmpKey, _tmpTextLinkEntitiesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                ArrayList<PostImageEntity> _tmpImageEntitiesCollection = _collectionImageEntities.get(_tmpKey_1);
                if (_tmpImageEntitiesCollection == null) {
                  _tmpImageEntitiesCollection = new ArrayList<PostImageEntity>();
                  _collectionImageEntities.put(_tmpKey_1, _tmpImageEntitiesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
                ArrayList<PostCommentEntity> _tmpCommentEntitiesCollection = _collectionCommentEntities.get(_tmpKey_2);
                if (_tmpCommentEntitiesCollection == null) {
                  _tmpCommentEntitiesCollection = new ArrayList<PostCommentEntity>();
                  _collectionCommentEntities.put(_tmpKey_2, _tmpCommentEntitiesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshippostTextLinkAscomRobPlantixRepositoriesCommunityPostTextLinkEntity(_collectionTextLinkEntities);
            __fetchRelationshippostImageAscomRobPlantixRepositoriesCommunityPostImageEntity(_collectionImageEntities);
            __fetchRelationshippostCommentAscomRobPlantixRepositoriesCommunityPostCommentEntity(_collectionCommentEntities);
            // Child lists are collected for all returned rows, but only the first row becomes the
            // result; with unique keys there is at most one.
            final PostData _result;
            if(_cursor.moveToFirst()) {
              PostEntity _tmpPost;
              if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfUpvoteCount) && _cursor.isNull(_cursorIndexOfDownvoteCount) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfSolvingComments) && _cursor.isNull(_cursorIndexOfViewCount) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                final String _tmpKey_3;
                _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                final List<String> _tmpTags;
                _tmpTags = StringListConverter.fromString(_cursor.getString(_cursorIndexOfTags));
                final int _tmpUpvoteCount;
                _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
                final int _tmpDownvoteCount;
                _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
                final boolean _tmpIsDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
                final List<String> _tmpSolvingComments;
                _tmpSolvingComments = StringListConverter.fromString(_cursor.getString(_cursorIndexOfSolvingComments));
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                _tmpPost = new PostEntity(_tmpKey_3,_tmpCreator,_tmpTitle,_tmpText,_tmpTags,_tmpUpvoteCount,_tmpDownvoteCount,_tmpIsDeleted,_tmpSolvingComments,_tmpViewCount,_tmpCreatedAt,_tmpSyncedAt);
              }  else  {
                _tmpPost = null;
              }
              ArrayList<PostTextLinkEntity> _tmpTextLinkEntitiesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
                _tmpTextLinkEntitiesCollection_1 = _collectionTextLinkEntities.get(_tmpKey_4);
              } else  {
                _tmpTextLinkEntitiesCollection_1 = null;
              }
              if (_tmpTextLinkEntitiesCollection_1 == null) {
                _tmpTextLinkEntitiesCollection_1 = new ArrayList<PostTextLinkEntity>();
              }
              ArrayList<PostImageEntity> _tmpImageEntitiesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfKey);
                _tmpImageEntitiesCollection_1 = _collectionImageEntities.get(_tmpKey_5);
              } else  {
                _tmpImageEntitiesCollection_1 = null;
              }
              if (_tmpImageEntitiesCollection_1 == null) {
                _tmpImageEntitiesCollection_1 = new ArrayList<PostImageEntity>();
              }
              ArrayList<PostCommentEntity> _tmpCommentEntitiesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_6 = _cursor.getString(_cursorIndexOfKey);
                _tmpCommentEntitiesCollection_1 = _collectionCommentEntities.get(_tmpKey_6);
              } else  {
                _tmpCommentEntitiesCollection_1 = null;
              }
              if (_tmpCommentEntitiesCollection_1 == null) {
                _tmpCommentEntitiesCollection_1 = new ArrayList<PostCommentEntity>();
              }
              _result = new PostData();
              _result.post = _tmpPost;
              _result.textLinkEntities = _tmpTextLinkEntitiesCollection_1;
              _result.imageEntities = _tmpImageEntitiesCollection_1;
              _result.commentEntities = _tmpCommentEntitiesCollection_1;
            } else {
              // No matching post gives null rather than an empty PostData, so observers must
              // handle null.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query object is shared by every re-run of the callable and released only when
      // this callable is finalized, not after each query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot blocking form of getPostDataFor: same two-pass load and child fetches inside one
   * transaction, returning null when no post has the key.
   */
  @Override
  public PostData getPostDataSyncFor(final String postKey) {
    final String _sql = "SELECT * FROM post WHERE `key` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postKey);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside the transaction started above, so the three child queries see the same data as
      // this post query.
      final Cursor _cursor = DBUtil.query(__db, _statement, true);
      try {
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
        final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
        final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
        final int _cursorIndexOfSolvingComments = CursorUtil.getColumnIndexOrThrow(_cursor, "solve_comments");
        final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
        final ArrayMap<String, ArrayList<PostTextLinkEntity>> _collectionTextLinkEntities = new ArrayMap<String, ArrayList<PostTextLinkEntity>>();
        final ArrayMap<String, ArrayList<PostImageEntity>> _collectionImageEntities = new ArrayMap<String, ArrayList<PostImageEntity>>();
        final ArrayMap<String, ArrayList<PostCommentEntity>> _collectionCommentEntities = new ArrayMap<String, ArrayList<PostCommentEntity>>();
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            ArrayList<PostTextLinkEntity> _tmpTextLinkEntitiesCollection = _collectionTextLinkEntities.get(_tmpKey);
            if (_tmpTextLinkEntitiesCollection == null) {
              _tmpTextLinkEntitiesCollection = new ArrayList<PostTextLinkEntity>();
              _collectionTextLinkEntities.put(_tmpKey, _tmpTextLinkEntitiesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            ArrayList<PostImageEntity> _tmpImageEntitiesCollection = _collectionImageEntities.get(_tmpKey_1);
            if (_tmpImageEntitiesCollection == null) {
              _tmpImageEntitiesCollection = new ArrayList<PostImageEntity>();
              _collectionImageEntities.put(_tmpKey_1, _tmpImageEntitiesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
            ArrayList<PostCommentEntity> _tmpCommentEntitiesCollection = _collectionCommentEntities.get(_tmpKey_2);
            if (_tmpCommentEntitiesCollection == null) {
              _tmpCommentEntitiesCollection = new ArrayList<PostCommentEntity>();
              _collectionCommentEntities.put(_tmpKey_2, _tmpCommentEntitiesCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshippostTextLinkAscomRobPlantixRepositoriesCommunityPostTextLinkEntity(_collectionTextLinkEntities);
        __fetchRelationshippostImageAscomRobPlantixRepositoriesCommunityPostImageEntity(_collectionImageEntities);
        __fetchRelationshippostCommentAscomRobPlantixRepositoriesCommunityPostCommentEntity(_collectionCommentEntities);
        final PostData _result;
        if(_cursor.moveToFirst()) {
          PostEntity _tmpPost;
          if (!(_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfUpvoteCount) && _cursor.isNull(_cursorIndexOfDownvoteCount) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfSolvingComments) && _cursor.isNull(_cursorIndexOfViewCount) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpCreator;
            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final List<String> _tmpTags;
            _tmpTags = StringListConverter.fromString(_cursor.getString(_cursorIndexOfTags));
            final int _tmpUpvoteCount;
            _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
            final int _tmpDownvoteCount;
            _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final List<String> _tmpSolvingComments;
            _tmpSolvingComments = StringListConverter.fromString(_cursor.getString(_cursorIndexOfSolvingComments));
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _tmpPost = new PostEntity(_tmpKey_3,_tmpCreator,_tmpTitle,_tmpText,_tmpTags,_tmpUpvoteCount,_tmpDownvoteCount,_tmpIsDeleted,_tmpSolvingComments,_tmpViewCount,_tmpCreatedAt,_tmpSyncedAt);
          }  else  {
            _tmpPost = null;
          }
          ArrayList<PostTextLinkEntity> _tmpTextLinkEntitiesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
            _tmpTextLinkEntitiesCollection_1 = _collectionTextLinkEntities.get(_tmpKey_4);
          } else  {
            _tmpTextLinkEntitiesCollection_1 = null;
          }
          if (_tmpTextLinkEntitiesCollection_1 == null) {
            _tmpTextLinkEntitiesCollection_1 = new ArrayList<PostTextLinkEntity>();
          }
          ArrayList<PostImageEntity> _tmpImageEntitiesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfKey);
            _tmpImageEntitiesCollection_1 = _collectionImageEntities.get(_tmpKey_5);
          } else  {
            _tmpImageEntitiesCollection_1 = null;
          }
          if (_tmpImageEntitiesCollection_1 == null) {
            _tmpImageEntitiesCollection_1 = new ArrayList<PostImageEntity>();
          }
          ArrayList<PostCommentEntity> _tmpCommentEntitiesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_6 = _cursor.getString(_cursorIndexOfKey);
            _tmpCommentEntitiesCollection_1 = _collectionCommentEntities.get(_tmpKey_6);
          } else  {
            _tmpCommentEntitiesCollection_1 = null;
          }
          if (_tmpCommentEntitiesCollection_1 == null) {
            _tmpCommentEntitiesCollection_1 = new ArrayList<PostCommentEntity>();
          }
          _result = new PostData();
          _result.post = _tmpPost;
          _result.textLinkEntities = _tmpTextLinkEntitiesCollection_1;
          _result.imageEntities = _tmpImageEntitiesCollection_1;
          _result.commentEntities = _tmpCommentEntitiesCollection_1;
        } else {
          // No row means null; callers receive no PostData at all rather than one with empty
          // lists.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads only the post row, with no transaction and no children. Unlike the PostData reads, it
   * builds the entity from the first row without the all-columns-NULL check.
   */
  @Override
  public PostEntity getPostEntitySyncFor(final String postKey) {
    final String _sql = "SELECT * FROM post WHERE `key` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postKey);
    }
    __db.assertNotSuspendingTransaction();
    // A single query needs no transaction here, since no second query has to agree with it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
      final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfSolvingComments = CursorUtil.getColumnIndexOrThrow(_cursor, "solve_comments");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final PostEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final List<String> _tmpTags;
        _tmpTags = StringListConverter.fromString(_cursor.getString(_cursorIndexOfTags));
        final int _tmpUpvoteCount;
        _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
        final int _tmpDownvoteCount;
        _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final List<String> _tmpSolvingComments;
        _tmpSolvingComments = StringListConverter.fromString(_cursor.getString(_cursorIndexOfSolvingComments));
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _result = new PostEntity(_tmpKey,_tmpCreator,_tmpTitle,_tmpText,_tmpTags,_tmpUpvoteCount,_tmpDownvoteCount,_tmpIsDeleted,_tmpSolvingComments,_tmpViewCount,_tmpCreatedAt,_tmpSyncedAt);
      } else {
        // Returns null when no post has the key, including when the key is null, because key =
        // NULL never matches.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts posts with this key. COUNT(*) normally returns one row, so the 0 fallback applies only
   * if the cursor is empty; a null key counts 0.
   */
  @Override
  public int countPostWhereKey(final String postKey) {
    final String _sql = "SELECT COUNT(*) FROM post WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits up to amount post keys of one creator created strictly after graterThen, newest first.
   * Only changes to the post table trigger a re-query.
   */
  @Override
  public LiveData<List<String>> getPostKeysForCreatorOrderedByDate(final String creator,
      final long graterThen, final int amount) {
    // created_at > ? excludes the boundary: with graterThen 100, a post created at 100 is left out
    // and one at 101 is included. In SQLite, a negative LIMIT means no limit.
    final String _sql = "SELECT `key` FROM post WHERE creator_uid ==? AND created_at > ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (creator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, creator);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, graterThen);
    _argIndex = 3;
    _statement.bindLong(_argIndex, amount);
    // The false flag means the callable runs without a Room-managed transaction; this query
    // touches only one table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"post"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A NULL key is kept as a null entry, so the list length always equals the number of
            // matching rows.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches the vote of one user on one post and re-queries on any change to post_vote. Emits null
   * while no such vote exists.
   */
  @Override
  public LiveData<PostVoteEntity> getPostVoteFor(final String postKey, final String userId) {
    final String _sql = "SELECT * FROM post_vote WHERE post_key == ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (postKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postKey);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"post_vote"}, false, new Callable<PostVoteEntity>() {
      @Override
      public PostVoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final PostVoteEntity _result;
          // Only the first matching row is used, so if several votes exist for this pair, the rest
          // are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpPostKey;
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpVote;
            _tmpVote = _cursor.getInt(_cursorIndexOfVote);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            // The constructor takes no id, so the id is assigned afterwards from the id column,
            // read as an int.
            _result = new PostVoteEntity(_tmpPostKey,_tmpUserId,_tmpVote,_tmpSyncedAt);
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared bound query once the callable is finalized, after the LiveData can no
      // longer re-run it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of getPostVoteFor: one query, first match or null, with the id set after
   * construction.
   */
  @Override
  public PostVoteEntity getPostVoteSyncFor(final String postKey, final String userId) {
    final String _sql = "SELECT * FROM post_vote WHERE post_key == ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (postKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postKey);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final PostVoteEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPostKey;
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final int _tmpVote;
        _tmpVote = _cursor.getInt(_cursorIndexOfVote);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _result = new PostVoteEntity(_tmpPostKey,_tmpUserId,_tmpVote,_tmpSyncedAt);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every post-to-comment link across all posts, with no filtering or ordering, each with
   * its stored id.
   */
  @Override
  public List<PostCommentEntity> getAllPostComments() {
    final String _sql = "SELECT * FROM post_comment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_key");
      final List<PostCommentEntity> _result = new ArrayList<PostCommentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PostCommentEntity _item;
        final String _tmpPostKey;
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
        final String _tmpCommentKey;
        _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey);
        _item = new PostCommentEntity(_tmpPostKey,_tmpCommentKey);
        // The id is not a constructor argument, so it is written into the field after the entity
        // is built.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored image across all posts, placeholders included, in whatever order SQLite
   * returns them.
   */
  @Override
  public List<PostImageEntity> getAllImages() {
    final String _sql = "SELECT * FROM post_image";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_placeholder");
      final List<PostImageEntity> _result = new ArrayList<PostImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PostImageEntity _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpPostKey;
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
        final double _tmpPosition;
        _tmpPosition = _cursor.getDouble(_cursorIndexOfPosition);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpIsPlaceholder;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlaceholder);
        // Any nonzero stored flag reads back as a placeholder, matching the 1/0 encoding used on
        // insert.
        _tmpIsPlaceholder = _tmp != 0;
        _item = new PostImageEntity(_tmpKey,_tmpPostKey,_tmpPosition,_tmpUrl,_tmpIsPlaceholder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored text link across all posts, with all seven columns mapped back into the
   * entity.
   */
  @Override
  public List<PostTextLinkEntity> getAllTextLinks() {
    final String _sql = "SELECT * FROM post_text_link";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final List<PostTextLinkEntity> _result = new ArrayList<PostTextLinkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PostTextLinkEntity _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpPostKey;
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        final int _tmpStart;
        _tmpStart = _cursor.getInt(_cursorIndexOfStart);
        final int _tmpEnd;
        _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
        _item = new PostTextLinkEntity(_tmpKey,_tmpPostKey,_tmpText,_tmpItemId,_tmpItemType,_tmpStart,_tmpEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the given per-key lists with the post_comment rows whose post_key is a map key. It
   * writes into the existing list objects, so callers see the results through their own map, and
   * an empty map runs no query.
   */
  public final void __fetchRelationshippostCommentAscomRobPlantixRepositoriesCommunityPostCommentEntity(final ArrayMap<String, ArrayList<PostCommentEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      // recursively fetch result maps that handle at most MAX_BIND_PARAMETER_CNT items each
      ArrayMap<String, ArrayList<PostCommentEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PostCommentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // Splits an oversized key set into chunks of at most MAX_BIND_PARAMETER_CNT keys, because
      // each key becomes one bind parameter. For example, if the limit is 999, 2000 keys are
      // queried as 999, 999 and 2.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The chunk map holds the same list objects as the outer map, so rows added during the
        // recursive call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippostCommentAscomRobPlantixRepositoriesCommunityPostCommentEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PostCommentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the last, partly filled chunk; without this, keys left over after the last full
      // chunk would get no children.
      if(_tmpIndex > 0) {
        __fetchRelationshippostCommentAscomRobPlantixRepositoriesCommunityPostCommentEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Builds one IN clause with a placeholder per key, for example IN (?,?,?) for three keys, then
    // binds the keys in key-set order.
    _stringBuilder.append("SELECT `id`,`post_key`,`comment_key` FROM `post_comment` WHERE `post_key` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // columnIndex of the key in th result set
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "post_key");
      // Returns without filling anything if the result has no post_key column. The finally block
      // still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_key");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose post_key is not in this map are skipped, so a list only ever receives its
          // own post's comments.
          final ArrayList<PostCommentEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PostCommentEntity _item_1;
            final String _tmpPostKey;
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
            final String _tmpCommentKey;
            _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey);
            _item_1 = new PostCommentEntity(_tmpPostKey,_tmpCommentKey);
            _item_1.id = _cursor.getInt(_cursorIndexOfId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same chunking, IN query and list filling as the comment helper, applied to post_image rows
   * grouped by post_key.
   */
  public final void __fetchRelationshippostImageAscomRobPlantixRepositoriesCommunityPostImageEntity(final ArrayMap<String, ArrayList<PostImageEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      // recursively fetch result maps that handle at most MAX_BIND_PARAMETER_CNT items each
      ArrayMap<String, ArrayList<PostImageEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PostImageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // Recursing with a chunk at the limit makes the inner call skip this branch and query
          // directly.
          __fetchRelationshippostImageAscomRobPlantixRepositoriesCommunityPostImageEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PostImageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippostImageAscomRobPlantixRepositoriesCommunityPostImageEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `key`,`post_key`,`position`,`url`,`is_placeholder` FROM `post_image` WHERE `post_key` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // columnIndex of the key in th result set
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "post_key");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_placeholder");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Each image is appended to the list of its post. Rows arrive in SQLite's order, not
          // sorted by position.
          final ArrayList<PostImageEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PostImageEntity _item_1;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpPostKey;
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
            final double _tmpPosition;
            _tmpPosition = _cursor.getDouble(_cursorIndexOfPosition);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final boolean _tmpIsPlaceholder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlaceholder);
            _tmpIsPlaceholder = _tmp != 0;
            _item_1 = new PostImageEntity(_tmpKey_1,_tmpPostKey,_tmpPosition,_tmpUrl,_tmpIsPlaceholder);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same chunking, IN query and list filling as the other two helpers, applied to post_text_link
   * rows grouped by post_key.
   */
  public final void __fetchRelationshippostTextLinkAscomRobPlantixRepositoriesCommunityPostTextLinkEntity(final ArrayMap<String, ArrayList<PostTextLinkEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT)  {
      // recursively fetch result maps that handle at most MAX_BIND_PARAMETER_CNT items each
      ArrayMap<String, ArrayList<PostTextLinkEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PostTextLinkEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippostTextLinkAscomRobPlantixRepositoriesCommunityPostTextLinkEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PostTextLinkEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippostTextLinkAscomRobPlantixRepositoriesCommunityPostTextLinkEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects all seven link columns explicitly, so the column indexes resolved below always exist
    // in this result.
    _stringBuilder.append("SELECT `key`,`post_key`,`text`,`item_id`,`item_type`,`start`,`end` FROM `post_text_link` WHERE `post_key` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // columnIndex of the key in th result set
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "post_key");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A null lookup means the row's post_key is not in this chunk's map, and the row is
          // skipped.
          final ArrayList<PostTextLinkEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PostTextLinkEntity _item_1;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpPostKey;
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final int _tmpItemType;
            _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
            _item_1 = new PostTextLinkEntity(_tmpKey_1,_tmpPostKey,_tmpText,_tmpItemId,_tmpItemType,_tmpStart,_tmpEnd);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
