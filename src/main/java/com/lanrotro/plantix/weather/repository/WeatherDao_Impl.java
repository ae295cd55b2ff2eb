/*
 * Implements WeatherDao over a RoomDatabase for the weather_day table. The constructor prepares an
 * insertion adapter that binds WeatherEntity fields to twelve columns, plus two reusable
 * statements, one deleting all rows and one zeroing created_at. replace wraps the superclass's
 * delete-then-insert in an outer transaction; getAll returns LiveData that reruns its query
 * whenever the invalidation tracker reports a change to weather_day, so writes through the other
 * methods reach observers.
 */
package com.lanrotro.plantix.weather.repository;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.util.MapStringBooleanConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class WeatherDao_Impl extends WeatherDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfWeatherEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfSetAllCreatedAtToZero;

    public WeatherDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWeatherEntity = new EntityInsertionAdapter<WeatherEntity>(__db) {
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, leaving the key to the database, while
                // any other id is written as given; OR ABORT stops the statement on a constraint
                // conflict.
                return "INSERT OR ABORT INTO `weather_day`(`id`,`icon`,`time`,`temperature`,`rain_prob`,`sunset_time`,`summary`,`forecast_summary`,`temp_high`,`temp_low`,`farm_act`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding positions 1 to 12 follow the column order of the INSERT; nullable strings
            // bind NULL explicitly, and the farming map is first turned into a string by
            // MapStringBooleanConverter.fromMap, binding NULL when that returns null.
            public void bind(SupportSQLiteStatement stmt, WeatherEntity value) {
                stmt.bindLong(1, (long) value.id);
                if (value.icon == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.icon);
                }

                stmt.bindLong(3, value.time);
                stmt.bindDouble(4, value.temperature);
                stmt.bindDouble(5, value.rainProbability);
                stmt.bindLong(6, value.sunsetTime);
                if (value.summary == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.summary);
                }

                if (value.forecastSummary == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.forecastSummary);
                }

                stmt.bindDouble(9, value.temperatureHigh);
                stmt.bindDouble(10, value.temperatureLow);
                String _tmp = MapStringBooleanConverter.fromMap(value.farmingActivities);
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }

                stmt.bindLong(12, value.createdAt);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM weather_day";
                return _query;
            }
        };
        this.__preparedStmtOfSetAllCreatedAtToZero = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "UPDATE weather_day SET created_at = 0";
                return _query;
            }
        };
    }

    /**
     * Opens the outer transaction so the two inner transactions of WeatherDao.replace join it; if
     * the delete or insert throws, endTransaction runs without setTransactionSuccessful and
     * nothing is committed, leaving the old rows in place.
     */
    public void replace(List<WeatherEntity> currentForecasts) {
        this.__db.beginTransaction();

        try {
            super.replace(currentForecasts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Zeros created_at on all rows in one transaction; the shared statement is acquired before and
     * released after so it can be reused. Since WeatherEntity.equals compares createdAt, a row
     * loaded after this call no longer equals an instance of it loaded before, unless that
     * createdAt was already 0.
     */
    public void setAllCreatedAtToZero() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfSetAllCreatedAtToZero.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfSetAllCreatedAtToZero.release(_stmt);
        }

    }

    public LiveData<List<WeatherEntity>> getAll() {
        String _sql = "SELECT * FROM weather_day";
        // The query object is acquired once and released only in the callable's finalize, so every
        // rerun of call reuses it for the LiveData's lifetime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument runs the query outside a transaction; call runs again on each
        // invalidation of weather_day, not once.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"weather_day"}, false, new Callable<List<WeatherEntity>>() {
            public void finalize() {
                _statement.release();
            }

            public List<WeatherEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false);

                List _result;
                try {
                    // Column indexes are looked up by name once per run and throw if a column is
                    // missing, so the loop reads by index.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    int _cursorIndexOfRainProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "rain_prob");
                    int _cursorIndexOfSunsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset_time");
                    int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
                    int _cursorIndexOfForecastSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_summary");
                    int _cursorIndexOfTemperatureHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_high");
                    int _cursorIndexOfTemperatureLow = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_low");
                    int _cursorIndexOfFarmingActivities = CursorUtil.getColumnIndexOrThrow(_cursor, "farm_act");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        double _tmpTemperature = _cursor.getDouble(_cursorIndexOfTemperature);
                        double _tmpRainProbability = _cursor.getDouble(_cursorIndexOfRainProbability);
                        long _tmpSunsetTime = _cursor.getLong(_cursorIndexOfSunsetTime);
                        String _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        String _tmpForecastSummary = _cursor.getString(_cursorIndexOfForecastSummary);
                        double _tmpTemperatureHigh = _cursor.getDouble(_cursorIndexOfTemperatureHigh);
                        double _tmpTemperatureLow = _cursor.getDouble(_cursorIndexOfTemperatureLow);
                        Map<String, Boolean> _tmpFarmingActivities = MapStringBooleanConverter.fromString(_cursor.getString(_cursorIndexOfFarmingActivities));
                        long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        // The constructor takes forecastSummary after the farming map, not in
                        // column order, and has no id parameter, so id is set on the next line.
                        WeatherEntity _item = new WeatherEntity(_tmpIcon, _tmpTime, _tmpTemperature, _tmpRainProbability, _tmpSunsetTime, _tmpSummary, _tmpTemperatureHigh, _tmpTemperatureLow, _tmpFarmingActivities, _tmpForecastSummary, _tmpCreatedAt);
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _result.add(_item);
                    }
                } finally {
                    // Closing in finally releases the cursor even when a conversion throws.
                    _cursor.close();
                }

                return _result;
            }
        });
    }
}
