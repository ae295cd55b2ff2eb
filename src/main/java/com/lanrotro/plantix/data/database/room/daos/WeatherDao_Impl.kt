/*
 * Reads and writes the three weather tables through Room. Each write goes through one of three
 * insertion adapters inside a transaction. Each read runs a fixed SELECT, looks up its columns by
 * name and builds entities from the cursor, turning stored icon and recommendation strings back
 * into types through their converters. Current weather is read only from the row with id 0, either
 * once as a suspend call or as a Flow that re-queries whenever weather_current changes. One-shot
 * queries release their statement in finally, while the Flow keeps its statement for repeated
 * runs.
 */
package com.lanrotro.plantix.data.database.room.daos

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction

import com.lanrotro.plantix.data.database.room.converter.WeatherConditionIconTypeConverter
import com.lanrotro.plantix.data.database.room.converter.WeatherSprayTimeRecommendationTypeConverter
import com.lanrotro.plantix.data.database.room.entities.WeatherCurrentEntity
import com.lanrotro.plantix.data.database.room.entities.WeatherForecastEntity
import com.lanrotro.plantix.data.database.room.entities.WeatherSprayTimeEntity
import com.lanrotro.plantix.domain.weather.WeatherConditionIcon
import com.lanrotro.plantix.domain.weather.WeatherSprayTime

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS")
public class WeatherDao_Impl(
  db: RoomDatabase,
) : WeatherDao() {
  /**
   * The database on which every query and transaction here runs; each adapter is also built with
   * it.
   */
  private val __db: RoomDatabase

  /**
   * Each adapter is created once in init and reused for every insert call, and binds one entity
   * type to its own insert statement.
   */
  private val __insertionAdapterOfWeatherCurrentEntity:
      EntityInsertionAdapter<WeatherCurrentEntity>

  private val __insertionAdapterOfWeatherForecastEntity:
      EntityInsertionAdapter<WeatherForecastEntity>

  private val __insertionAdapterOfWeatherSprayTimeEntity:
      EntityInsertionAdapter<WeatherSprayTimeEntity>

  /**
   * All four vals are assigned here before any method can use them, and each adapter shares the
   * same database.
   */
  init {
    this.__db = db
    this.__insertionAdapterOfWeatherCurrentEntity = WeatherCurrentEntityInsertionAdapter(db)
    this.__insertionAdapterOfWeatherForecastEntity = WeatherForecastEntityInsertionAdapter(db)
    this.__insertionAdapterOfWeatherSprayTimeEntity = WeatherSprayTimeEntityInsertionAdapter(db)
  }

  /**
   * The true flag makes CoroutinesRoom run the callable as a write inside a transaction context.
   * setTransactionSuccessful comes after the insert, so if the insert throws it is skipped and
   * endTransaction in finally rolls the row back.
   */
  override suspend fun insertCurrent(currentEntity: WeatherCurrentEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfWeatherCurrentEntity.insert(currentEntity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The whole list is inserted in one transaction. Because the forecast insert uses OR ABORT, a
   * conflict on any one entity throws and none of the list is kept; an empty list commits nothing.
   */
  override suspend fun insertForecasts(forecastEntities: List<WeatherForecastEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfWeatherForecastEntity.insert(forecastEntities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Works like insertForecasts: every spray time in the list commits together, or none do if one
   * insert throws.
   */
  override suspend fun insertSprayTimes(sprayTimeEntities: List<WeatherSprayTimeEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfWeatherSprayTimeEntity.insert(sprayTimeEntities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs the parent class's replace body inside withTransaction, so all of its writes commit
   * together or are rolled back together if it throws. Any of this DAO's insert methods called
   * from it begin nested transactions inside this outer one.
   */
  override suspend fun replace(
    entity: WeatherCurrentEntity,
    forecastEntities: List<WeatherForecastEntity>,
    sprayTimeEntities: List<WeatherSprayTimeEntity>,
  ): Unit = __db.withTransaction {
    super@WeatherDao_Impl.replace(entity, forecastEntities, sprayTimeEntities)
  }

  override suspend fun getCurrentWeather(): WeatherCurrentEntity? {
    // Only the row whose id is 0 is read; rows stored under any other id are never returned by
    // this method.
    val _sql: String = "SELECT * FROM weather_current WHERE id == 0"
    // Zero bind arguments, because the SQL has no placeholders. The pooled statement is released
    // in the finally below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets cancellation of the calling coroutine interrupt a running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false flag marks a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<WeatherCurrentEntity?> {
      public override fun call(): WeatherCurrentEntity? {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          // Columns are found by name, not position, so a reordered table still maps correctly. A
          // missing column throws here instead of reading the wrong index.
          val _cursorIndexOfIcon: Int = getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfTemperature: Int = getColumnIndexOrThrow(_cursor,
              "temperature")
          val _cursorIndexOfRainProbability: Int = getColumnIndexOrThrow(_cursor,
              "rain_prob")
          val _cursorIndexOfSunsetTime: Int = getColumnIndexOrThrow(_cursor,
              "sunset_time")
          val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(_cursor, "summary")
          val _cursorIndexOfForecastSummary: Int = getColumnIndexOrThrow(_cursor,
              "forecast_summary")
          val _cursorIndexOfTemperatureHigh: Int = getColumnIndexOrThrow(_cursor,
              "temp_high")
          val _cursorIndexOfTemperatureLow: Int = getColumnIndexOrThrow(_cursor,
              "temp_low")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: WeatherCurrentEntity?
          if (_cursor.moveToFirst()) {
            val _tmpIcon: WeatherConditionIcon?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfIcon)
            }
            // The converter receives null when the icon column is NULL, and its result is passed
            // into the entity unchanged.
            _tmpIcon = WeatherConditionIconTypeConverter.fromStringToType(_tmp)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpTemperature: Double
            _tmpTemperature = _cursor.getDouble(_cursorIndexOfTemperature)
            val _tmpRainProbability: Double
            _tmpRainProbability = _cursor.getDouble(_cursorIndexOfRainProbability)
            val _tmpSunsetTime: Long
            _tmpSunsetTime = _cursor.getLong(_cursorIndexOfSunsetTime)
            val _tmpSummary: String
            // summary is read without a null check, which matches the entity's non-null String
            // parameter.
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary)
            val _tmpForecastSummary: String?
            if (_cursor.isNull(_cursorIndexOfForecastSummary)) {
              _tmpForecastSummary = null
            } else {
              _tmpForecastSummary = _cursor.getString(_cursorIndexOfForecastSummary)
            }
            val _tmpTemperatureHigh: Double
            _tmpTemperatureHigh = _cursor.getDouble(_cursorIndexOfTemperatureHigh)
            val _tmpTemperatureLow: Double
            _tmpTemperatureLow = _cursor.getDouble(_cursorIndexOfTemperatureLow)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            // Constructor arguments are positional, so their order must match
            // WeatherCurrentEntity's parameter list and not the column order.
            _result = WeatherCurrentEntity(_tmpIcon,_tmpTimestamp,_tmpTemperature,_tmpRainProbability,_tmpSunsetTime,_tmpSummary,_tmpForecastSummary,_tmpTemperatureHigh,_tmpTemperatureLow,_tmpCreatedAt,_tmpId)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the statement released whether the mapping succeeds or
          // throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The Flow emits the row with id 0, or null if there is none, when first collected. It emits
   * again after each write that invalidates weather_current; for example, every insertCurrent call
   * re-runs this query.
   */
  public override fun getCurrentWeatherFlow(): Flow<WeatherCurrentEntity?> {
    val _sql: String = "SELECT * FROM weather_current WHERE id == 0"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The array names the only table that is observed, so a write that touches only
    // weather_forecast or weather_spray_time triggers no new emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("weather_current"),
        object : Callable<WeatherCurrentEntity?> {
      public override fun call(): WeatherCurrentEntity? {
        // No cancellation signal is passed, because the same callable object runs once per
        // emission.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIcon: Int = getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfTemperature: Int = getColumnIndexOrThrow(_cursor,
              "temperature")
          val _cursorIndexOfRainProbability: Int = getColumnIndexOrThrow(_cursor,
              "rain_prob")
          val _cursorIndexOfSunsetTime: Int = getColumnIndexOrThrow(_cursor,
              "sunset_time")
          val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(_cursor, "summary")
          val _cursorIndexOfForecastSummary: Int = getColumnIndexOrThrow(_cursor,
              "forecast_summary")
          val _cursorIndexOfTemperatureHigh: Int = getColumnIndexOrThrow(_cursor,
              "temp_high")
          val _cursorIndexOfTemperatureLow: Int = getColumnIndexOrThrow(_cursor,
              "temp_low")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: WeatherCurrentEntity?
          if (_cursor.moveToFirst()) {
            val _tmpIcon: WeatherConditionIcon?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfIcon)
            }
            _tmpIcon = WeatherConditionIconTypeConverter.fromStringToType(_tmp)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpTemperature: Double
            _tmpTemperature = _cursor.getDouble(_cursorIndexOfTemperature)
            val _tmpRainProbability: Double
            _tmpRainProbability = _cursor.getDouble(_cursorIndexOfRainProbability)
            val _tmpSunsetTime: Long
            _tmpSunsetTime = _cursor.getLong(_cursorIndexOfSunsetTime)
            val _tmpSummary: String
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary)
            val _tmpForecastSummary: String?
            if (_cursor.isNull(_cursorIndexOfForecastSummary)) {
              _tmpForecastSummary = null
            } else {
              _tmpForecastSummary = _cursor.getString(_cursorIndexOfForecastSummary)
            }
            val _tmpTemperatureHigh: Double
            _tmpTemperatureHigh = _cursor.getDouble(_cursorIndexOfTemperatureHigh)
            val _tmpTemperatureLow: Double
            _tmpTemperatureLow = _cursor.getDouble(_cursorIndexOfTemperatureLow)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            _result = WeatherCurrentEntity(_tmpIcon,_tmpTimestamp,_tmpTemperature,_tmpRainProbability,_tmpSunsetTime,_tmpSummary,_tmpForecastSummary,_tmpTemperatureHigh,_tmpTemperatureLow,_tmpCreatedAt,_tmpId)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed here; the statement stays acquired so the next emission can
          // run it again.
          _cursor.close()
        }
      }

      // The query is reused for every emission, so it is released only once the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  override suspend fun getWeatherForecast(): List<WeatherForecastEntity> {
    // Returns every forecast row with no filter on current_weather_id and no ORDER BY, so the
    // order is whatever SQLite returns.
    val _sql: String = "SELECT * FROM weather_forecast"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<WeatherForecastEntity>> {
      public override fun call(): List<WeatherForecastEntity> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _cursorIndexOfIcon: Int = getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfTemperatureHigh: Int = getColumnIndexOrThrow(_cursor,
              "temp_high")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCurrentWeatherId: Int = getColumnIndexOrThrow(_cursor,
              "current_weather_id")
          // The list is pre-sized to the cursor's row count; zero rows give an empty list, never
          // null.
          val _result: MutableList<WeatherForecastEntity> = ArrayList<WeatherForecastEntity>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits every row once, the first
          // one included, and stops after the last.
          while (_cursor.moveToNext()) {
            val _item: WeatherForecastEntity
            val _tmpIcon: WeatherConditionIcon?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfIcon)
            }
            // A NULL icon column reaches the converter as null, as in the current-weather read.
            _tmpIcon = WeatherConditionIconTypeConverter.fromStringToType(_tmp)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpTemperatureHigh: Double
            _tmpTemperatureHigh = _cursor.getDouble(_cursorIndexOfTemperatureHigh)
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCurrentWeatherId: Int
            _tmpCurrentWeatherId = _cursor.getInt(_cursorIndexOfCurrentWeatherId)
            // The arguments are again positional: icon, timestamp, temp_high, id, then
            // current_weather_id.
            _item =
                WeatherForecastEntity(_tmpIcon,_tmpTimestamp,_tmpTemperatureHigh,_tmpId,_tmpCurrentWeatherId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  override suspend fun getWeatherSprayTimes(): List<WeatherSprayTimeEntity> {
    // Returns every spray-time row, unfiltered and unordered, with an empty list when the table
    // has none.
    val _sql: String = "SELECT * FROM weather_spray_time"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<WeatherSprayTimeEntity>> {
      public override fun call(): List<WeatherSprayTimeEntity> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start_time")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
          val _cursorIndexOfRecommendation: Int = getColumnIndexOrThrow(_cursor,
              "recommendation")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCurrentWeatherId: Int = getColumnIndexOrThrow(_cursor,
              "current_weather_id")
          val _result: MutableList<WeatherSprayTimeEntity> =
              ArrayList<WeatherSprayTimeEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WeatherSprayTimeEntity
            val _tmpStartTime: Long
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
            val _tmpEndTime: Long
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
            // The stored string is turned back into a Recommendation by the same converter that
            // WeatherSprayTimeEntityInsertionAdapter uses to write it.
            val _tmpRecommendation: WeatherSprayTime.Recommendation
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfRecommendation)
            _tmpRecommendation = WeatherSprayTimeRecommendationTypeConverter.fromStringToType(_tmp)
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpCurrentWeatherId: Int
            _tmpCurrentWeatherId = _cursor.getInt(_cursorIndexOfCurrentWeatherId)
            _item =
                WeatherSprayTimeEntity(_tmpStartTime,_tmpEndTime,_tmpRecommendation,_tmpId,_tmpCurrentWeatherId)
            _result.add(_item)
          }
          return _result
        } finally {
          // As in the other one-shot reads, cleanup runs even when mapping throws part-way through
          // the rows.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list; both converters are called here directly on their type names rather
     * than through instances.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList<Class<*>>()
  }
}
