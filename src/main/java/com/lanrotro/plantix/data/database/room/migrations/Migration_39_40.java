/*
 * Adds adminArea, lat and lon to user_profiles for version 40. The two REAL coordinate columns
 * default to "0.0" with the boolean set to true, and adminArea defaults to an empty string with
 * false.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_39_40 extends Migration {

    public Migration_39_40() {
        super(39, 40);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "user_profiles", "adminArea", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "user_profiles", "lat", "REAL", true, "0.0");
        FcmExecutors.addColumnIfNotExists(database, "user_profiles", "lon", "REAL", true, "0.0");
    }
}
