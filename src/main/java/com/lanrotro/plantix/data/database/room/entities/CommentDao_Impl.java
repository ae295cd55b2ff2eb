/*
 * Stores and loads comments, their images, text links and votes in the Room database. The
 * constructor builds the insert, update and delete adapters and the shared single-statement
 * queries once, and every method then reuses them. Each write runs in a transaction on the shared
 * `__db`, so a multi-step write commits or rolls back as a unit. Reads that return `CommentData`
 * run in three steps: they first collect the comment keys from the cursor, then fill image and
 * text-link lists through two batched `IN` fetchers, and finally rewind the cursor to assemble the
 * results. The `LiveData` readers keep their bound query and run it again whenever the
 * invalidation tracker reports a change to one of the tables they watch.
 */
package com.lanrotro.plantix.data.database.room.entities;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class CommentDao_Impl extends CommentDao {
  /**
   * The single database handle that every adapter, shared statement and query in this class is
   * bound to, and on which each method begins and ends its transaction.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter with `OR IGNORE`: if a comment's key already exists, the stored row is left
   * unchanged and `insertAndReturnId` yields -1 for that entity. It is used only by the single and
   * list `insert` overloads for comments.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCommentEntity;

  /**
   * Insert adapter with `OR REPLACE`. It backs only the combined comment-plus-links inserts, so
   * there a comment whose key already exists overwrites the stored row instead of being skipped.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCommentEntity_1;

  /**
   * Image insert adapter with `OR REPLACE`. It is used by `insertImage` and the three-argument
   * `insert`, so re-inserting an image with the same key replaces it.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCommentImageEntity;

  /**
   * Text-link insert adapter with `OR REPLACE`, shared by both combined `insert` overloads.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCommentTextLinkEntity;

  /**
   * Vote insert adapter with `OR IGNORE`; an id of 0 is turned into NULL in its SQL (see
   * `createQuery`).
   */
  public final EntityInsertionAdapter __insertionAdapterOfCommentVoteEntity;

  /**
   * Deletes one comment row chosen by the entity's `key`; no other fields of the entity are read.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCommentEntity;

  /**
   * Rewrites every column of the comment row whose key matches the entity's key.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfCommentEntity;

  /**
   * Shared statement behind `delete(String)`; it is acquired, bound and released on each call
   * rather than compiled each time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Shared statement that removes comments whose `synced_at` is earlier than a given time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteCommentNotSyncedSince;

  /**
   * Shared statement that removes votes whose `synced_at` is earlier than a given time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteCommentVotesNotSyncedSince;

  /**
   * Shared statement that changes the vote value and sync time of an existing vote row.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateCommentVote;

  /**
   * Shared statement that marks one comment of a post as the answer and clears the flag on the
   * post's other comments.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetAsAnswer;

  /**
   * Shared statement that removes only the placeholder images of one comment.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePlaceholderImages;

  /**
   * Creates every adapter and shared statement against the same `__db`, so later calls only bind
   * values and execute. Nothing here touches the database tables themselves.
   */
  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentEntity = new EntityInsertionAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the bind indices used below: `key` is 1 and so on up
        // to `synced_at` at 13. Adding or moving a column means renumbering every `bind` call.
        return "INSERT OR IGNORE INTO `comment`(`key`,`creator_uid`,`post_key`,`parent_comment_key`,`text`,`upvote_ctn`,`downvote_ctn`,`view_ctn`,`sub_comment_ctn`,`is_answer`,`deleted`,`created_at`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        // Nullable string fields are bound with `bindNull`, because the Android SQLite binding API
        // rejects a null string passed to `bindString`.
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
        if (value.postKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.postKey);
        }
        if (value.parentCommentKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.parentCommentKey);
        }
        if (value.text == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.text);
        }
        // The four count fields are bound as integers at indices 6 to 9, in the same order as the
        // column list.
        stmt.bindLong(6, value.upvoteCount);
        stmt.bindLong(7, value.downvoteCount);
        stmt.bindLong(8, value.viewCount);
        stmt.bindLong(9, value.subCommentCount);
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers below turn any non-zero value back into
        // `true`.
        _tmp = value.isAnswer ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // Both timestamps are bound as longs. `synced_at` is what the `NotSyncedSince` deletions
        // compare against.
        stmt.bindLong(12, value.createdAt);
        stmt.bindLong(13, value.syncedAt);
      }
    };
    this.__insertionAdapterOfCommentEntity_1 = new EntityInsertionAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the `OR IGNORE` adapter above. The only difference is that a
        // key conflict makes SQLite delete the old row and insert this one.
        return "INSERT OR REPLACE INTO `comment`(`key`,`creator_uid`,`post_key`,`parent_comment_key`,`text`,`upvote_ctn`,`downvote_ctn`,`view_ctn`,`sub_comment_ctn`,`is_answer`,`deleted`,`created_at`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        // Binding here mirrors the `OR IGNORE` adapter index for index, so a change to the column
        // list has to be made in both places.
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
        if (value.postKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.postKey);
        }
        if (value.parentCommentKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.parentCommentKey);
        }
        if (value.text == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.text);
        }
        stmt.bindLong(6, value.upvoteCount);
        stmt.bindLong(7, value.downvoteCount);
        stmt.bindLong(8, value.viewCount);
        stmt.bindLong(9, value.subCommentCount);
        final int _tmp;
        _tmp = value.isAnswer ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.createdAt);
        stmt.bindLong(13, value.syncedAt);
      }
    };
    this.__insertionAdapterOfCommentImageEntity = new EntityInsertionAdapter<CommentImageEntity>(__db) {
      @Override
      public String createQuery() {
        // Image rows use a REAL `position`, a URL and a placeholder flag. `OR REPLACE` lets a real
        // image overwrite a row with the same key.
        return "INSERT OR REPLACE INTO `comment_image`(`key`,`comment_key`,`position`,`url`,`is_placeholder`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentImageEntity value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.commentKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.commentKey);
        }
        // `position` is bound as a double, so fractional positions survive the round trip through
        // the database.
        stmt.bindDouble(3, value.position);
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        final int _tmp;
        // A placeholder is stored as 1, which is exactly what `deletePlaceholderImages` matches
        // with `is_placeholder == 1`.
        _tmp = value.isPlaceholder ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__insertionAdapterOfCommentTextLinkEntity = new EntityInsertionAdapter<CommentTextLinkEntity>(__db) {
      @Override
      public String createQuery() {
        // A text link stores its text, a target item id and type, and a `start` and `end`
        // position, all tied to a comment key.
        return "INSERT OR REPLACE INTO `comment_text_link`(`key`,`comment_key`,`text`,`item_id`,`item_type`,`start`,`end`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentTextLinkEntity value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        // The comment key is read through `getCommentKey()` here, while the other fields are read
        // directly.
        if (value.getCommentKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommentKey());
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
        // Item type and the `start`/`end` bounds are bound as integers at indices 5 to 7.
        stmt.bindLong(5, value.itemType);
        stmt.bindLong(6, value.start);
        stmt.bindLong(7, value.end);
      }
    };
    this.__insertionAdapterOfCommentVoteEntity = new EntityInsertionAdapter<CommentVoteEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` binds an id of 0 as NULL, so a vote that has no id yet is inserted
        // without an explicit id value. For example, id 0 becomes NULL, while id 7 is stored as 7.
        return "INSERT OR IGNORE INTO `comment_vote`(`id`,`comment_key`,`user_id`,`vote`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentVoteEntity value) {
        // The raw id is bound even when it is 0; the SQL's `nullif` takes care of the 0 case.
        stmt.bindLong(1, value.id);
        if (value.commentKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.commentKey);
        }
        if (value.userId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userId);
        }
        stmt.bindLong(4, value.vote);
        stmt.bindLong(5, value.syncedAt);
      }
    };
    this.__deletionAdapterOfCommentEntity = new EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Matching is by key only. Deleting an entity whose key is not stored changes nothing.
        return "DELETE FROM `comment` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        // A null key binds NULL. Since `key = NULL` is never true in SQL, no row is deleted in
        // that case.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.__updateAdapterOfCommentEntity = new EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation fail the statement. The row is located by `key`
        // through the 14th parameter, which is bound from the same `key`, so the key column is
        // rewritten with the value it already has.
        return "UPDATE OR ABORT `comment` SET `key` = ?,`creator_uid` = ?,`post_key` = ?,`parent_comment_key` = ?,`text` = ?,`upvote_ctn` = ?,`downvote_ctn` = ?,`view_ctn` = ?,`sub_comment_ctn` = ?,`is_answer` = ?,`deleted` = ?,`created_at` = ?,`synced_at` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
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
        if (value.postKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.postKey);
        }
        if (value.parentCommentKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.parentCommentKey);
        }
        if (value.text == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.text);
        }
        stmt.bindLong(6, value.upvoteCount);
        stmt.bindLong(7, value.downvoteCount);
        stmt.bindLong(8, value.viewCount);
        stmt.bindLong(9, value.subCommentCount);
        final int _tmp;
        _tmp = value.isAnswer ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.createdAt);
        stmt.bindLong(13, value.syncedAt);
        // Parameter 14 is the `WHERE` key and repeats parameter 1. This is what keeps the update
        // targeted at the entity's own row.
        if (value.key == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.key);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the comment with the given key. Its image and text-link rows are not named in
        // this statement.
        final String _query = "DELETE FROM comment WHERE `key` == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCommentNotSyncedSince = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A strict less-than comparison. With a time of 1000, a comment synced at 999 is removed
        // and one synced at 1000 is kept.
        final String _query = "DELETE FROM comment WHERE synced_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCommentVotesNotSyncedSince = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same cutoff rule as for comments, applied to the `comment_vote` table.
        final String _query = "DELETE FROM comment_vote WHERE synced_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCommentVote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only changes an existing row for this comment and user pair; when no row matches,
        // nothing is inserted and no rows are affected. The parameter order is vote, time, comment
        // key, user id.
        final String _query = "UPDATE comment_vote SET vote = ?, synced_at = ? WHERE comment_key = ? AND user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAsAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first parameter is the comment key and the second the post key. For a post with
        // comments a, b and c and comment key b, the rows become a=0, b=1 and c=0. Comments on
        // other posts are left untouched.
        final String _query = "UPDATE comment SET is_answer = CASE `key`WHEN ? THEN 1 ELSE 0 END WHERE post_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlaceholderImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows of the given comment whose `is_placeholder` is 1 are deleted; that comment's
        // real images stay.
        final String _query = "DELETE FROM comment_image WHERE comment_key == ? AND is_placeholder == 1";
        return _query;
      }
    };
  }

  /**
   * Fills the lists already in `_map` with image rows whose `comment_key` matches a map key.
   * Callers pre-create an empty list for every key they want, and rows are appended to those same
   * lists in place, so nothing is returned.
   */
  public final void __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(
      ArrayMap<String, ArrayList<CommentImageEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys, there is nothing to look up and no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the map into chunks of at most the bind-parameter limit and recurses on each chunk.
      // The chunks hold the caller's own `ArrayList` objects, so the rows fetched for a chunk land
      // in the caller's lists. With a limit of 999 and 2000 keys, the calls get 999, 999 and 2
      // keys.
      ArrayMap<String, ArrayList<CommentImageEntity>> __tmpInnerMap = new ArrayMap<String, ArrayList<CommentImageEntity>>(
          RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        __tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        // When a chunk is full, it is fetched and then replaced by a fresh map, so no key is ever
        // queried twice.
        if (__tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(__tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, ArrayList<CommentImageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      // Fetches the last partial chunk. When the key count is an exact multiple of the limit, this
      // chunk is empty and is skipped.
      if(__tmpIndex > 0) {
        __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(__tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Builds `... WHERE comment_key IN (?,?,...)` with one placeholder per key. For 3 keys, the
    // SQL ends in `IN (?,?,?)`.
    _stringBuilder.append("SELECT `key`,`comment_key`,`position`,`url`,`is_placeholder` FROM `comment_image` WHERE `comment_key` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order at 1-based indices: for 3 keys, the indices are 1,
    // 2 and 3.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // `getColumnIndex` returns -1 when the column is missing. In that case every list is left as
      // it was, which means empty for a fresh map.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "comment_key");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_key");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_placeholder");
      while(_cursor.moveToNext()) {
        // Rows with a NULL `comment_key`, or with a key that is not in this map, are skipped. Each
        // matching row becomes a new entity appended to its comment's list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          ArrayList<CommentImageEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpCommentKey;
            _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey);
            final double _tmpPosition;
            _tmpPosition = _cursor.getDouble(_cursorIndexOfPosition);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final boolean _tmpIsPlaceholder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlaceholder);
            // Any non-zero stored value counts as a placeholder.
            _tmpIsPlaceholder = _tmp != 0;
            final CommentImageEntity _item_1;
            // The query has no `ORDER BY`, so the order of images in a list follows whatever order
            // the database returns.
            _item_1 = new CommentImageEntity(_tmpKey_1,_tmpCommentKey,_tmpPosition,_tmpUrl,_tmpIsPlaceholder);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when reading throws.
      _cursor.close();
    }
  }

  /**
   * Does for `comment_text_link` what the image fetcher does for `comment_image`: it appends rows
   * to the pre-created lists in `_map`, splitting into chunks above the bind-parameter limit.
   */
  public final void __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(
      ArrayMap<String, ArrayList<CommentTextLinkEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no keys, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunks share the caller's list objects, so links fetched for each chunk fill the
      // caller's lists directly.
      ArrayMap<String, ArrayList<CommentTextLinkEntity>> __tmpInnerMap = new ArrayMap<String, ArrayList<CommentTextLinkEntity>>(
          RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        __tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(__tmpInnerMap);
          __tmpInnerMap = new ArrayMap<String, ArrayList<CommentTextLinkEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      if(__tmpIndex > 0) {
        __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(__tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // One placeholder per comment key in the `IN` list, so the query covers the whole map or chunk
    // in a single round trip.
    _stringBuilder.append("SELECT `key`,`comment_key`,`text`,`item_id`,`item_type`,`start`,`end` FROM `comment_text_link` WHERE `comment_key` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "comment_key");
      // If the result has no `comment_key` column, the lists stay as they are.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_key");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      while(_cursor.moveToNext()) {
        // Rows with a NULL or unknown comment key are ignored; every other row becomes a
        // `CommentTextLinkEntity` on its comment's list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          ArrayList<CommentTextLinkEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpCommentKey;
            _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey);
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
            final CommentTextLinkEntity _item_1;
            // The constructor takes all seven columns in the same order as the `SELECT` list.
            _item_1 = new CommentTextLinkEntity(_tmpKey_1,_tmpCommentKey,_tmpText,_tmpItemId,_tmpItemType,_tmpStart,_tmpEnd);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Inserts with `OR IGNORE`. It returns the new row id, or -1 when a comment with the same key
   * already exists and the row was skipped.
   */
  @Override
  public long insert(final CommentEntity entity) {
    // Throws if called inside a suspending Room transaction, where this blocking call must not
    // run. All the blocking writers and readers below begin with this same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCommentEntity.insertAndReturnId(entity);
      // Without this mark, `endTransaction` would roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one id per entity in list order, with -1 for each entity skipped as a duplicate. All
   * rows are inserted in a single transaction.
   */
  @Override
  public List<Long> insert(final List<CommentEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCommentEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the entity's key. An entity whose key is not stored leaves the table
   * unchanged.
   */
  @Override
  public void delete(final CommentEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommentEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all the given comments in one transaction, so either all deletions apply or none do.
   */
  @Override
  public void delete(final List<CommentEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommentEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the stored row with the same key. If no row has that key, nothing changes and no row
   * is added.
   */
  @Override
  public void update(final CommentEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommentEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies each update inside one transaction, so they commit together.
   */
  @Override
  public void update(final List<CommentEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommentEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass `upsert` in a transaction so that all of its steps commit or roll back
   * together. Unlike the other writers, it does not call `assertNotSuspendingTransaction`.
   */
  @Override
  public void upsert(final CommentEntity entity) {
    __db.beginTransaction();
    try {
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The list form of `upsert`, also run as a single transaction around the superclass logic.
   */
  @Override
  public void upsert(final List<CommentEntity> entities) {
    __db.beginTransaction();
    try {
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass vote upsert inside one transaction, so all the database calls it makes are
   * committed together.
   */
  @Override
  public void upsertCommentVote(final CommentVoteEntity commentVoteEntity) {
    __db.beginTransaction();
    try {
      super.upsertCommentVote(commentVoteEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass prune-and-insert for a comment, its images and its links as one
   * transaction. A failure partway through rolls back everything done before it.
   */
  @Override
  public void pruneAndInsert(final CommentEntity commentEntity, final List<CommentImageEntity> imageEntities,
      final List<CommentTextLinkEntity> textLinkEntities) {
    __db.beginTransaction();
    try {
      super.pruneAndInsert(commentEntity, imageEntities, textLinkEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the comment with the given key. A null key binds NULL, which matches no row, so
   * nothing is deleted.
   */
  @Override
  public void delete(final String key) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and is released in the `finally`
    // block. That way it is returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after `endTransaction` keeps the statement from being handed to another caller
      // while this transaction is still open.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Deletes every comment whose last sync time is before `time`. Rows synced exactly at `time`
   * survive.
   */
  @Override
  public void deleteCommentNotSyncedSince(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentNotSyncedSince.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCommentNotSyncedSince.release(_stmt);
    }
  }

  /**
   * The same strict cutoff as `deleteCommentNotSyncedSince`, applied to votes.
   */
  @Override
  public void deleteCommentVotesNotSyncedSince(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentVotesNotSyncedSince.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCommentVotesNotSyncedSince.release(_stmt);
    }
  }

  /**
   * Overwrites the vote value and sync time of the existing vote for this comment and user. When
   * no such row exists, the call changes nothing; `insertCommentVote` is the method that creates
   * rows.
   */
  @Override
  public void updateCommentVote(final String commentKey, final String userId, final int newVote,
      final long now) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCommentVote.acquire();
    int _argIndex = 1;
    // The bind order follows the SQL, not the parameter list: `newVote`, then `now`, then
    // `commentKey`, then `userId`.
    _stmt.bindLong(_argIndex, newVote);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, now);
    _argIndex = 3;
    if (commentKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, commentKey);
    }
    _argIndex = 4;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCommentVote.release(_stmt);
    }
  }

  /**
   * Inserts with `OR IGNORE` and returns the new row id, or -1 if a constraint conflict made the
   * database skip the row.
   */
  @Override
  public long insertCommentVote(final CommentVoteEntity commentVoteEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCommentVoteEntity.insertAndReturnId(commentVoteEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The method takes `postKey` first, but the SQL needs `commentKey` as parameter 1, so the
   * arguments are bound in the opposite order.
   */
  @Override
  public void setAsAnswer(final String postKey, final String commentKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAsAnswer.acquire();
    int _argIndex = 1;
    if (commentKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, commentKey);
    }
    _argIndex = 2;
    if (postKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAsAnswer.release(_stmt);
    }
  }

  /**
   * Marks every listed comment of the post as an answer and clears the flag on the post's other
   * comments. The SQL is built per call because the length of the `IN` list varies.
   */
  @Override
  public void setAsAnswers(final String postKey, final List<String> commentKeys) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE comment SET is_answer = CASE WHEN `key` IN (");
    final int _inputSize = commentKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // For 2 keys, the final SQL reads `UPDATE comment SET is_answer = CASE WHEN key IN (?,?) THEN
    // 1 ELSE 0 END WHERE post_key = ?`.
    _stringBuilder.append(") THEN 1 ELSE 0 END WHERE post_key = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh for each call rather than taken from a shared pool, because
    // its placeholder count depends on the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : commentKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The post key follows all the comment keys. With 2 keys, it is bound at index 3.
    _argIndex = 1 + _inputSize;
    if (postKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a single image row in its own transaction.
   */
  @Override
  public void insertImage(final CommentImageEntity imageEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentImageEntity.insert(imageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes only the placeholder images of the given comment. A null key binds NULL and matches no
   * rows.
   */
  @Override
  public void deletePlaceholderImages(final String inCommentKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaceholderImages.acquire();
    int _argIndex = 1;
    if (inCommentKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, inCommentKey);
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
   * Writes the comment with `OR REPLACE`, then its images, then its text links, all in one
   * transaction. Unlike `insert(CommentEntity)`, an existing comment with the same key is
   * overwritten here.
   */
  @Override
  public void insert(final CommentEntity commentEntity, final List<CommentImageEntity> imageEntities,
      final List<CommentTextLinkEntity> textLinkEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentEntity_1.insert(commentEntity);
      // Images and links are written after the comment in the same transaction, so a failure on
      // any of them leaves none of the three written.
      __insertionAdapterOfCommentImageEntity.insert(imageEntities);
      __insertionAdapterOfCommentTextLinkEntity.insert(textLinkEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the three-argument form but without images: the comment is replaced, then its text
   * links are written, in one transaction.
   */
  @Override
  public void insert(final CommentEntity commentEntity,
      final List<CommentTextLinkEntity> entitiesTextLinks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentEntity_1.insert(commentEntity);
      __insertionAdapterOfCommentTextLinkEntity.insert(entitiesTextLinks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every comment with its images and text links. The main query and the two relation
   * queries run in one transaction, so they all read the same database state.
   */
  @Override
  public List<CommentData> getAll() {
    final String _sql = "SELECT * FROM comment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true);
      try {
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
        final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
        final int _cursorIndexOfParentCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_comment_key");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
        final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
        final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
        final int _cursorIndexOfSubCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_comment_ctn");
        final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_answer");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
        // Keyed by comment key, with one empty list per distinct non-null key. The two relation
        // fetchers below fill these lists.
        final ArrayMap<String, ArrayList<CommentImageEntity>> _collectionCommentImageEntity = new ArrayMap<String, ArrayList<CommentImageEntity>>();
        final ArrayMap<String, ArrayList<CommentTextLinkEntity>> _collectionTextLinkEntities = new ArrayMap<String, ArrayList<CommentTextLinkEntity>>();
        while (_cursor.moveToNext()) {
          // A row with a NULL key gets no map entry. It later receives fresh empty lists.
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            // Duplicate keys reuse their first list instead of replacing it.
            if (_collectionCommentImageEntity.get(_tmpKey) == null) {
              _collectionCommentImageEntity.put(_tmpKey, new ArrayList<CommentImageEntity>());
            }
          }
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            if (_collectionTextLinkEntities.get(_tmpKey_1) == null) {
              _collectionTextLinkEntities.put(_tmpKey_1, new ArrayList<CommentTextLinkEntity>());
            }
          }
        }
        // Rewinds to before the first row, so the second pass's `moveToNext` starts again at row
        // 0.
        _cursor.moveToPosition(-1);
        // Both relation lookups run only after the whole key map is built, so all images and all
        // links are fetched in one batched query each.
        __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(_collectionCommentImageEntity);
        __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(_collectionTextLinkEntities);
        // The cursor's row count is used as the initial list capacity, since one result is
        // produced per row.
        final List<CommentData> _result = new ArrayList<CommentData>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CommentEntity _tmpCommentEntity;
          // The embedded comment is null only when all of its columns are null
          if (! (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfPostKey) && _cursor.isNull(_cursorIndexOfParentCommentKey) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfUpvoteCount) && _cursor.isNull(_cursorIndexOfDownvoteCount) && _cursor.isNull(_cursorIndexOfViewCount) && _cursor.isNull(_cursorIndexOfSubCommentCount) && _cursor.isNull(_cursorIndexOfIsAnswer) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpCreator;
            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            final String _tmpPostKey;
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final int _tmpUpvoteCount;
            _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
            final int _tmpDownvoteCount;
            _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            final boolean _tmpIsAnswer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAnswer);
            _tmpIsAnswer = _tmp != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            // The constructor does not take `parentCommentKey` or `subCommentCount`, so these two
            // are assigned right after it.
            _tmpCommentEntity = new CommentEntity(_tmpKey_2,_tmpCreator,_tmpPostKey,_tmpText,_tmpUpvoteCount,_tmpDownvoteCount,_tmpViewCount,_tmpIsAnswer,_tmpIsDeleted,_tmpCreatedAt,_tmpSyncedAt);
            _tmpCommentEntity.parentCommentKey = _cursor.getString(_cursorIndexOfParentCommentKey);
            _tmpCommentEntity.subCommentCount = _cursor.getInt(_cursorIndexOfSubCommentCount);
          }  else  {
            _tmpCommentEntity = null;
          }
          // Looks up the filled image list for this row's key. The list stays null for a NULL key,
          // and the next check then substitutes an empty list.
          ArrayList<CommentImageEntity> _tmpCollectionCommentImageEntity = null;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
            _tmpCollectionCommentImageEntity = _collectionCommentImageEntity.get(_tmpKey_3);
          }
          // `imageEntities` is never null on a result: a missing entry becomes an empty list.
          if (_tmpCollectionCommentImageEntity == null) {
            _tmpCollectionCommentImageEntity = new ArrayList<CommentImageEntity>();
          }
          ArrayList<CommentTextLinkEntity> _tmpCollectionLinkEntity = null;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
            _tmpCollectionLinkEntity = _collectionTextLinkEntities.get(_tmpKey_4);
          }
          // The same rule applies to text links: a result always carries a non-null list.
          if (_tmpCollectionLinkEntity == null) {
            _tmpCollectionLinkEntity = new ArrayList<CommentTextLinkEntity>();
          }
          final CommentData _item;
          _item = new CommentData();
          _item.comment = _tmpCommentEntity;
          _item.imageEntities = _tmpCollectionCommentImageEntity;
          _item.textLinkEntities = _tmpCollectionLinkEntity;
          _result.add(_item);
        }
        // Marking success before returning lets `endTransaction` commit. The inner `finally`
        // closes the cursor and releases the query before the outer one ends the transaction.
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
   * Returns the comment stored under `key` without images or links, or null when there is none. A
   * null key binds NULL and so also returns null.
   */
  @Override
  public CommentEntity getCommentEntitySync(final String key) {
    final String _sql = "SELECT * FROM comment WHERE `key` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // A single-table read, so no transaction is opened.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfParentCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_comment_key");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
      final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
      final int _cursorIndexOfSubCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_comment_ctn");
      final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_answer");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final CommentEntity _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        final String _tmpPostKey;
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final int _tmpUpvoteCount;
        _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
        final int _tmpDownvoteCount;
        _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final boolean _tmpIsAnswer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAnswer);
        _tmpIsAnswer = _tmp != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _result = new CommentEntity(_tmpKey,_tmpCreator,_tmpPostKey,_tmpText,_tmpUpvoteCount,_tmpDownvoteCount,_tmpViewCount,_tmpIsAnswer,_tmpIsDeleted,_tmpCreatedAt,_tmpSyncedAt);
        _result.parentCommentKey = _cursor.getString(_cursorIndexOfParentCommentKey);
        _result.subCommentCount = _cursor.getInt(_cursorIndexOfSubCommentCount);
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
   * Returns an observable that reloads the comment with its images and links whenever any of the
   * three tables changes. The bound query is kept for the observable's whole lifetime.
   */
  @Override
  public LiveData<CommentData> getCommentDataFor(final String key) {
    final String _sql = "SELECT * FROM comment WHERE `key` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The listed tables are the ones that trigger a reload. The `true` flag makes the tracker
    // treat the query as transactional, and the callable below also opens its own transaction
    // around the three queries.
    return __db.getInvalidationTracker().createLiveData(new String[]{"comment_image","comment_text_link","comment"}, true, new Callable<CommentData>() {
      @Override
      public CommentData call() throws Exception {
        // The main row and both relation queries read inside one transaction, so the images and
        // links match the comment that was read.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
            final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
            final int _cursorIndexOfParentCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_comment_key");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
            final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
            final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
            final int _cursorIndexOfSubCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_comment_ctn");
            final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_answer");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final ArrayMap<String, ArrayList<CommentImageEntity>> _collectionCommentImageEntity = new ArrayMap<String, ArrayList<CommentImageEntity>>();
            final ArrayMap<String, ArrayList<CommentTextLinkEntity>> _collectionTextLinkEntities = new ArrayMap<String, ArrayList<CommentTextLinkEntity>>();
            // Key collection runs over every row even though only the first is returned, so
            // relations are fetched for any duplicate rows too.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                if (_collectionCommentImageEntity.get(_tmpKey) == null) {
                  _collectionCommentImageEntity.put(_tmpKey, new ArrayList<CommentImageEntity>());
                }
              }
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                if (_collectionTextLinkEntities.get(_tmpKey_1) == null) {
                  _collectionTextLinkEntities.put(_tmpKey_1, new ArrayList<CommentTextLinkEntity>());
                }
              }
            }
            // Rewinds the cursor before `moveToFirst` so the result is read from the start.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(_collectionCommentImageEntity);
            __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(_collectionTextLinkEntities);
            final CommentData _result;
            // An empty result makes the observable emit null.
            if(_cursor.moveToFirst()) {
              final CommentEntity _tmpComment;
              // This all-columns-null test matches the one in `getAll`. A row with any non-null
              // column produces a `CommentEntity`.
              if (! (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfPostKey) && _cursor.isNull(_cursorIndexOfParentCommentKey) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfUpvoteCount) && _cursor.isNull(_cursorIndexOfDownvoteCount) && _cursor.isNull(_cursorIndexOfViewCount) && _cursor.isNull(_cursorIndexOfSubCommentCount) && _cursor.isNull(_cursorIndexOfIsAnswer) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                final String _tmpKey_2;
                _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                final String _tmpPostKey;
                _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                final int _tmpUpvoteCount;
                _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
                final int _tmpDownvoteCount;
                _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
                final int _tmpViewCount;
                _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                final boolean _tmpIsAnswer;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsAnswer);
                _tmpIsAnswer = _tmp != 0;
                final boolean _tmpIsDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_1 != 0;
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                _tmpComment = new CommentEntity(_tmpKey_2,_tmpCreator,_tmpPostKey,_tmpText,_tmpUpvoteCount,_tmpDownvoteCount,_tmpViewCount,_tmpIsAnswer,_tmpIsDeleted,_tmpCreatedAt,_tmpSyncedAt);
                _tmpComment.parentCommentKey = _cursor.getString(_cursorIndexOfParentCommentKey);
                _tmpComment.subCommentCount = _cursor.getInt(_cursorIndexOfSubCommentCount);
              }  else  {
                _tmpComment = null;
              }
              ArrayList<CommentImageEntity> _tmpCollectionCommentImageEntity = null;
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
                _tmpCollectionCommentImageEntity = _collectionCommentImageEntity.get(_tmpKey_3);
              }
              if (_tmpCollectionCommentImageEntity == null) {
                _tmpCollectionCommentImageEntity = new ArrayList<CommentImageEntity>();
              }
              ArrayList<CommentTextLinkEntity> _tmpCollectionLinkEntity = null;
              if (!_cursor.isNull(_cursorIndexOfKey)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
                _tmpCollectionLinkEntity = _collectionTextLinkEntities.get(_tmpKey_4);
              }
              if (_tmpCollectionLinkEntity == null) {
                _tmpCollectionLinkEntity = new ArrayList<CommentTextLinkEntity>();
              }
              _result = new CommentData();
              _result.comment = _tmpComment;
              _result.imageEntities = _tmpCollectionCommentImageEntity;
              _result.textLinkEntities = _tmpCollectionLinkEntity;
            } else {
              _result = null;
            }
            // Marked successful even for the null result, so the read-only transaction ends
            // normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query is released only when the callable is garbage collected. It has to outlive
      // individual `call()` runs, because each invalidation runs it again.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes the vote of one user on one comment and re-queries whenever `comment_vote` changes.
   * It emits null when there is no such vote.
   */
  @Override
  public LiveData<CommentVoteEntity> getCommentVoteFor(final String commentKey,
      final String userId) {
    final String _sql = "SELECT * FROM comment_vote WHERE comment_key == ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (commentKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentKey);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Only `comment_vote` is watched, and `false` means the reload runs without a transaction,
    // since the query reads a single table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"comment_vote"}, false, new Callable<CommentVoteEntity>() {
      @Override
      public CommentVoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_key");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final CommentVoteEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpCommentKey;
            _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpVote;
            _tmpVote = _cursor.getInt(_cursorIndexOfVote);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            // The entity's constructor does not take the id, so it is set afterwards from the `id`
            // column.
            _result = new CommentVoteEntity(_tmpCommentKey,_tmpUserId,_tmpVote,_tmpSyncedAt);
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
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
   * A one-shot blocking form of `getCommentVoteFor`. It returns the first matching vote or null,
   * and releases the query before returning.
   */
  @Override
  public CommentVoteEntity getCommentVoteSyncFor(final String commentKey, final String userId) {
    final String _sql = "SELECT * FROM comment_vote WHERE comment_key == ? AND user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (commentKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentKey);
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
      final int _cursorIndexOfCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_key");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final CommentVoteEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpCommentKey;
        _tmpCommentKey = _cursor.getString(_cursorIndexOfCommentKey);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final int _tmpVote;
        _tmpVote = _cursor.getInt(_cursorIndexOfVote);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _result = new CommentVoteEntity(_tmpCommentKey,_tmpUserId,_tmpVote,_tmpSyncedAt);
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
   * A blocking, one-shot form of `getCommentDataFor`. It follows the same three steps (collect
   * keys, fetch relations, build the first row) inside a transaction and returns null when the key
   * is not found.
   */
  @Override
  public CommentData getCommentDataSync(final String key) {
    final String _sql = "SELECT * FROM comment WHERE `key` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true);
      try {
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
        final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
        final int _cursorIndexOfParentCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_comment_key");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
        final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
        final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
        final int _cursorIndexOfSubCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_comment_ctn");
        final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_answer");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
        final ArrayMap<String, ArrayList<CommentImageEntity>> _collectionCommentImageEntity = new ArrayMap<String, ArrayList<CommentImageEntity>>();
        final ArrayMap<String, ArrayList<CommentTextLinkEntity>> _collectionTextLinkEntities = new ArrayMap<String, ArrayList<CommentTextLinkEntity>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            if (_collectionCommentImageEntity.get(_tmpKey) == null) {
              _collectionCommentImageEntity.put(_tmpKey, new ArrayList<CommentImageEntity>());
            }
          }
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            if (_collectionTextLinkEntities.get(_tmpKey_1) == null) {
              _collectionTextLinkEntities.put(_tmpKey_1, new ArrayList<CommentTextLinkEntity>());
            }
          }
        }
        // The rewind is needed because the key-collection loop left the cursor past the last row.
        _cursor.moveToPosition(-1);
        __fetchRelationshipcommentImageAscomRobPlantixDataDatabaseRoomEntitiesCommentImageEntity(_collectionCommentImageEntity);
        __fetchRelationshipcommentTextLinkAscomRobPlantixDataDatabaseRoomEntitiesCommentTextLinkEntity(_collectionTextLinkEntities);
        final CommentData _result;
        if(_cursor.moveToFirst()) {
          final CommentEntity _tmpComment;
          if (! (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfPostKey) && _cursor.isNull(_cursorIndexOfParentCommentKey) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfUpvoteCount) && _cursor.isNull(_cursorIndexOfDownvoteCount) && _cursor.isNull(_cursorIndexOfViewCount) && _cursor.isNull(_cursorIndexOfSubCommentCount) && _cursor.isNull(_cursorIndexOfIsAnswer) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
            final String _tmpCreator;
            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            final String _tmpPostKey;
            _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final int _tmpUpvoteCount;
            _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
            final int _tmpDownvoteCount;
            _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            final boolean _tmpIsAnswer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAnswer);
            _tmpIsAnswer = _tmp != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _tmpComment = new CommentEntity(_tmpKey_2,_tmpCreator,_tmpPostKey,_tmpText,_tmpUpvoteCount,_tmpDownvoteCount,_tmpViewCount,_tmpIsAnswer,_tmpIsDeleted,_tmpCreatedAt,_tmpSyncedAt);
            _tmpComment.parentCommentKey = _cursor.getString(_cursorIndexOfParentCommentKey);
            _tmpComment.subCommentCount = _cursor.getInt(_cursorIndexOfSubCommentCount);
          }  else  {
            _tmpComment = null;
          }
          ArrayList<CommentImageEntity> _tmpCollectionCommentImageEntity = null;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
            _tmpCollectionCommentImageEntity = _collectionCommentImageEntity.get(_tmpKey_3);
          }
          if (_tmpCollectionCommentImageEntity == null) {
            _tmpCollectionCommentImageEntity = new ArrayList<CommentImageEntity>();
          }
          ArrayList<CommentTextLinkEntity> _tmpCollectionLinkEntity = null;
          if (!_cursor.isNull(_cursorIndexOfKey)) {
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
            _tmpCollectionLinkEntity = _collectionTextLinkEntities.get(_tmpKey_4);
          }
          if (_tmpCollectionLinkEntity == null) {
            _tmpCollectionLinkEntity = new ArrayList<CommentTextLinkEntity>();
          }
          _result = new CommentData();
          _result.comment = _tmpComment;
          _result.imageEntities = _tmpCollectionCommentImageEntity;
          _result.textLinkEntities = _tmpCollectionLinkEntity;
        } else {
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
   * Counts comments whose `parent_comment_key` equals the argument. A null argument binds NULL,
   * which matches nothing, so the count is 0.
   */
  @Override
  public int getSubCommentCountFor(final String abovePostKey) {
    final String _sql = "SELECT COUNT(*) from comment WHERE parent_comment_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (abovePostKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, abovePostKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // `COUNT(*)` always yields one row. The 0 fallback only covers a cursor that unexpectedly
      // has no rows.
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
   * Counts the rows stored under this comment key, for example 0 when the comment is absent
   * locally.
   */
  @Override
  public int countCommentsWhereKey(final String commentKey) {
    final String _sql = "SELECT COUNT(*) FROM comment WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (commentKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentKey);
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
   * Returns the direct replies to a parent comment as plain entities, without images or links.
   * Their order is whatever the database returns, since the query has no `ORDER BY`.
   */
  @Override
  public List<CommentEntity> getSubCommentsForParent(final String parentKey) {
    final String _sql = "SELECT * from comment WHERE parent_comment_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
      final int _cursorIndexOfPostKey = CursorUtil.getColumnIndexOrThrow(_cursor, "post_key");
      final int _cursorIndexOfParentCommentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_comment_key");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUpvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_ctn");
      final int _cursorIndexOfDownvoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downvote_ctn");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_ctn");
      final int _cursorIndexOfSubCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_comment_ctn");
      final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_answer");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      // The list is pre-sized to the row count. An empty result returns an empty list, never null.
      final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommentEntity _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        final String _tmpPostKey;
        _tmpPostKey = _cursor.getString(_cursorIndexOfPostKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final int _tmpUpvoteCount;
        _tmpUpvoteCount = _cursor.getInt(_cursorIndexOfUpvoteCount);
        final int _tmpDownvoteCount;
        _tmpDownvoteCount = _cursor.getInt(_cursorIndexOfDownvoteCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final boolean _tmpIsAnswer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAnswer);
        _tmpIsAnswer = _tmp != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _item = new CommentEntity(_tmpKey,_tmpCreator,_tmpPostKey,_tmpText,_tmpUpvoteCount,_tmpDownvoteCount,_tmpViewCount,_tmpIsAnswer,_tmpIsDeleted,_tmpCreatedAt,_tmpSyncedAt);
        // As in the other readers, the parent key and sub-comment count are set after construction
        // because the constructor does not take them.
        _item.parentCommentKey = _cursor.getString(_cursorIndexOfParentCommentKey);
        _item.subCommentCount = _cursor.getInt(_cursorIndexOfSubCommentCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
