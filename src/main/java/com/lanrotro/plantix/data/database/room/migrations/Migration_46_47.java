/*
 * Adds an INTEGER optical_match column to probability_result for version 47, with default "0" and
 * the boolean argument set to true.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

/**
 * Migration to version 47
 */

public final class Migration_46_47 extends Migration {

    public Migration_46_47() {
        super(46, 47);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "probability_result", "optical_match", "INTEGER", true, "0");
    }
}
