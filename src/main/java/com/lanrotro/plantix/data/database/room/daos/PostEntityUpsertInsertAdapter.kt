/*
 * Binds a PostEntity to a plain INSERT on post with the same thirteen values the other post
 * adapters use, as the first step of an upsert.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.PostEntity


/**
 * The insert half of the post upsert; a key clash hands the row to [PostEntityUpsertUpdateAdapter].
 */
class PostEntityUpsertInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<PostEntity>(database) {
  /**
   * With no conflict clause, SQLite's default ABORT applies and a clash raises a constraint error.
   * The update half runs only because this insert fails instead of replacing the row.
   */
  protected override fun createQuery(): String =
      "INSERT INTO `post` (`key`,`creator_uid`,`title`,`text`,`tags`,`upvote_ctn`,`downvote_ctn`,`deleted`,`solve_comments`,`view_ctn`,`video_urls`,`created_at`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PostEntity) {
    statement.bindString(1, entity.key)
    statement.bindString(2, entity.creator)
    statement.bindString(3, entity.title)
    statement.bindString(4, entity.text)
    statement.bindString(5, StringListConverter.fromListToString(entity.tags))
    statement.bindLong(6, entity.upvoteCount.toLong())
    statement.bindLong(7, entity.downvoteCount.toLong())
    statement.bindLong(8, if (entity.isDeleted) 1L else 0L)
    statement.bindString(9, StringListConverter.fromListToString(entity.solvingComments))
    // Counts are Ints widened to Long for bindLong.
    statement.bindLong(10, entity.viewCount.toLong())
    val _tmpvideoUrls: List<String>? = entity.videoUrls
    if (_tmpvideoUrls == null) statement.bindNull(11) else statement.bindString(11, StringListConverter.fromListToString(_tmpvideoUrls))
    statement.bindLong(12, entity.createdAt)
    // Example: if key p1 is stored, this insert throws and the update adapter rewrites the p1 row
    // with these values.
    statement.bindLong(13, entity.syncedAt)
  }
}
