package com.lanrotro.plantix.domain.weather

import android.location.Location
import com.lanrotro.plantix.domain.Resource
import kotlinx.coroutines.flow.Flow

interface WeatherRepository {

    /**
     * The stored weather while it is fresh, else the server's for the location (then stored).
     * forceRefresh always asks the server first.
     */
    fun getWeather(location: Location, forceRefresh: Boolean): Flow<Resource<Weather>>

    /**
     * The current weather; expired treats the stored weather as out of date.
     */
    suspend fun getCurrentWeather(location: Location, expired: Boolean): Resource<CurrentWeather>
}
