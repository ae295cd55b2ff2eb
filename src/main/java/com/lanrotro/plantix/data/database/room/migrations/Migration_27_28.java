/*
 * Adds a TEXT crop_stages column to the pathogen table for version 28, using the overload that
 * takes only a type, with no flag or default.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_27_28 extends Migration {

    public Migration_27_28() {
        super(27, 28);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "pathogen", "crop_stages", "TEXT");
    }
}
