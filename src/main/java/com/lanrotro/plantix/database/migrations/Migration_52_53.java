/*
 * Creates pathogen_alert keyed by pathogen_id, so it holds at most one row per pathogen with its
 * count, severity, optional name and image, and synced_at; IF NOT EXISTS leaves an existing table
 * unchanged.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration_52_53 extends Migration {

    public Migration_52_53() {
        super(52, 53);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_alert` (`pathogen_id` INTEGER NOT NULL, " +
                "`count` INTEGER NOT NULL, " +
                "`severity` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "`image` TEXT, " +
                "`synced_at` INTEGER NOT NULL, PRIMARY KEY(`pathogen_id`))");
    }
}
