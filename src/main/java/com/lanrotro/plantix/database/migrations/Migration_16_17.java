/*
 * Upgrades version 16 to 17 by adding one TEXT column each to image_additional_info and
 * diagnosis_image.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_16_17 extends Migration {
    public Migration_16_17() {
        super(16, 17);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        Budgie.i(startVersion, endVersion);
        // Uses the four-argument overload, with no flag or last value, unlike the diagnosis_image
        // column on the next line.
        FcmExecutors.addColumnIfNotExists(db, "image_additional_info", "origin_obj_name", "TEXT");
        FcmExecutors.addColumnIfNotExists(db, "diagnosis_image", "for_variety", "TEXT", false, "");
    }
}
