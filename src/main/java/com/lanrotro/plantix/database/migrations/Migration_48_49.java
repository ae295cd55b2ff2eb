/*
 * Adds a pathogen_crop join table keyed on crop and pathogen, empties the pathogen table and gives
 * it a synced_at column; unlike the earlier migrations it makes no Budgie.i call.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_48_49 extends Migration {

    public Migration_48_49() {
        super(48, 49);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_crop` (`crop_id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `default_image` TEXT, `relevance` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`crop_id`, `pathogen_id`))");
        database.execSQL("CREATE UNIQUE INDEX `index_pathogen_crop_crop_id_pathogen_id` ON `pathogen_crop` (`crop_id`, `pathogen_id`)");

        // Remove old pathogens
        database.execSQL("DELETE FROM pathogen");
        // The DELETE runs before the column is added, so no pathogen row is left to take the
        // default of 0.
        FcmExecutors.addColumnIfNotExists(database, "pathogen", "synced_at", "INTEGER", true, "0");
    }
}
