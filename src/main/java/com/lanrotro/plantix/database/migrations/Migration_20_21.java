/*
 * Upgrades version 20 to 21 by creating the user_profiles table, then the user_follow table with
 * its unique index. The SQL has to match what Room expects for these entities, because Room checks
 * the schema after migrating and fails on a mismatch.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_20_21 extends Migration {
    public Migration_20_21() {
        super(20, 21);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // IF NOT EXISTS leaves an existing user_profiles table untouched, whatever columns it has;
        // rows are keyed by the text id.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `user_profiles` " +
                "(" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`desc` TEXT, " +
                    "`img_url` TEXT, " +
                    "`title_img_url` TEXT, " +
                    "`country_iso` TEXT, " +
                    "`lang_iso` TEXT, " +
                    "`type` TEXT, " +
                    "`app_version` TEXT, " +
                    "`deleted` INTEGER NOT NULL, " +
                    "`registered_at` INTEGER NOT NULL, " +
                    "`rank` REAL NOT NULL, " +
                    "`view_count` INTEGER NOT NULL, " +
                    "`reputation` INTEGER NOT NULL, " +
                    "`other_langs` TEXT, " +
                    "`most_rl_tags` TEXT, " +
                    "`focus_crops` TEXT, " +
                    "`adminArea` TEXT, " +
                    "`lat` REAL NOT NULL, " +
                    "`lon` REAL NOT NULL, " +
                    "`synced_at` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`)" +
                ")");

        // Each follow row gets its own autoincrement id, so the follower and followed pair is not
        // the primary key.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `user_follow` " +
                "(" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`follower_uid` TEXT NOT NULL, " +
                    "`followed_uid` TEXT NOT NULL, " +
                    "`synced_at` INTEGER NOT NULL" +
                ")");

        // The unique index lets each follower and followed pair appear only once: inserting the
        // pair (a, b) twice breaks the constraint, while (b, a) is a separate row.
        database.execSQL("" +
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_follow_follower_uid_followed_uid` " +
                "ON `user_follow` (`follower_uid`, `followed_uid`)");
    }
}
