/*
 * Writes WeatherSprayTimeEntity rows into weather_spray_time. bind fills the five placeholders in
 * the column order given by createQuery, and the recommendation is stored as the string its
 * converter returns.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.WeatherSprayTimeRecommendationTypeConverter
import com.lanrotro.plantix.data.database.room.entities.WeatherSprayTimeEntity

class WeatherSprayTimeEntityInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<WeatherSprayTimeEntity>(database) {
  /**
   * As in the forecast adapter, nullif turns an id of 0 into NULL and leaves any other id
   * unchanged, while OR ABORT makes a conflicting row throw.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `weather_spray_time` (`start_time`,`end_time`,`recommendation`,`id`,`current_weather_id`) VALUES (?,?,?,nullif(?, 0),?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: WeatherSprayTimeEntity) {
    statement.bindLong(1, entity.startTime)
    statement.bindLong(2, entity.endTime)
    // The converter result is bound with bindString directly, with no null branch like the one the
    // other adapters use for icon.
    statement.bindString(3,
        WeatherSprayTimeRecommendationTypeConverter.fromTypeToString(entity.recommendation))
    statement.bindLong(4, entity.id.toLong())
    statement.bindLong(5, entity.currentWeatherId.toLong())
  }
}
