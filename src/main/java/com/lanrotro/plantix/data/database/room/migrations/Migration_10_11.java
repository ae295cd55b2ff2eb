/*
 * Upgrades the schema from version 10 to 11 by adding eight columns to table_uploaded: six TEXT
 * and two INTEGER. Each call passes the table, the column, the SQL type, a boolean and a default
 * string to FcmExecutors.addColumnIfNotExists.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_10_11 extends Migration {

    public Migration_10_11() {
        super(10, 11);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_disease", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_object", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_env", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_plant", "TEXT", false, "");
        // The two INTEGER id columns get "-1" as their default, while the TEXT columns get an
        // empty string.
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "userDefinedResultStateId", "INTEGER", false, "-1");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "userDefinedCropKey", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "userDefinedDiseaseId", "INTEGER", false, "-1");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "relatedForumPostKey", "TEXT", false, "");
    }
}
