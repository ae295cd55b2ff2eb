/*
 * Binds a PostVoteEntity to an INSERT OR ABORT on post_vote, with id bound last to fill the nullif
 * placeholder.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.PostVoteEntity


/**
 * Writes a vote; an id of 0 gets a new id.
 */
class PostVoteInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<PostVoteEntity>(database) {
  /**
   * OR ABORT: a constraint clash throws and undoes only this statement, so a stored vote is never
   * overwritten here.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `post_vote` (`post_key`,`user_id`,`vote`,`synced_at`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PostVoteEntity) {
    statement.bindString(1, entity.postKey)
    statement.bindString(2, entity.userId)
    statement.bindLong(3, entity.vote.toLong())
    statement.bindLong(4, entity.syncedAt)
    statement.bindLong(5, entity.id.toLong())
  }
}
