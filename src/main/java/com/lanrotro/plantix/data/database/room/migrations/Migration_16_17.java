/*
 * Adds origin_obj_name to image_additional_info and for_variety to diagnosis_image when moving
 * from version 16 to 17.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_16_17 extends Migration {

    public Migration_16_17() {
        super(16, 17);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Uses the four-argument overload, which gives only a type and no flag or default.
        FcmExecutors.addColumnIfNotExists(database, "image_additional_info", "origin_obj_name", "TEXT");
        FcmExecutors.addColumnIfNotExists(database, "diagnosis_image", "for_variety", "TEXT", false, "");
    }
}
