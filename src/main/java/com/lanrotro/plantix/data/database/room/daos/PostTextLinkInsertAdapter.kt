/*
 * Binds a PostTextLinkEntity's seven fields to an INSERT OR REPLACE on post_text_link, in the
 * order of its column list.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity


/**
 * Writes the text links of a post; a link with the same key is replaced.
 */
class PostTextLinkInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<PostTextLinkEntity>(database) {
  /**
   * The end column is quoted because END is an SQL keyword.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `post_text_link` (`key`,`post_key`,`text`,`item_id`,`item_type`,`start`,`end`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PostTextLinkEntity) {
    statement.bindString(1, entity.key)
    statement.bindString(2, entity.postKey)
    statement.bindString(3, entity.text)
    statement.bindString(4, entity.itemId)
    // itemType, start and end are Ints widened to Long; bindLong is the only integer binder, so
    // the stored values are unchanged.
    statement.bindLong(5, entity.itemType.toLong())
    statement.bindLong(6, entity.start.toLong())
    statement.bindLong(7, entity.end.toLong())
  }
}
