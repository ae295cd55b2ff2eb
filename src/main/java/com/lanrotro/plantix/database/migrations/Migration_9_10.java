/*
 * Room migration from schema version 9 to 10 that alters no tables; migrate only passes both
 * version numbers to Budgie.i.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_9_10 extends Migration {
    public Migration_9_10() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
    }
}
