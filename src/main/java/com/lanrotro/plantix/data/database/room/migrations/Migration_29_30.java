/*
 * Adds two INTEGER columns to diagnosis_image for version 30: cg_health_check with default "0" and
 * cg_current_day with default "-1". Both pass true as the boolean argument.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_29_30 extends Migration {

    public Migration_29_30() {
        super(29, 30);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "diagnosis_image", "cg_health_check", "INTEGER", true, "0");
        FcmExecutors.addColumnIfNotExists(database, "diagnosis_image", "cg_current_day", "INTEGER", true, "-1");
    }
}
