/*
 * Serves the weather for a location from the database when the stored data belongs to that
 * location and is under an hour old, and fetches from the APE service otherwise. Both public
 * methods first check getStoredWeather, which matches the location against storedLocation; fetch
 * stores the response and only then records the location, and the result is read back from the
 * database. storedLocation lives only in memory, so a new instance fetches on its first call.
 */
package com.lanrotro.plantix.data.repositories

import android.location.Location
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse
import com.lanrotro.plantix.data.database.room.daos.WeatherDao
import com.lanrotro.plantix.data.database.room.entities.WeatherCurrentEntity
import com.lanrotro.plantix.data.database.room.entities.WeatherData
import com.lanrotro.plantix.data.database.room.entities.WeatherForecastEntity
import com.lanrotro.plantix.data.database.room.entities.WeatherSprayTimeEntity
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.weather.CurrentWeather
import com.lanrotro.plantix.domain.weather.Weather
import com.lanrotro.plantix.domain.weather.WeatherConditionIcon
import com.lanrotro.plantix.domain.weather.WeatherRepository
import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * The weather of the stored location from the APE service, kept in the database (one current row
 * with its forecast and spray times) and served from there while it is fresh.
 */
class WeatherRepositoryImpl(
    private val apeAPIService: ApeAPIService,
    private val weatherDao: WeatherDao,
    private val userSettingsRepository: UserSettingsRepository,
    private val clock: () -> Long = System::currentTimeMillis,
) : WeatherRepository {

    /** The place of the stored weather, once this run has fetched it; the row does not hold it. */
    private var storedLocation: Location? = null

    /**
     * Emits Loading, then one Success or Failure. forceRefresh only skips the fresh-data shortcut;
     * stored data is still the fallback when the fetch fails.
     */
    override fun getWeather(location: Location, forceRefresh: Boolean): Flow<Resource<Weather>> = flow {
        emit(Loading())
        val stored = getStoredWeather(location)
        if (stored != null && !forceRefresh && !stored.isExpired()) {
            emit(Success(stored))
            return@flow
        }
        // After a successful fetch the result is read back from the database, so fetched and
        // cached weather come in the same sorted form.
        when (val fetched = fetch(location)) {
            is Success -> emit(Success(getStoredWeather(location) ?: error("Weather not stored.")))
            // Stored weather, though old, is better than none.
            is Failure -> emit(if (stored != null) Success(stored) else Failure(fetched.failureType))
            is Loading -> error("Loading not expected here.")
        }
    }

    /**
     * No Loading state here, and, unlike getWeather, a failed fetch does not fall back to stale
     * data; expired = true forces a fetch.
     */
    override suspend fun getCurrentWeather(location: Location, expired: Boolean): Resource<CurrentWeather> {
        val stored = getStoredWeather(location)
        if (stored != null && !expired && !stored.isExpired()) {
            return Success(stored.current)
        }
        return when (val fetched = fetch(location)) {
            is Success -> Success(getStoredWeather(location)?.current ?: error("Weather not stored."))
            is Failure -> Failure(fetched.failureType)
            is Loading -> error("Loading not expected here.")
        }
    }

    /**
     * Strictly more than one hour: data created at t is still fresh at t + 3,600,000 ms and
     * expired at t + 3,600,001 ms.
     */
    private fun WeatherData.isExpired() = clock() - createdAt > MAX_AGE_MS

    /**
     * The coordinates must be exactly equal; any difference at all, or no fetch yet in this
     * instance, means no stored weather.
     */
    private suspend fun getStoredWeather(location: Location): WeatherData? {
        // Weather of another place, or of a place not known, is none for this location.
        if (storedLocation?.latitude != location.latitude || storedLocation?.longitude != location.longitude) return null
        // Without a current row nothing is stored, whatever forecast rows remain.
        val current = weatherDao.getCurrentWeather() ?: return null
        // The age of the whole set is the current row's creation time, since the three tables are
        // written together by store.
        return WeatherData(
            current = current,
            forecasts = weatherDao.getWeatherForecast().sortedBy { it.timestamp },
            sprayTimes = weatherDao.getWeatherSprayTimes().sortedBy { it.startTime },
            createdAt = current.createdAt,
        )
    }

    /**
     * Maps every outcome to a Resource<Unit>; only the successful path writes to the database.
     */
    private suspend fun fetch(location: Location): Resource<Unit> = try {
        val response = apeAPIService.getWeatherData(
            latitude = location.latitude,
            longitude = location.longitude,
            language = userSettingsRepository.language,
        )
        val body = response.body()
        when {
            // A 2xx response with no body falls through to the status check and ends up FATAL.
            response.isSuccessful && body != null -> {
                store(body)
                // Set only after store returns, so a failed store leaves the old location and its
                // data matched.
                storedLocation = location
                Success(Unit)
            }
            // Server errors such as 503 can be retried; client errors such as 404 are FATAL.
            response.code() in 500 until 600 -> Failure(FailureType.RETRY)
            else -> Failure(FailureType.FATAL)
        }
    } catch (e: IOException) {
        // Network errors are worth retrying.
        Failure(FailureType.RETRY)
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine stops instead of reporting FATAL.
        throw e
    } catch (e: Exception) {
        // Anything else, such as a parsing error in store, is logged and reported as FATAL.
        Timber.e(e)
        Failure(FailureType.FATAL)
    }

    /**
     * The first day becomes the current row and the rest become the forecast. The API gives times
     * in seconds, converted to milliseconds: 1,700,000,000 s becomes 1,700,000,000,000 ms. An
     * empty day list makes first throw, which fetch reports as FATAL.
     */
    private suspend fun store(response: WeatherResponse) {
        val days = response.daily.data
        val today = days.first()
        // Every entity is built before this call, so a bad value throws before anything in the
        // database changes.
        weatherDao.replace(
            WeatherCurrentEntity(
                weatherConditionIcon = WeatherConditionIcon.fromKey(response.currently.icon),
                timestamp = TimeUnit.SECONDS.toMillis(response.currently.time),
                temperature = response.currently.temperature,
                rainProbability = today.rainProbability,
                sunsetTime = TimeUnit.SECONDS.toMillis(today.sunsetTime),
                summary = today.summary,
                forecastSummary = response.daily.summaryForecast,
                temperatureHigh = today.temperatureHighDay,
                temperatureLow = today.temperatureLowNight,
                createdAt = clock(),
            ),
            days.drop(1).map {
                WeatherForecastEntity(
                    weatherConditionIcon = WeatherConditionIcon.fromKey(it.icon),
                    timestamp = TimeUnit.SECONDS.toMillis(it.time),
                    temperatureHigh = it.temperatureHighDay,
                )
            },
            response.sprayTimes.orEmpty().map {
                // The recommendation text is uppercased to match the enum name; text that matches
                // no constant throws IllegalArgumentException, which fetch turns into FATAL.
                WeatherSprayTimeEntity(
                    startTime = TimeUnit.SECONDS.toMillis(it.startTime),
                    endTime = TimeUnit.SECONDS.toMillis(it.endTime),
                    recommendation = WeatherSprayTime.Recommendation.valueOf(it.recommendation.uppercase()),
                )
            },
        )
    }

    companion object {
        /** Stored weather older than this is fetched again. */
        val MAX_AGE_MS = TimeUnit.HOURS.toMillis(1)
    }
}
