/*
 * Adds adminArea, lat and lon to user_profiles; adminArea is passed false with an empty string,
 * while lat and lon are passed true with "0.0", the same true-plus-default form later migrations
 * use for new INTEGER columns.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_39_40 extends Migration {

    public Migration_39_40() {
        super(39, 40);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(database, "user_profiles", "adminArea", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "user_profiles", "lat", "REAL", true, "0.0");
        FcmExecutors.addColumnIfNotExists(database, "user_profiles", "lon", "REAL", true, "0.0");
    }
}
