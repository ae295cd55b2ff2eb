/*
 * Binds a PostCommentEntity as the sync adapter does, but under INSERT OR IGNORE, so on a clash
 * SQLite drops the new row without an error.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.PostCommentEntity


/**
 * Links a newly created comment to its post; a link already stored is kept.
 */
class PostCommentInsertAdapterForCreate(
  database: RoomDatabase,
) : EntityInsertionAdapter<PostCommentEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `post_comment` (`post_key`,`comment_key`,`id`) VALUES (?,?,nullif(?, 0))"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PostCommentEntity) {
    statement.bindString(1, entity.postKey)
    statement.bindString(2, entity.commentKey)
    // Indexes 1 to 3 must follow the column list in createQuery.
    statement.bindLong(3, entity.id.toLong())
  }
}
