/*
 * Defines access to the weather_day table: a LiveData query of all rows, a reset of every
 * created_at to zero, and replace, which swaps the stored forecasts in two steps.
 */
package com.lanrotro.plantix.weather.repository;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public abstract class WeatherDao {

    public abstract void setAllCreatedAtToZero();

    public abstract LiveData<List<WeatherEntity>> getAll();

    // Deletes all rows and inserts the given ones, using the generated implementation's statements.
    public void replace(List<WeatherEntity> currentForecasts) {
        // Works only on a WeatherDao_Impl instance, casting to reach its database, delete
        // statement and insertion adapter; WeatherDao_Impl.replace wraps both inner transactions
        // in one outer one so they commit together.
        WeatherDao_Impl impl = (WeatherDao_Impl) this;
        impl.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = impl.__preparedStmtOfDeleteAll.acquire();
        impl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
            impl.__preparedStmtOfDeleteAll.release(statement);
        }

        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfWeatherEntity.insert(currentForecasts);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
    }
}
