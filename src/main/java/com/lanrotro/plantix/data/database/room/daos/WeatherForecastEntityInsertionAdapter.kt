/*
 * Writes WeatherForecastEntity rows into weather_forecast. createQuery fixes the order of the five
 * columns, and bind fills the placeholders in that same order, with the icon passed through its
 * converter.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.WeatherConditionIconTypeConverter
import com.lanrotro.plantix.data.database.room.entities.WeatherForecastEntity

class WeatherForecastEntityInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<WeatherForecastEntity>(database) {
  /**
   * nullif(?, 0) stores an id of 0 as NULL and any other id as given, so 0 becomes NULL and 5
   * stays 5. OR ABORT makes a constraint conflict throw, and the DAO's transaction is then not
   * marked successful.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `weather_forecast` (`icon`,`timestamp`,`temp_high`,`id`,`current_weather_id`) VALUES (?,?,?,nullif(?, 0),?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: WeatherForecastEntity) {
    val _tmp: String? =
        WeatherConditionIconTypeConverter.fromTypeToString(entity.weatherConditionIcon)
    if (_tmp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmp)
    }
    statement.bindLong(2, entity.timestamp)
    statement.bindDouble(3, entity.temperatureHigh)
    statement.bindLong(4, entity.id.toLong())
    // current_weather_id is copied from the entity unchanged; nothing here checks that a matching
    // weather_current row exists.
    statement.bindLong(5, entity.currentWeatherId.toLong())
  }
}
