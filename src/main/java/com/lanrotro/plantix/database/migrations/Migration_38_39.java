/*
 * Moves stored weather data into one weather_day table, one row per forecast with time,
 * temperatures, rain probability, sunset time, summaries and farm_act text.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_38_39 extends Migration {

    public Migration_38_39() {
        super(38, 39);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `weather_day` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`icon` TEXT, " +
                        "`time` INTEGER NOT NULL, " +
                        "`temperature` REAL NOT NULL, " +
                        "`rain_prob` REAL NOT NULL, " +
                        "`sunset_time` INTEGER NOT NULL, " +
                        "`summary` TEXT, " +
                        "`forecast_summary` TEXT, " +
                        "`temp_high` REAL NOT NULL, " +
                        "`temp_low` REAL NOT NULL, " +
                        "`farm_act` TEXT, " +
                        "`created_at` INTEGER NOT NULL)");
        // The new table is created before the old weather_condition and weather tables are
        // dropped; nothing is copied across, so weather data has to be fetched again after the
        // upgrade.
        FcmExecutors.dropTable(database, "weather_condition");
        FcmExecutors.dropTable(database, "weather");
    }
}
