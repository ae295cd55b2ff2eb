/*
 * Upgrades version 27 to 28 by adding a TEXT crop_stages column to the pathogen table through the
 * four-argument addColumnIfNotExists overload, after passing the version pair to Budgie.i.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_27_28 extends Migration {
    public Migration_27_28() {
        super(27, 28);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(db, "pathogen", "crop_stages", "TEXT");
    }
}
