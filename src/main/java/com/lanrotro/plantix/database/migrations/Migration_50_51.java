/*
 * Creates the pesticide table, keyed by a text id, and pesticide_pathogen, which links a pesticide
 * to a crop and pathogen pair. Every statement uses IF NOT EXISTS, so running it over an already
 * created schema changes nothing.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration_50_51 extends Migration {

    public Migration_50_51() {
        super(50, 51);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `pesticide` (" +
                "`id` TEXT NOT NULL, " +
                "`active_ingredient` TEXT, " +
                "`application_method` TEXT, " +
                "`brand_names` TEXT, " +
                "`control_method` TEXT, " +
                "`dilution` INTEGER NOT NULL, " +
                "`dosage` INTEGER NOT NULL, " +
                "`dosage_unit` TEXT, " +
                "`interval_days` INTEGER NOT NULL, " +
                "`pre_harvest_interval` INTEGER NOT NULL, " +
                "`product_type` TEXT, " +
                "`toxicity` INTEGER NOT NULL, " +
                "`treatment_count` INTEGER NOT NULL, " +
                "`synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");

        database.execSQL("CREATE TABLE IF NOT EXISTS `pesticide_pathogen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`pesticide_id` TEXT NOT NULL, " +
                "`crop_id` TEXT NOT NULL, " +
                "`pathogen_id` INTEGER NOT NULL, " +
                "`synced_at` INTEGER NOT NULL)");

        // The unique index allows one link per pesticide, pathogen and crop; it leads with
        // pesticide_id, so it serves lookups by pesticide.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pesticide_pathogen_pesticide_id_pathogen_id_crop_id` ON `pesticide_pathogen` (" +
                "`pesticide_id`, `pathogen_id`, `crop_id`)");
        // pathogen_id is not the leading column of the unique index, so lookups by pathogen alone
        // need this separate index.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_pesticide_pathogen_pathogen_id` ON `pesticide_pathogen` (`pathogen_id`)");
    }
}
