/*
 * Replaces the weather and weather_condition tables with a single weather_day table for version
 * 39. No rows are moved across, so weather_day starts empty after the upgrade.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_38_39 extends Migration {

    public Migration_38_39() {
        super(38, 39);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // dropping old weather tables
        FcmExecutors.dropTable(database, "weather_condition");
        FcmExecutors.dropTable(database, "weather");

        // time, sunset_time and created_at are INTEGER NOT NULL, and the temperatures and rain
        // probability are REAL NOT NULL. Only icon, the two summaries and farm_act may hold NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `weather_day` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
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
                "`created_at` INTEGER NOT NULL" +
                ")");
    }
}
