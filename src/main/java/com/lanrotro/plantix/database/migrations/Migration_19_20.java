/*
 * Upgrades 19 to 20 by adding notification_frequency to crop_cycle and read and user_rating to
 * crop_cycle_event through RawQueryHelper.addColumnIfNotExists, each as INTEGER with the default
 * "0". The default gives existing rows a value for columns that the version 18 tables declare NOT
 * NULL.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_19_20 extends Migration {

    private Migration_19_20() {
        super(19, 20);
    }

    public static Migration_19_20 create(){
        return new Migration_19_20();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        RawQueryHelper.addColumnIfNotExists(database, "crop_cycle", "notification_frequency", "INTEGER", true, "0");
        RawQueryHelper.addColumnIfNotExists(database, "crop_cycle_event", "read", "INTEGER", true, "0");
        RawQueryHelper.addColumnIfNotExists(database, "crop_cycle_event", "user_rating", "INTEGER", true, "0");
    }
}
