/*
 * Upgrades version 11 to 12 by adding two columns to table_uploaded, one INTEGER and one TEXT,
 * each with the flag false.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_11_12 extends Migration {
    public Migration_11_12() {
        super(11, 12);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // The INTEGER column takes -1 as its last argument, the same as the INTEGER columns added
        // in Migration_10_11.
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_feedforward", "INTEGER", false, "-1");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "translated_obj_name", "TEXT", false, "''");
    }
}
