/*
 * Adds two columns to table_uploaded for version 12: an INTEGER net_result_feedforward with
 * default "-1" and a TEXT translated_obj_name.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

/**
 * Migration to version 12
 */

public final class Migration_11_12 extends Migration {

    public Migration_11_12() {
        super(11, 12);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_feedforward", "INTEGER", false, "-1");
        // The default here is the quoted SQL literal '' rather than the bare empty string passed
        // for TEXT columns in the 10 to 11 migration.
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "translated_obj_name", "TEXT", false, "''");
    }
}
