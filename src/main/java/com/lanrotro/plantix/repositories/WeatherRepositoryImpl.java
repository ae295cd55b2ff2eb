/*
 * Supplies weather data by combining a remote weather API with a local table, and keeps the user's
 * chosen temperature unit in preferences. WeatherDataSource plugs into BackedDataSource. Its
 * loadFromLocal reads the stored entities and turns them into current weather plus forecasts. Its
 * fetch asks GetWeatherTask for the given location in the user's language. Its upsert maps a
 * fetched response into entities and replaces the table through upsertWeather. Temperature units
 * are stored as small integer ids through the idToTempUnit and tempUnitToId pair, with Celsius as
 * the default.
 */
package com.lanrotro.plantix.repositories;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.WeatherRepository;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.daos.WeatherDao;
import com.lanrotro.plantix.data.database.room.entities.WeatherData;
import com.lanrotro.plantix.data.database.room.entities.WeatherEntity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.Weather;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.api_converter.WeatherMapper;
import com.lanrotro.plantix.tasks.weather.GetWeatherTask;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.Transformations;

public class WeatherRepositoryImpl implements WeatherRepository {

    /**
     * Three hours, that is 10,800,000 milliseconds.
     */
    public static final long DEFAULT_WEATHER_MAX_AGE = TimeUnit.HOURS.toMillis(3);
    public static WeatherRepositoryImpl instance;

    public final ApeAPIService apiService;
    public final AppExecutors executors;
    public final WeatherDao dao;
    public final UserRepository userRepository;
    public final CaughtExceptionHandler exceptionHandler;

    /**
     * This is the preference default and equals id 2. It is computed once when the class loads.
     */
    public static final int TEMP_UNIT_ID_CELSIUS = tempUnitToId(TemperatureUnit.CELSIUS);


    public WeatherRepositoryImpl(@NonNull ApeAPIService request, @NonNull AppExecutors executors,
                          @NonNull WeatherDao dao, @NonNull UserRepository userRepository, @NonNull CaughtExceptionHandler exceptionHandler) {
        this.apiService = request;
        this.executors = executors;
        this.dao = dao;
        this.userRepository = userRepository;
        this.exceptionHandler = exceptionHandler;
    }

    public static TemperatureUnit idToTempUnit(int id) {
        // These ids are what the preference stores, so changing the mapping would reinterpret
        // values already saved. The two switch methods must stay exact mirror images of each
        // other.
        switch (id) {
            case 0:
                return TemperatureUnit.FAHRENHEIT;
            case 1:
                return TemperatureUnit.KELVIN;
            case 2:
                return TemperatureUnit.CELSIUS;
        }
        // Reached for any id other than 0, 1 or 2.
        throw new IllegalArgumentException("Can't map database unknown id to temperature unit: " + id);
    }

    public static int tempUnitToId(TemperatureUnit unit) {
        switch (unit) {
            case FAHRENHEIT:
                return 0;
            case KELVIN:
                return 1;
            case CELSIUS:
                return 2;
        }
        throw new IllegalArgumentException("Can't map unknown temperature unit to id: " + unit);
    }

    public static NetworkBoundResource toCurrentWeather(NetworkBoundResource<Weather> weatherResource) {
        // A null resource counts as loading. Success is checked before empty and failure, and a
        // state matching none of them also ends as loading.
        if (weatherResource == null || weatherResource.isLoading()) {
            return NetworkBoundResource.loading();
        } else if (weatherResource.isSuccess()) {
            Weather weather = weatherResource.getData();
            return NetworkBoundResource.success(weather.getCurrent());
        } else if (weatherResource.isEmpty()) {
            return NetworkBoundResource.empty();
        } else if (weatherResource.isFailure()) {
            return NetworkBoundResource.error(weatherResource.getThrowable());
        }
        return NetworkBoundResource.loading();
    }

    private static WeatherData toWeatherData(List<WeatherEntity> weatherDayList) {
        if (weatherDayList != null && !weatherDayList.isEmpty()) {
            // Removes the first entity from the caller's own list and treats it as the current
            // weather. The remaining entities are copied into a new list as the forecast days. The
            // creation time of the result is the current entry's createdAt. Null or empty input
            // gives null.
            WeatherEntity current = weatherDayList.remove(0);
            return new WeatherData(current, new ArrayList<>(weatherDayList), current.createdAt);
        }
        return null;
    }

    @Override
    public TemperatureUnit getSelectedTempUnit() {
        // With no stored id, this falls back to Celsius.
        int id = PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.get(TEMP_UNIT_ID_CELSIUS);
        return idToTempUnit(id);
    }

    @Override
    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        if (temperatureUnit != null) {
            PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.set(tempUnitToId(temperatureUnit));
        } else {
            // Clearing the preference makes both getters fall back to Celsius.
            PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.remove();
        }
    }

    @Override
    public LiveData<TemperatureUnit> getSelectedTempUnitLiveData() {
        return Transformations.map(PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.getLiveData(TEMP_UNIT_ID_CELSIUS), input -> {
            // A null value still maps to Celsius, in case the preference LiveData emits null
            // despite the default.
            if (input != null) {
                return idToTempUnit(input);
            } else {
                return TemperatureUnit.CELSIUS;
            }
        });
    }

    @WorkerThread
    public final List<WeatherEntity> upsertWeather(WeatherResponse weatherResponse) {
        WeatherMapper weatherMapper = new WeatherMapper(weatherResponse, exceptionHandler);
        // One timestamp is shared by all entities of this response, so the current entry's
        // createdAt also stands for the age of the forecasts.
        long createdAt = System.currentTimeMillis();
        final List<WeatherEntity> weatherEntityList = new ArrayList<>();
        final List<WeatherEntity> localWeatherEntityList = weatherEntityList;
        try {
            // Validation runs before any mapping. An invalid response is reported and yields null
            // with nothing written. Other exceptions thrown by the mapper are not caught here.
            WeatherMapper.throwIfInvalid(weatherResponse);
            // Current weather goes in first, matching toWeatherData, which treats the first entity
            // of a list as the current weather.
            weatherEntityList.add(weatherMapper.mapCurrentWeather(createdAt));
            weatherEntityList.addAll(weatherMapper.mapForecasts(createdAt));
        } catch (WeatherMapper.InvalidWeatherResponseException e) {
            exceptionHandler.report(e);
            return null;
        }
        // The table replacement runs later on the disk executor, so the list is returned before
        // the write has finished.
        executors.diskIO().execute(() -> dao.replace(localWeatherEntityList));
        return weatherEntityList;
    }

    public class WeatherDataSource extends BackedDataSource<Weather, WeatherResponse> {
        public final Location location;

        private WeatherDataSource(@NonNull Location location, long maxAge) {
            super(maxAge);
            this.location = location;
        }

        @Override
        public void upsert(WeatherResponse weatherResponse) {
            // A null response is ignored, and a successful mapping publishes nothing from this
            // method. A failed mapping publishes an error resource directly.
            if (weatherResponse != null) {
                List<WeatherEntity> weatherEntityList = upsertWeather(weatherResponse);
                if (weatherEntityList == null) {
                    this.setValue(NetworkBoundResource.error(new IllegalStateException("Could not map weather response.")));
                }
            }
        }

        @Override
        public LiveData<LocalResource<Weather>> loadFromLocal() {
            // Entities from the DAO go through WeatherEntity.DISTINCT_CALLBACK.distinctList, then
            // become WeatherData, and finally a LocalResource stamped with the current entry's
            // creation time.
            return Transformations.map(
                    Transformations.map(WeatherEntity.DISTINCT_CALLBACK.distinctList(dao.getAll()), WeatherRepositoryImpl::toWeatherData),
                    this::toLocalResource
            );
        }

        private LocalResource<Weather> toLocalResource(WeatherData weatherData) {
            if (weatherData != null) {
                return new LocalResource<>(weatherData, weatherData.createdAt);
            } else {
                // Having no stored rows gives an empty local resource rather than null.
                return LocalResource.empty();
            }
        }

        @Override
        public LiveData<NetworkBoundResource<WeatherResponse>> fetch() {
            final MutableLiveData<NetworkBoundResource<WeatherResponse>> weatherLiveData = new MutableLiveData<>();
            // Loading is set at once, so observers have a value before the request ends. Because
            // setValue must run on the main thread, fetch must be called there.
            weatherLiveData.setValue(NetworkBoundResource.loading());
            // Task listeners added without an executor run on the main thread, which lets them
            // call setValue.
            getWeatherFetchTask(location).addOnSuccessListener(response -> {
                weatherLiveData.setValue(NetworkBoundResource.success(response));
            }).addOnFailureListener(e -> {
                weatherLiveData.setValue(NetworkBoundResource.error(e));
            });

            return weatherLiveData;
        }
    }

    @WorkerThread
    @NonNull
    public final Task<WeatherResponse> getWeatherFetchTask(@NonNull Location location) {
        // Each call builds a new GetWeatherTask and sends the location's latitude and longitude
        // together with the user's language.
        final String language = userRepository.getUserLanguage();
        return new GetWeatherTask(apiService, exceptionHandler).get(location.getLatitude(), location.getLongitude(), language);
    }
}
