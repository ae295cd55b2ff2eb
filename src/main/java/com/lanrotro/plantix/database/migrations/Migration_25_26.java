/*
 * Upgrades version 25 to 26 by creating the crop table and a unique index over host_id and
 * cultivation_type.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_25_26 extends Migration {
    public Migration_25_26() {
        super(25, 26);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // The table is skipped if it already exists, but the index statement below has no IF NOT
        // EXISTS and fails if that index is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS `crop` " +
                "(" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`host_id` TEXT, " +
                    "`cultivation_type` TEXT, " +
                    "`description` TEXT, " +
                    "`soil_description` TEXT, " +
                    "`labor_intensity` TEXT, " +
                    "`watering_intensity` TEXT, " +
                    "`ph_range_from` REAL NOT NULL, " +
                    "`ph_range_to` REAL NOT NULL, " +
                    "`temp_growth_min` INTEGER NOT NULL, " +
                    "`temp_growth_max` INTEGER NOT NULL, " +
                    "`cycle_length_min` INTEGER NOT NULL, " +
                    "`cycle_length_max` INTEGER NOT NULL" +
                ")");

        // Both indexed columns allow NULL, and SQLite treats NULLs as distinct in a unique index,
        // so two rows with the same host_id and a NULL cultivation_type do not clash.
        database.execSQL("CREATE UNIQUE INDEX `index_crop_host_id_cultivation_type` ON `crop` (`host_id`, `cultivation_type`)");
    }
}
