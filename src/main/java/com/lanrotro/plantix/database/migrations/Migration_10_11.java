/*
 * Upgrades schema version 10 to 11 by adding eight columns to table_uploaded, six TEXT and two
 * INTEGER, each through FcmExecutors.addColumnIfNotExists with the flag set to false.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_10_11 extends Migration {
    /**
     * The 10 and 11 passed to the superclass become startVersion and endVersion, which Room uses
     * to place this step in its upgrade path and which migrate hands to Budgie.i.
     */
    public Migration_10_11() {
        super(10, 11);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_disease", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_object", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_env", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "net_result_plant", "TEXT", false, "");
        // The two INTEGER columns get -1 as their last argument, while all six TEXT columns share
        // one value.
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "userDefinedResultStateId", "INTEGER", false, "-1");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "userDefinedCropKey", "TEXT", false, "");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "userDefinedDiseaseId", "INTEGER", false, "-1");
        FcmExecutors.addColumnIfNotExists(database, "table_uploaded", "relatedForumPostKey", "TEXT", false, "");
    }
}
