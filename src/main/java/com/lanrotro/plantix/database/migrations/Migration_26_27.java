/*
 * Upgrades 26 to 27 by dropping crop_cycle_event and creating it again, so every stored event,
 * with its done, read and user_rating values, is discarded. The old index on crop_cycle_id is
 * dropped too and no index is created in its place. The new definition has the same columns as the
 * version 18 table.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_26_27 extends Migration {

    private Migration_26_27() {
        super(26, 27);
    }

    @NonNull
    public static Migration_26_27 create() {
        return new Migration_26_27();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // Dropping first is required because the CREATE below uses IF NOT EXISTS and would
        // otherwise keep the old table.
        RawQueryHelper.dropTable(database, "crop_cycle_event");
        RawQueryHelper.dropIndex(database, "index_crop_cycle_event_crop_cycle_id");
        // crop_cycle_id references crop_cycle with ON DELETE CASCADE, so events must be inserted
        // after their cycle.
        database.execSQL("CREATE TABLE IF NOT EXISTS `crop_cycle_event` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`server_id` INTEGER NOT NULL, " +
                "`crop_cycle_id` TEXT NOT NULL, " +
                "`done` INTEGER NOT NULL, " +
                "`read` INTEGER NOT NULL, " +
                "`duration` INTEGER NOT NULL, " +
                "`identifier` TEXT, " +
                "`title` TEXT, " +
                "`nutshell` TEXT, " +
                "`description` TEXT, " +
                "`host_ids` TEXT, " +
                "`start_day` INTEGER NOT NULL, " +
                "`end_day` INTEGER NOT NULL, " +
                "`mandatory` INTEGER NOT NULL, " +
                "`language` TEXT, " +
                "`translated` INTEGER NOT NULL, " +
                "`importance` INTEGER NOT NULL, " +
                "`prevent_pathogens` TEXT, " +
                "`event_type` TEXT, " +
                "`event_category` TEXT, " +
                "`video_url` TEXT, " +
                "`farmer_experiences` TEXT, " +
                "`farmer_groups` TEXT, " +
                "`farm_assets` TEXT, " +
                "`farm_classes` TEXT, " +
                "`farm_soils` TEXT, " +
                "`image_captions` TEXT, " +
                "`image_names` TEXT, " +
                "`user_rating` INTEGER NOT NULL, " +
                "FOREIGN KEY(`crop_cycle_id`) REFERENCES `crop_cycle`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
    }
}
