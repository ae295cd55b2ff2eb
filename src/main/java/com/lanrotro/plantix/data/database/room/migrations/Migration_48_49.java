/*
 * Creates pathogen_crop for version 49, keyed by the crop_id and pathogen_id pair, then empties
 * pathogen and adds its synced_at column.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_48_49 extends Migration {

    public Migration_48_49() {
        super(48, 49);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // crop_id is TEXT and pathogen_id is INTEGER, both NOT NULL, and together they form the
        // primary key, so each crop and pathogen pair appears at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_crop` (" +
                "`crop_id` TEXT NOT NULL, " +
                "`pathogen_id` INTEGER NOT NULL, " +
                "`default_image` TEXT, " +
                "`relevance` INTEGER NOT NULL, " +
                "`synced_at` INTEGER NOT NULL, " +
                "PRIMARY KEY(`crop_id`, `pathogen_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pathogen_crop_crop_id_pathogen_id` ON `pathogen_crop` (`crop_id`, `pathogen_id`)");

        // Clear pathogen data
        db.execSQL("DELETE FROM pathogen");
        // Because pathogen was just emptied, no existing row receives the "0" default; the column
        // only matters for rows written later.
        FcmExecutors.addColumnIfNotExists(db, "pathogen", "synced_at", "INTEGER", true, "0");
    }
}
