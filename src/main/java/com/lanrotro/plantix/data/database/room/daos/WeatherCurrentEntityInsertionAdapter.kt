/*
 * Turns a WeatherCurrentEntity into one row of weather_current. createQuery supplies an INSERT OR
 * REPLACE statement and bind fills its eleven placeholders from the entity's fields, with the icon
 * passed through its converter. The DAO's insertCurrent runs this inside a transaction.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.WeatherConditionIconTypeConverter
import com.lanrotro.plantix.data.database.room.entities.WeatherCurrentEntity

class WeatherCurrentEntityInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<WeatherCurrentEntity>(database) {
  /**
   * With OR REPLACE, a row that conflicts on a unique constraint is deleted and this one is
   * inserted in its place, so the write does not fail.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `weather_current` (`icon`,`timestamp`,`temperature`,`rain_prob`,`sunset_time`,`summary`,`forecast_summary`,`temp_high`,`temp_low`,`created_at`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Placeholders are 1-based and follow the column list in createQuery, with icon at 1 and id at
   * 11. Changing the order on only one side writes values into the wrong columns.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: WeatherCurrentEntity) {
    // A null from the converter is bound as SQL NULL through its own branch, because bindString
    // takes a non-null value.
    val _tmp: String? =
        WeatherConditionIconTypeConverter.fromTypeToString(entity.weatherConditionIcon)
    if (_tmp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmp)
    }
    statement.bindLong(2, entity.timestamp)
    statement.bindDouble(3, entity.temperature)
    statement.bindDouble(4, entity.rainProbability)
    statement.bindLong(5, entity.sunsetTime)
    statement.bindString(6, entity.summary)
    val _tmpForecastSummary: String? = entity.forecastSummary
    if (_tmpForecastSummary == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpForecastSummary)
    }
    statement.bindDouble(8, entity.temperatureHigh)
    statement.bindDouble(9, entity.temperatureLow)
    statement.bindLong(10, entity.createdAt)
    // The Int id is widened to Long and bound as given, with no nullif on 0 as in the forecast and
    // spray-time adapters.
    statement.bindLong(11, entity.id.toLong())
  }
}
