/*
 * Rebuilds the post and comment vote tables at schema version 35: both tables and their indexes
 * are removed through FcmExecutors, then recreated with an autoincrement id, a key column,
 * user_id, vote and synced_at. Rows in the old tables are not copied, so stored votes are gone
 * after the upgrade.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_34_35 extends Migration {

    public Migration_34_35() {
        super(34, 35);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // The table is dropped before its index; SQLite removes a table's indexes with it, and the
        // CREATE UNIQUE INDEX below has no IF NOT EXISTS, so no index of that name may be left.
        FcmExecutors.dropTable(database, "post_vote");
        FcmExecutors.dropIndex(database, "index_post_vote_post_key_user_id");
        FcmExecutors.dropTable(database, "comment_vote");
        FcmExecutors.dropIndex(database, "index_comment_vote_comment_key_user_id");
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `post_vote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`post_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `vote` INTEGER NOT NULL, " +
                        "`synced_at` INTEGER NOT NULL)");
        database.execSQL(
                "CREATE UNIQUE INDEX `index_post_vote_post_key_user_id` ON `post_vote` " +
                        "(`post_key`, `user_id`)");
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `comment_vote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`comment_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `vote` INTEGER NOT NULL, " +
                        "`synced_at` INTEGER NOT NULL)");
        database.execSQL(
                "CREATE UNIQUE INDEX `index_comment_vote_comment_key_user_id` ON `comment_vote` " +
                        "(`comment_key`, `user_id`)");
    }
}
