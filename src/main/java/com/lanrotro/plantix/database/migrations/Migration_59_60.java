/*
 * Adds a forecast_summary TEXT column to weather_day for schema 60 through addColumnIfNotExists;
 * no other table or stored value changes.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_59_60 extends Migration {
    public Migration_59_60() {
        super(59, 60);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase sqLiteDatabase) {
        FcmExecutors.addColumnIfNotExists(sqLiteDatabase, "weather_day", "forecast_summary", "TEXT");
    }
}
