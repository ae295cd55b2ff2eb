/*
 * Moves the schema from 35 to 36 by asking the raw-query helper to add an INTEGER column
 * transplanted_offset to crop_cycle, passing the flag true and the string "0" on to that helper.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_35_36 extends Migration {

    private Migration_35_36() {
        super(35, 36);
    }

    public static Migration_35_36 create() {
        return new Migration_35_36();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        RawQueryHelper.addColumnIfNotExists(database, "crop_cycle", "transplanted_offset", "INTEGER", true, "0");
    }
}
