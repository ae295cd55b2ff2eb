/*
 * Binds a PostImageEntity's five fields to an INSERT OR REPLACE on post_image, in the order of its
 * column list.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.PostImageEntity


/**
 * Writes an image of a post; an image with the same key is replaced.
 */
class PostImageInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<PostImageEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `post_image` (`key`,`post_key`,`position`,`url`,`is_placeholder`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PostImageEntity) {
    statement.bindString(1, entity.key)
    statement.bindString(2, entity.postKey)
    statement.bindDouble(3, entity.position)
    statement.bindString(4, entity.url)
    // The placeholder flag is stored as 1 or 0, and PostDao's deletePlaceholderImages removes the
    // rows where it is 1.
    statement.bindLong(5, if (entity.isPlaceholder) 1L else 0L)
  }
}
