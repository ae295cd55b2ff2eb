/*
 * Rebuilds the post_vote and comment_vote tables for version 35. Each table and its index are
 * dropped, then recreated with the same column layout and a unique index over the item key and
 * user_id. The unique index lets each user hold at most one vote row per post or per comment.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

/**
 * Migration to version 35
 */

public final class Migration_34_35 extends Migration {

    public Migration_34_35() {
        super(34, 35);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.dropTable(database, "post_vote");
        FcmExecutors.dropIndex(database, "index_post_vote_post_key_user_id");
        FcmExecutors.dropTable(database, "comment_vote");
        FcmExecutors.dropIndex(database, "index_comment_vote_comment_key_user_id");

        // CREATE TABLE IF NOT EXISTS only builds the table when the drop above removed it; if the
        // table survived, its old definition stays. No rows are copied into the new tables.
        database.execSQL("CREATE TABLE IF NOT EXISTS `post_vote` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`post_key` TEXT NOT NULL, " +
                "`user_id` TEXT NOT NULL, " +
                "`vote` INTEGER NOT NULL, " +
                "`synced_at` INTEGER NOT NULL" +
                ")");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_vote_post_key_user_id` ON `post_vote` (`post_key`, `user_id`)");

        database.execSQL("CREATE TABLE IF NOT EXISTS `comment_vote` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`comment_key` TEXT NOT NULL, " +
                "`user_id` TEXT NOT NULL, " +
                "`vote` INTEGER NOT NULL, " +
                "`synced_at` INTEGER NOT NULL" +
                ")");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_comment_vote_comment_key_user_id` ON `comment_vote` (`comment_key`, `user_id`)");
    }
}
