/*
 * Upgrades version 29 to 30 by adding two INTEGER columns to diagnosis_image, cg_health_check with
 * last argument 0 and cg_current_day with -1; unlike the earlier migrations shown, both pass the
 * flag as true.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_29_30 extends Migration {
    public Migration_29_30() {
        super(29, 30);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(db, "diagnosis_image", "cg_health_check", "INTEGER", true, "0");
        FcmExecutors.addColumnIfNotExists(db, "diagnosis_image", "cg_current_day", "INTEGER", true, "-1");
    }
}
