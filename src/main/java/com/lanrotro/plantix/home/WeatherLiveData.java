/*
 * Combines the location result, the current weather for that location and the chosen temperature
 * unit into one HomeWeatherItemModel. Each of the three sources calls createItem. createItem
 * clears the item when there is no location, waits until a unit is known, and skips emitting when
 * nothing shown would change.
 */
package com.lanrotro.plantix.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.domain.CurrentWeather;
import com.lanrotro.plantix.domain.UserRepository;
import com.lanrotro.plantix.domain.WeatherRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.Preference;
import com.lanrotro.plantix.home.model.HomeWeatherItemModel;
import com.lanrotro.plantix.location.LocationResult;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.unit.TemperatureUnitMapper;

public class WeatherLiveData extends MediatorLiveData<HomeWeatherItemModel> {

    public final LiveData<NetworkBoundResource<CurrentWeather>> weatherLiveData;
    public final LiveData<LocationResult> locationSource;
    public final LiveData<TemperatureUnit> unitLiveData;

    public WeatherLiveData(LiveData<LocationResult> locationSource,
                            WeatherRepository weatherRepository,
                            Preference<Integer> temperaturePreference,
                            UserRepository userRepository) {
        this.locationSource = locationSource;

        // Maps the stored unit id to a TemperatureUnit whenever the preference changes.
        unitLiveData = Transformations.map(temperaturePreference.getLiveData(2), TemperatureUnitMapper::getUnitById);
        // Each new location result starts a new weather request, and later results of the previous
        // request are no longer followed.
        weatherLiveData = Transformations.switchMap(locationSource, location -> {
           return createWeatherSource(weatherRepository, userRepository, location);
        });

        addSource(this.locationSource, locationResult -> createItem());
        addSource(weatherLiveData, currentWeatherNetworkBoundResource -> createItem());
        addSource(unitLiveData, unit -> createItem());
    }

    private static LiveData<NetworkBoundResource<CurrentWeather>> createWeatherSource(WeatherRepository weatherRepository, UserRepository userRepository, LocationResult location) {
        if (location == null || location.lastKnownLocation == null) {
            // Without a known location the weather source holds null, so createItem builds an item
            // with no weather.
            return new MutableLiveData<>(null);
        } else {
            return weatherRepository.getCurrentWeather(location.lastKnownLocation, userRepository.getUserLanguage());
        }
    }

    public final void createItem() {
        LocationResult locationResult = locationSource.getValue();
        if (locationResult == null) {
            // Only clears when something is shown, which avoids a repeated null emission.
            if (getValue() != null) {
                setValue(null);
            }
            return;
        }
        NetworkBoundResource<CurrentWeather> weatherResult = weatherLiveData.getValue();
        TemperatureUnit unit = unitLiveData.getValue();
        // No item is built until the unit preference has produced a value.
        if (unit == null) {
            return;
        }
        HomeWeatherItemModel value = getValue();
        // For the same location state, an item is rebuilt only when weather first arrives, its
        // time differs, or the unit changed; a loading or failed result after earlier weather
        // therefore keeps the old weather shown.
        if (value != null && value.locationState == locationResult.state) {
            // Weather data became available
            boolean weatherArrived = value.currentWeather == null && weatherResult != null && weatherResult.isSuccess();
            // Weather data has a different time
            boolean weatherChanged = value.currentWeather != null && weatherResult != null && weatherResult.isSuccess()
                    && weatherResult.getData().getTime() != value.currentWeather.getTime();
            // Neither weather nor temperature unit changed -> no need to update
            if (!weatherArrived && !weatherChanged && unit.equals(value.temperatureUnit)) {
                return;
            }
        }

        CurrentWeather currentWeather = null;
        if (weatherResult != null && weatherResult.isSuccess()) {
            currentWeather = weatherResult.getData();
        }
        // Any weather result that is not a success, including loading or null, yields an item with
        // no weather for the current location state.
        if (currentWeather == null) {
            // No weather data available
            setValue(new HomeWeatherItemModel(locationResult.state, null, unit));
        } else {
            setValue(new HomeWeatherItemModel(locationResult.state, currentWeather, unit));
        }
    }
}
