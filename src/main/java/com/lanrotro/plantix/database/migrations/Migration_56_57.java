/*
 * Brings schema 56 to 57 by adding an is_advisory_requested INTEGER column to focus_crop, with the
 * same true and "0" arguments, and by creating the pathogen_community_tag table.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_56_57 extends Migration {

    public Migration_56_57() {
        super(56, 57);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase sqLiteDatabase) {
        FcmExecutors.addColumnIfNotExists(sqLiteDatabase, "focus_crop", "is_advisory_requested", "INTEGER", true, "0");
        // pathogen_id is the sole primary key, so each pathogen has at most one tag row.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_community_tag` (`pathogen_id` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `pathogen_class` TEXT, `default_image` TEXT, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`pathogen_id`))");
    }
}
