/*
 * Creates sade_crop_pathogen for schema 61, a link table whose primary key is the pair crop_key
 * and pathogen_id, so each pair appears at most once.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration_60_61 extends Migration {

    public Migration_60_61() {
        super(60, 61);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `sade_crop_pathogen` (`crop_key` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, PRIMARY KEY(`crop_key`, `pathogen_id`))");
        // Covers the same pair as the primary key. It has no IF NOT EXISTS, so migrate throws if
        // this index already exists.
        db.execSQL("CREATE UNIQUE INDEX `index_sade_crop_pathogen_crop_key_pathogen_id` ON `sade_crop_pathogen` (`crop_key`, `pathogen_id`)");
    }
}
