/*
 * Room migration from schema 32 to 33 that only adds tables: an ingredient table keyed by a text
 * id, and a nutrient table whose rows point to a crop cycle and declare ON DELETE CASCADE on that
 * link.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_32_33 extends Migration {

    private Migration_32_33() {
        super(32, 33);
    }

    public static Migration_32_33 create() {
        return new Migration_32_33();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        database.execSQL("CREATE TABLE IF NOT EXISTS `ingredient` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");

        database.execSQL("CREATE TABLE IF NOT EXISTS `crop_cycle_nutrients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crop_cycle_id` TEXT, `nutrient_name` TEXT, `unit` TEXT, `amount_opt` INTEGER NOT NULL, FOREIGN KEY(`crop_cycle_id`) REFERENCES `crop_cycle`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // At most one row is allowed per crop cycle and nutrient name pair, but both columns are
        // nullable and SQLite treats NULLs as distinct, so rows with a null in either column are
        // not limited.
        database.execSQL("CREATE UNIQUE INDEX `index_crop_cycle_nutrients_crop_cycle_id_nutrient_name` ON `crop_cycle_nutrients` (`crop_cycle_id`, `nutrient_name`)");
    }
}
