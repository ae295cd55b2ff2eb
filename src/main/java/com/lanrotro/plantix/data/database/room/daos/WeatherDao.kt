/*
 * Stores the current weather as the row with id 0, together with forecast and spray-time rows. All
 * three are written in one transaction and read back either once or, for the current row, as a
 * Flow.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lanrotro.plantix.data.database.room.entities.WeatherCurrentEntity
import com.lanrotro.plantix.data.database.room.entities.WeatherForecastEntity
import com.lanrotro.plantix.data.database.room.entities.WeatherSprayTimeEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WeatherDao {

    /**
     * REPLACE removes the old row with the same key before inserting the new one, which the
     * cascade described in replace relies on.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCurrent(currentEntity: WeatherCurrentEntity)

    /**
     * Uses the default conflict handling, which aborts on a key clash; inside replace, that rolls
     * back the whole transaction, including the current row.
     */
    @Insert
    abstract suspend fun insertForecasts(forecastEntities: List<WeatherForecastEntity>)

    @Insert
    abstract suspend fun insertSprayTimes(sprayTimeEntities: List<WeatherSprayTimeEntity>)

    @Transaction
    open suspend fun replace(entity: WeatherCurrentEntity, forecastEntities: List<WeatherForecastEntity>, sprayTimeEntities: List<WeatherSprayTimeEntity>) {
        // Replacing the current row deletes the forecasts and spray times that belong to it
        // (ON DELETE CASCADE), so only the new ones stay.
        insertCurrent(entity)
        insertForecasts(forecastEntities)
        insertSprayTimes(sprayTimeEntities)
    }

    /**
     * Returns null until a row with id 0 has been stored.
     */
    @Query("SELECT * FROM weather_current WHERE id == 0")
    abstract suspend fun getCurrentWeather(): WeatherCurrentEntity?

    @Query("SELECT * FROM weather_current WHERE id == 0")
    abstract fun getCurrentWeatherFlow(): Flow<WeatherCurrentEntity?>

    /**
     * Returns every stored forecast row, with no filter and no ORDER BY.
     */
    @Query("SELECT * FROM weather_forecast")
    abstract suspend fun getWeatherForecast(): List<WeatherForecastEntity>

    @Query("SELECT * FROM weather_spray_time")
    abstract suspend fun getWeatherSprayTimes(): List<WeatherSprayTimeEntity>
}
