/*
 * Upgrades 23 to 24 by creating the gather_image table that GatherImageDao reads and writes; IF
 * NOT EXISTS leaves an existing table alone.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_23_24 extends Migration {

    private Migration_23_24() {
        super(23, 24);
    }

    @NonNull
    public static Migration_23_24 create() {
        return new Migration_23_24();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        // AUTOINCREMENT keeps ids from being reused after deletes, which makes ORDER BY id DESC in
        // GatherImageDao an insertion order. is_synced is a NOT NULL integer flag, counted as
        // pending when 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS `gather_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`user_id` TEXT, " +
                "`user_country` TEXT, " +
                "`device_country` TEXT, " +
                "`image_uid` TEXT, " +
                "`session_uid` TEXT, " +
                "`uri` TEXT, " +
                "`file_name` TEXT, " +
                "`crop_id` TEXT, " +
                "`pathogen_id` INTEGER NOT NULL, " +
                "`pathogen_name_en` TEXT, " +
                "`pathogen_scientific_name` TEXT, " +
                "`latitude` REAL NOT NULL, " +
                "`longitude` REAL NOT NULL, " +
                "`altitude` REAL NOT NULL, " +
                "`location_accuracy` REAL NOT NULL, " +
                "`location_provider` TEXT, " +
                "`app_version_name` TEXT, " +
                "`app_version` INTEGER NOT NULL, " +
                "`plant_stage` TEXT, " +
                "`created_at` INTEGER, " +
                "`is_synced` INTEGER NOT NULL)");
    }
}
