/*
 * Upgrades version 22 to 23 by adding focus_crops to user_profiles; a table created by
 * Migration_20_21 already has that column, so on that path the call finds it present.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_22_23 extends Migration {
    public Migration_22_23() {
        super(22, 23);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(db, "user_profiles", "focus_crops", "TEXT", false, "");
    }
}
