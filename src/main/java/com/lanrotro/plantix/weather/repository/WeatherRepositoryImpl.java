/*
 * Fetches weather for a location from the API, stores it in the database and serves it back as
 * LiveData, and keeps the temperature-unit setting as an integer id in preferences. The API call
 * runs as a task whose response upsertWeather validates and turns into entities, current weather
 * first and then forecasts. Those rows replace the stored ones on the disk executor.
 * WeatherDataSource joins these steps: it reads the stored rows through getWeatherDataDistinct,
 * fetches when they are older than its max age, and writes the results with onResult.
 * invalidateData zeroes the stored timestamps so the next read counts as expired.
 */
package com.lanrotro.plantix.weather.repository;

import android.location.Location;
import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.base.repos.WeatherRepository;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.database.api_converter.WeatherMapper;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.tasks.weather.GetWeatherTask;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class WeatherRepositoryImpl implements WeatherRepository {
    /**
     * Three hours, that is 10,800,000 ms, is the max age the one-argument getWeather passes on.
     */
    public static final long DEFAULT_WEATHER_MAX_AGE = TimeUnit.HOURS.toMillis(3L);
    /**
     * Resolves to id 2 and is the fallback whenever the unit preference holds no value.
     */
    public static final int TEMP_UNIT_ID_CELSIUS = tempUnitToId(TemperatureUnit.CELSIUS);
    /**
     * Must be volatile for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    public static volatile WeatherRepositoryImpl instance;

    public final ApeAPIService apiService;
    public final WeatherDao dao;
    public final AppExecutors executors;
    public final UserRepository userRepository;

    public WeatherRepositoryImpl(ApeAPIService apiService, AppExecutors executors, WeatherDao weatherDao, UserRepository userRepository) {
        this.apiService = apiService;
        this.executors = executors;
        this.dao = weatherDao;
        this.userRepository = userRepository;
    }

    /**
     * Only the first call's arguments are used; every later call returns that same instance and
     * ignores its arguments.
     */
    public static WeatherRepositoryImpl getInstance(ApeAPIService apiService, AppExecutors executors,
                                                    WeatherDao dao, UserRepository userRepository) {
        if (instance == null) {
            synchronized (WeatherRepositoryImpl.class) {
                if (instance == null) {
                    instance = new WeatherRepositoryImpl(apiService, executors, dao, userRepository);
                }
            }
        }
        return instance;
    }

    /**
     * Inverse of tempUnitToId, and the two must change together because the ids persist in
     * preferences: stored 1 reads back as KELVIN. An unknown stored id such as 5 throws here, and
     * so does getSelectedTempUnit.
     */
    public static TemperatureUnit idToTempUnit(int id) {
        switch (id) {
            case 0: return TemperatureUnit.FAHRENHEIT;
            case 1: return TemperatureUnit.KELVIN;
            case 2: return TemperatureUnit.CELSIUS;
            default: throw new IllegalArgumentException("Can't map database unknown id to temperature unit: " + id);
        }
    }

    public static int tempUnitToId(TemperatureUnit temperatureUnit) {
        switch (temperatureUnit) {
            case FAHRENHEIT: return 0;
            case KELVIN: return 1;
            case CELSIUS: return 2;
            default: throw new IllegalArgumentException("Can't map unknown temperature unit to id: " + temperatureUnit);
        }
    }

    /**
     * Null or loading gives loading, success gives the data's currentWeather, and empty and
     * failure pass through. Any state none of the checks match also falls back to loading.
     */
    public static @NonNull NetworkBoundResource<CurrentWeather> currentWeatherFromResource(NetworkBoundResource<WeatherData> resource) {
        if (resource == null || resource.isLoading()) {
            return NetworkBoundResource.loading();
        }
        if (resource.isSuccess()) {
            WeatherData weatherData = resource.getData();
            return NetworkBoundResource.success(weatherData.currentWeather);
        } else if (resource.isEmpty()) {
            return NetworkBoundResource.empty();
        } else if (resource.isFailure()) {
            return NetworkBoundResource.error(resource.getThrowable());
        }
        return NetworkBoundResource.loading();
    }

    @Override
    public LiveData<NetworkBoundResource<Weather>> getWeather(Location location) {
        return new WeatherDataSource(location, DEFAULT_WEATHER_MAX_AGE);
    }

    @Override
    public LiveData<NetworkBoundResource<Weather>> getWeather(Location location, long maxAge) {
        return new WeatherDataSource(location, maxAge);
    }

    @Override
    public LiveData<NetworkBoundResource<CurrentWeather>> getCurrentWeather(Location location) {
        // The current weather is the first entry of the weather data; the loading, empty and
        // error states pass through.
        return Transformations.map(getWeather(location), resource -> currentWeatherFromResource((NetworkBoundResource) resource));
    }

    @Override
    public void invalidateData() {
        // Stored rows then count as expired, so the next read fetches again.
        executors.diskIO().execute(dao::setAllCreatedAtToZero);
    }

    @Override
    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        // Null clears the preference, so later reads fall back to the Celsius id.
        if (temperatureUnit != null) {
            PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.set(tempUnitToId(temperatureUnit));
        } else {
            PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.remove();
        }
    }

    @Override
    public TemperatureUnit getSelectedTempUnit() {
        return idToTempUnit(PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.get(TEMP_UNIT_ID_CELSIUS));
    }

    @NonNull
    public LiveData<TemperatureUnit> getSelectedTempUnitLiveData() {
        // The Celsius id is the default for an unset preference, and a null emission also maps to
        // CELSIUS.
        return Transformations.map(PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.getLiveData(TEMP_UNIT_ID_CELSIUS), unitId -> {
            if (unitId != null )  {
                return idToTempUnit(unitId);
            }
            return TemperatureUnit.CELSIUS;
        });
    }

    @Override
    @Nullable
    public CurrentWeather getCurrentWeatherSync(Location location) {
        try {
            Task<WeatherResponse> weatherResponseTask = getWeatherFetchTask(location);
            Tasks.await(weatherResponseTask);
            if (weatherResponseTask.isSuccessful() && weatherResponseTask.getResult() != null) {
                List<WeatherEntity> weatherEntityList = upsertWeather(weatherResponseTask.getResult());
                if (weatherEntityList != null) {
                    return weatherEntityList.get(0);
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            Budgie.e(e);
        }
        return null;
    }

    public final Task<WeatherResponse> getWeatherFetchTask(Location location) {
        // The cast requires userRepository to be a UserRepositoryImpl and throws
        // ClassCastException otherwise.
        return getWeatherFetchTask(location, ((UserRepositoryImpl) userRepository).getUserLanguage());
    }

    public final Task<WeatherResponse> getWeatherFetchTask(Location location, String lang) {
        GetWeatherTask task = new GetWeatherTask(apiService, new CaughtExceptionHandlerImpl());
        // The task is the call's callback and completes its weatherDataTask.
        task.weatherApi.getWeatherData(lang, location.getLatitude(), location.getLongitude()).enqueue(task);
        // The call is enqueued asynchronously, so the returned task completes only later, when the
        // response or failure arrives.
        return task.weatherDataTask;
    }

    public final LiveData<WeatherData> getWeatherDataDistinct() {
        LiveData<List<WeatherEntity>> list = dao.getAll();
        // Repeated emissions of an equal list are filtered out, so observers do not rebuild
        // WeatherData on each database notification.
        list = WeatherEntity.DISTINCT_CALLBACK.distinctList(list);
        return Transformations.map(list, weatherList -> {
            if (weatherList == null || weatherList.isEmpty()) {
                return null;
            }
            // Treats the first row as the current weather and the rest as forecasts. Its createdAt
            // stands for the whole set, which the data source compares with its max age.
            WeatherEntity currentWeather = weatherList.remove(0);
            return new WeatherData(currentWeather, new ArrayList<>(weatherList), currentWeather.createdAt);
        });
    }

    /**
     * Each getWeather call creates a new source for one location and max age. fetch supplies the
     * network response, onResult stores it, and loadFromLocal feeds the stored rows back as the
     * cached value.
     */
    public class WeatherDataSource extends BackedDataSource<Weather, WeatherResponse> {
        public final Location location;

        public WeatherDataSource(Location location, long maxAgeInMillis) {
            super(maxAgeInMillis);
            this.location = location;
        }

        @Override
        public LiveData<NetworkBoundResource<WeatherResponse>> fetch() {
            MutableLiveData<NetworkBoundResource<WeatherResponse>> result = new MutableLiveData<>();
            // Loading is set synchronously before the call starts. The listeners below are added
            // without an executor, so they run on the main thread, where setValue is allowed.
            result.setValue(NetworkBoundResource.loading());
            getWeatherFetchTask(location)
                    .addOnSuccessListener(weatherResponse -> {
                        result.setValue(NetworkBoundResource.success(weatherResponse));
                    })
                    .addOnFailureListener(error -> {
                        result.setValue(NetworkBoundResource.error(error));
                    });
            return result;
        }

        @Override
        public void onResult(WeatherResponse response) {
            // A null response is ignored and leaves the cached value in place.
            if (response == null) return;
            List<WeatherEntity> weatherEntities = upsertWeather(response);
            // Only a mapping failure is posted here. On success the new rows reach observers
            // through loadFromLocal once the database write lands.
            if (weatherEntities == null) {
                setValue(NetworkBoundResource.error(new IllegalStateException("Could not map weather response.")));
            }
        }

        @Override
        public LiveData<LocalResource<Weather>> loadFromLocal() {
            LiveData<WeatherData> weather = getWeatherDataDistinct();
            return Transformations.map(weather, data -> {
                if (data != null) {
                    // The stored createdAt becomes the resource's timestamp. After invalidateData
                    // it is 0, which makes the data count as expired.
                    return new LocalResource<>(data, data.createdAt);
                } else {
                    return LocalResource.empty();
                }
            });
        }
    }

    /**
     * Validates the response before mapping, so an invalid one produces no rows. Current weather
     * and forecasts share one retrievedAt timestamp, so the whole set expires together.
     */
    public final List<WeatherEntity> upsertWeather(WeatherResponse apiResponse) {
        WeatherResponseMapper mapper = new WeatherResponseMapper(apiResponse);
        List<WeatherEntity> upsertList;
        long retrievedAt = System.currentTimeMillis();
        try {
            WeatherResponseMapper.throwIfInvalid(mapper.response);
            upsertList = new ArrayList<>();
            upsertList.add(mapper.mapCurrentWeather(retrievedAt));
            upsertList.addAll(mapper.mapForecasts(retrievedAt));
        } catch (WeatherMapper.InvalidWeatherResponseException e) {
            // Reports the failure and returns null, and both callers treat null as a mapping
            // failure.
            CatchedExceptionHandler.printAndReport(e);
            upsertList = null;
        }
        if (upsertList != null) {
            List<WeatherEntity> entities = upsertList;
            // The replace runs asynchronously, so the list is returned before the rows are
            // written.
            executors.diskIO().execute(() -> dao.replace(entities));
        }
        return upsertList;
    }
}
