/*
 * Replaces feed_post_key and its unique index for version 37, adding user_id to both the table and
 * the index so cached feed keys are kept apart per user. The index is dropped before its table and
 * recreated after it.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

/**
 * Migration to version 37
 */

public final class Migration_36_37 extends Migration {

    public Migration_36_37() {
        super(36, 37);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The old index name ends in post_key, and the new one ends in post_key_user_id to match
        // its extra column. The old name must therefore be dropped explicitly here.
        FcmExecutors.dropIndex(database, "index_feed_post_key_filter_type_id_feed_type_id_lang_iso_add_lang_iso_country_iso_crops_focus_crops_peat_id_query_order_id_post_key");
        FcmExecutors.dropTable(database, "feed_post_key");

        database.execSQL("CREATE TABLE IF NOT EXISTS `feed_post_key` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`filter_type_id` INTEGER NOT NULL, " +
                "`feed_type_id` INTEGER NOT NULL, " +
                "`lang_iso` TEXT, " +
                "`add_lang_iso` TEXT, " +
                "`country_iso` TEXT, " +
                "`crops` TEXT, " +
                "`focus_crops` TEXT, " +
                "`peat_id` INTEGER NOT NULL, " +
                "`query` TEXT, " +
                "`order_id` INTEGER NOT NULL, " +
                "`post_key` TEXT NOT NULL, " +
                "`user_id` TEXT NOT NULL, " +
                "`synced_at` INTEGER NOT NULL" +
                ")");
        // Several indexed columns are nullable TEXT, and SQLite treats NULLs as distinct in a
        // unique index. Two rows that are equal in every other column and both have a NULL query
        // are therefore both accepted.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_post_key_filter_type_id_feed_type_id_lang_iso_add_lang_iso_country_iso_crops_focus_crops_peat_id_query_order_id_post_key_user_id` ON `feed_post_key` (`filter_type_id`, `feed_type_id`, `lang_iso`, `add_lang_iso`, `country_iso`, `crops`, `focus_crops`, `peat_id`, `query`, `order_id`, `post_key`, `user_id`)");
    }
}
