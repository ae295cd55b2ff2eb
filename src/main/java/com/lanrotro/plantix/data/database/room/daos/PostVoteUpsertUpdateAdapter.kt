/*
 * Builds the UPDATE that rewrites every column of the post_vote row whose id matches a
 * PostVoteEntity, and binds the entity's fields into it in column order.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.PostVoteEntity


/**
 * The update half of the vote upsert: overwrites the vote with the same id.
 */
class PostVoteUpsertUpdateAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<PostVoteEntity>(database) {
  protected override fun createQuery(): String =
      "UPDATE `post_vote` SET `post_key` = ?,`user_id` = ?,`vote` = ?,`synced_at` = ?,`id` = ? WHERE `id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PostVoteEntity) {
    statement.bindString(1, entity.postKey)
    statement.bindString(2, entity.userId)
    statement.bindLong(3, entity.vote.toLong())
    statement.bindLong(4, entity.syncedAt)
    // Position 5 writes the id and position 6 matches it, both from the same field, so for id 7
    // the statement reads SET `id` = 7 WHERE `id` = 7 and the id never changes.
    statement.bindLong(5, entity.id.toLong())
    statement.bindLong(6, entity.id.toLong())
  }
}
