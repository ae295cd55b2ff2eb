/*
 * Adds an optical_match INTEGER column to probability_result, passing true and "0" as the other
 * INTEGER flag columns in these migrations do.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_46_47 extends Migration {

    public Migration_46_47() {
        super(46, 47);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(database, "probability_result", "optical_match", "INTEGER", true, "0");
    }
}
