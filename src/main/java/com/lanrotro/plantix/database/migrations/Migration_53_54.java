/*
 * Replaces the old NPK recipe and fertilizer combination tables with a fertilizer scheme model and
 * sets the weight unit preference to kilograms. Nine old tables are dropped without their data
 * being copied. Then fertilizer, fertilizer_scheme, fertilizer_scheduled, scheduled_input,
 * fertilizer_seasonal and selected_crop_npk are created with their indexes. Foreign keys chain
 * focus_crop to selected_crop_npk to fertilizer_scheme, which owns scheduled inputs and seasonal
 * amounts.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.domain.unit.WeightUnit;

public class Migration_53_54 extends Migration {

    public Migration_53_54() {
        super(53, 54);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Remove old npk table & data
        String[] oldTables = {
                "npk_combination", "npk_recipe", "recipe_ingredient", "ingredient",
                "focus_crop_fertilizer_recipe", "crop_cycle_nutrients", "fertilizer_combo",
                "crop_cycle_to_fertilizer_combo", "crop_cycle_fertilizer_recipe"};
        if (oldTables.length == 0) {
            throw new IllegalArgumentException("Drop tables called without table names!");
        }
        for (String table : oldTables) {
            FcmExecutors.dropTable(database, table);
        }

        // Create new fertilizer table
        database.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer` (`id` TEXT NOT NULL, " +
                "`name` TEXT, " +
                "PRIMARY KEY(`id`))");

        // fertilizer_scheme references selected_crop_npk, and fertilizer_scheduled references
        // scheduled_input, before those tables exist; SQLite accepts this because foreign key
        // targets are only checked when rows change, so the creation order need not follow the
        // references.
        database.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_scheme` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`selected` INTEGER NOT NULL, " +
                "`unit` TEXT, " +
                "`crop_key` TEXT, " +
                "FOREIGN KEY(`crop_key`) REFERENCES `selected_crop_npk`(`crop_key`) ON UPDATE NO ACTION " +
                "ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_fertilizer_scheme_crop_key` " +
                "ON `fertilizer_scheme` (`crop_key`)");

        // ON DELETE RESTRICT stops a fertilizer row from being deleted while a scheduled amount
        // points at it, and ON UPDATE CASCADE carries a changed fertilizer id into this table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_scheduled` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`input_id` INTEGER NOT NULL, " +
                "`fertilizer_id` TEXT, " +
                "`amount` REAL NOT NULL, " +
                "FOREIGN KEY(`input_id`) REFERENCES `scheduled_input`(`id`) ON UPDATE NO ACTION " +
                "ON DELETE CASCADE , FOREIGN KEY(`fertilizer_id`) REFERENCES `fertilizer`(`id`) " +
                "ON UPDATE CASCADE ON DELETE RESTRICT)");
        database.execSQL("CREATE UNIQUE INDEX `index_fertilizer_scheduled_input_id_fertilizer_id` " +
                "ON `fertilizer_scheduled` (`input_id`, `fertilizer_id`)");

        database.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_input` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`scheme_id` INTEGER NOT NULL, " +
                "`week` INTEGER NOT NULL, " +
                "FOREIGN KEY(`scheme_id`) REFERENCES `fertilizer_scheme`(`id`) ON UPDATE NO ACTION " +
                "ON DELETE CASCADE )");
        // Allows one scheduled_input per scheme and week; the fertilizer_scheduled index likewise
        // allows each fertilizer once per input, though rows with a NULL fertilizer_id never clash
        // with each other.
        database.execSQL("CREATE UNIQUE INDEX `index_scheduled_input_scheme_id_week` " +
                "ON `scheduled_input` (`scheme_id`, `week`)");

        database.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_seasonal` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`scheme_id` INTEGER NOT NULL, " +
                "`fertilizer_id` TEXT, " +
                "`amount` REAL NOT NULL, " +
                "FOREIGN KEY(`scheme_id`) REFERENCES `fertilizer_scheme`(`id`) ON UPDATE NO ACTION " +
                "ON DELETE CASCADE , FOREIGN KEY(`fertilizer_id`) REFERENCES `fertilizer`(`id`) " +
                "ON UPDATE CASCADE ON DELETE RESTRICT )");
        database.execSQL("CREATE UNIQUE INDEX `index_fertilizer_seasonal_scheme_id_fertilizer_id` " +
                "ON `fertilizer_seasonal` (`scheme_id`, `fertilizer_id`)");

        // With foreign key enforcement on, deleting a focus_crop row removes its selected_crop_npk
        // row, which cascades to its schemes and from there to their scheduled inputs, scheduled
        // fertilizers and seasonal amounts.
        database.execSQL("CREATE TABLE IF NOT EXISTS `selected_crop_npk` " +
                "(`crop_key` TEXT NOT NULL, " +
                "`nitrogen_value` INTEGER NOT NULL, " +
                "`phosphorus_value` INTEGER NOT NULL, " +
                "`potassium_value` INTEGER NOT NULL, " +
                "PRIMARY KEY(`crop_key`), " +
                "FOREIGN KEY(`crop_key`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION " +
                "ON DELETE CASCADE )");

        database.execSQL("CREATE  INDEX `index_selected_crop_npk_crop_key` " +
                "ON `selected_crop_npk` (`crop_key`)");

        // Overwrites any stored weight unit with the Kilogram id, whatever value was set before
        // the upgrade.
        PeatPreferences.WEIGHT_UNIT.set(WeightUnit.Kilogram.id);
    }
}
