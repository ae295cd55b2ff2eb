/*
 * Replaces feed_post_key with a table that also stores user_id. The old index over the filter
 * columns and post_key is dropped first, then the table, and both are recreated. Cached feed
 * entries are discarded and new rows are scoped per user.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_36_37 extends Migration {

    public Migration_36_37() {
        super(36, 37);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.dropIndex(database,
                "index_feed_post_key_filter_type_id_feed_type_id_lang_iso_add_lang_iso_country_iso_crops_focus_crops_peat_id_query_order_id_post_key");
        FcmExecutors.dropTable(database, "feed_post_key");
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `feed_post_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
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
                        "`synced_at` INTEGER NOT NULL)");
        // The unique index now ends in user_id, so the same feed position and post can be stored
        // once for each user. SQLite treats NULLs as distinct in a unique index, so two rows that
        // differ only by a NULL lang_iso or query do not conflict.
        database.execSQL(
                "CREATE UNIQUE INDEX `index_feed_post_key_filter_type_id_feed_type_id_lang_iso_add_lang_iso_country_iso_crops_focus_crops_peat_id_query_order_id_post_key_user_id` ON `feed_post_key` (" +
                        "`filter_type_id`, `feed_type_id`, `lang_iso`, `add_lang_iso`, `country_iso`, `crops`, `focus_crops`, `peat_id`, `query`, `order_id`, `post_key`, `user_id`)");
    }
}
