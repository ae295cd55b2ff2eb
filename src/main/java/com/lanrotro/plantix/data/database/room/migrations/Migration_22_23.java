/*
 * Adds a TEXT focus_crops column to user_profiles for version 23, passing false and an empty
 * default to FcmExecutors.addColumnIfNotExists.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_22_23 extends Migration {

    public Migration_22_23() {
        super(22, 23);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "user_profiles", "focus_crops", "TEXT", false, "");
    }
}
