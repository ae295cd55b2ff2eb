/*
 * Moves the schema from 40 to 41 by creating the advisory_teaser_event table and a unique index
 * over host, language and identifier.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_40_41 extends Migration {

    private Migration_40_41() {
        super(40, 41);
    }

    public static Migration_40_41 create() {
        return new Migration_40_41();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        // Only id, server_id, importance and synced_at are NOT NULL; fields such as farmer_groups
        // or image_names are single TEXT columns, so any packing of several values into one string
        // happens outside this SQL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `advisory_teaser_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT, `server_id` INTEGER NOT NULL, `host_id` TEXT, `language` TEXT, `title` TEXT, `nutshell` TEXT, `description` TEXT, `importance` INTEGER NOT NULL, `prevent_pathogens` TEXT, `event_type` TEXT, `event_category` TEXT, `farmer_experiences` TEXT, `farmer_groups` TEXT, `farm_assets` TEXT, `image_captions` TEXT, `image_names` TEXT, `synced_at` INTEGER NOT NULL)");
        // Because host_id, language and identifier are all nullable and SQLite treats NULLs as
        // distinct, rows with a null in any of the three are not deduplicated by this index.
        database.execSQL("CREATE UNIQUE INDEX `index_advisory_teaser_event_host_id_language_identifier` ON `advisory_teaser_event` (`host_id`, `language`, `identifier`)");
    }
}
