/*
 * Passes on the repository's weather flow for a location, with its upstream moved onto the given
 * dispatcher by flowOn.
 */
package com.lanrotro.plantix.domain.weather.usecase

import android.location.Location
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.weather.Weather
import com.lanrotro.plantix.domain.weather.WeatherRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class GetWeatherUseCase @JvmOverloads constructor(
    private val weatherRepository: WeatherRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    operator fun invoke(location: Location, forceRefresh: Boolean = false): Flow<Resource<Weather>> =
        weatherRepository.getWeather(location, forceRefresh).flowOn(dispatcher)
}
