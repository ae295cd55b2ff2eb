/*
 * Replaces the pesticide and pesticide_pathogen tables with a new layout for schema 62. Both names
 * are passed to dropTable, then both tables are recreated: pesticide with a text id, and a link
 * table joining pesticide, crop and pathogen. Rows in the old tables are not copied over.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_61_62 extends Migration {

    public Migration_61_62() {
        super(61, 62);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // The drops must come first, because CREATE TABLE IF NOT EXISTS does nothing while a table
        // of that name exists. Otherwise the old columns would remain and fail Room's schema
        // check.
        FcmExecutors.dropTable(db, "pesticide");
        FcmExecutors.dropTable(db, "pesticide_pathogen");

        db.execSQL("CREATE TABLE IF NOT EXISTS `pesticide` (`id` TEXT NOT NULL, `active_ingredient` TEXT, `application_method` TEXT, `brand_names` TEXT, `control_method` TEXT, `dilution` INTEGER NOT NULL, `dosage` INTEGER NOT NULL, `dosage_unit` TEXT, `interval_days` INTEGER NOT NULL, `pre_harvest_interval` INTEGER NOT NULL, `product_type` TEXT, `toxicity` INTEGER NOT NULL, `treatment_count` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pesticide_pathogen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pesticide_id` TEXT NOT NULL, `crop_id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL)");
        // Allows one link per pesticide, pathogen and crop. The separate pathogen_id index serves
        // lookups by pathogen alone, which the composite index cannot, since pathogen_id is not
        // its first column.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pesticide_pathogen_pesticide_id_pathogen_id_crop_id` ON `pesticide_pathogen` (`pesticide_id`, `pathogen_id`, `crop_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pesticide_pathogen_pathogen_id` ON `pesticide_pathogen` (`pathogen_id`)");
    }
}
