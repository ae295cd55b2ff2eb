/*
 * Upgrades 28 to 29 by adding farmer_experience and plot_size_ha to crop_cycle.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_28_29 extends Migration {

    private Migration_28_29() {
        super(28, 29);
    }

    @NonNull
    public static Migration_28_29 create() {
        return new Migration_28_29();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // Called without the flag and default, unlike the next column, matching the nullable TEXT
        // column of the version 18 table.
        RawQueryHelper.addColumnIfNotExists(database, "crop_cycle", "farmer_experience", "TEXT");
        // Passes "0.0" as the default for the REAL column that the version 18 table declares NOT
        // NULL.
        RawQueryHelper.addColumnIfNotExists(database, "crop_cycle", "plot_size_ha", "REAL", true, "0.0");
    }
}
