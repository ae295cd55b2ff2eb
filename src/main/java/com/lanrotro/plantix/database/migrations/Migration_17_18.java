/*
 * Upgrades the schema from version 17 to 18 by creating the crop_cycle, crop_cycle_stage and
 * crop_cycle_event tables plus the stage index. Each statement uses IF NOT EXISTS, so an existing
 * table is left unchanged rather than reshaped. Room compares the migrated schema with its
 * entities afterwards, so column names, types and NOT NULL flags here must match them exactly.
 * Instances come only from create(), which fixes the version pair.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_17_18 extends Migration {

    private Migration_17_18() {
        super(17, 18);
    }

    @NonNull
    public static Migration_17_18 create() {
        return new Migration_17_18();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        // id is a TEXT primary key with no autoincrement, so it must be supplied on insert and the
        // other tables refer to cycles by string. NOT NULL columns such as sync_needed and
        // plot_size_ha need a value in every insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS `crop_cycle` (" +
                "`id` TEXT NOT NULL, " +
                "`server_id` INTEGER NOT NULL, " +
                "`identifier` TEXT, " +
                "`completed` INTEGER NOT NULL, " +
                "`host_id` TEXT, " +
                "`cultivation_type` TEXT, " +
                "`sowing_date` INTEGER, " +
                "`location` TEXT, " +
                "`farming_practice` TEXT, " +
                "`notification_frequency` INTEGER NOT NULL, " +
                "`farmer_experience` TEXT, " +
                "`plot_size_ha` REAL NOT NULL, " +
                "`sync_needed` INTEGER NOT NULL, " +
                "`transplanted_offset` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))");

        // Stage rows get their own AUTOINCREMENT ids and are deleted with their cycle when foreign
        // keys are enforced.
        database.execSQL("CREATE TABLE IF NOT EXISTS `crop_cycle_stage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`crop_cycle_id` TEXT NOT NULL, " +
                "`duration` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "FOREIGN KEY(`crop_cycle_id`) REFERENCES `crop_cycle`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One stage per cycle and name; SQLite treats null names as distinct, so unnamed stages
        // can repeat.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crop_cycle_stage_crop_cycle_id_name` ON `crop_cycle_stage` (`crop_cycle_id`, `name`)");

        // Events also cascade with their cycle; host_ids is free text that CropCalendarDao matches
        // as a comma separated list.
        database.execSQL("CREATE TABLE IF NOT EXISTS `crop_cycle_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`server_id` INTEGER NOT NULL, " +
                "`crop_cycle_id` TEXT NOT NULL, " +
                "`done` INTEGER NOT NULL, " +
                "`read` INTEGER NOT NULL, " +
                "`duration` INTEGER NOT NULL, " +
                "`identifier` TEXT, " +
                "`title` TEXT, `nutshell` TEXT, " +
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
                "FOREIGN KEY(`crop_cycle_id`) REFERENCES `crop_cycle`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    }
}
