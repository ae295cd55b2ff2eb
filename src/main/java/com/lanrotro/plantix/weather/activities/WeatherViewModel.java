/*
 * Turns a location and a temperature-unit preference into a list of weather UI models, published
 * as a NetworkBoundResource. Setting locationLiveData triggers loadWeather through switchMap. The
 * weather stream and the unit stream both feed weatherLiveData, which rebuilds the list through
 * buildUiList whenever either one changes. Setting isForceUpdate before posting a location makes
 * that one load ask for max age 0. Instances come from Factory, which supplies the repositories
 * and the preference.
 */
package com.lanrotro.plantix.weather.activities;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.repositories.WeatherRepositoryImpl;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CurrentWeather;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.Weather;
import com.lanrotro.plantix.domain.WeatherRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.Preference;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.unit.TemperatureUnitMapper;
import com.lanrotro.plantix.weather.model.WeatherCurrentlyModel;
import com.lanrotro.plantix.weather.model.WeatherForecastModel;
import com.lanrotro.plantix.weather.model.WeatherModel;

import java.util.ArrayList;
import java.util.List;

public class WeatherViewModel extends ViewModel {

    public final WeatherRepository weatherRepository;
    public final LiveData<NetworkBoundResource<Weather>> weatherDataLiveData;
    public final MediatorLiveData<NetworkBoundResource<List<WeatherModel>>> weatherLiveData = new MediatorLiveData<>();
    public final Preference<Integer> settingsWeatherTempUnitIdPref;
    public final LiveData<TemperatureUnit> tempUnitLiveData;
    public final MutableLiveData<Location> locationLiveData = new MutableLiveData<>();
    public final UserRepository userRepository;

    /**
     * Read and reset by loadWeather, so it affects only the next location change.
     */
    public boolean isForceUpdate = false;

    private WeatherViewModel(WeatherRepository weatherRepository, Preference<Integer> settingsWeatherTempUnitIdPref, UserRepository userRepository) {
        this.weatherRepository = weatherRepository;
        this.settingsWeatherTempUnitIdPref = settingsWeatherTempUnitIdPref;
        this.userRepository = userRepository;
        // switchMap drops the previous location's source, so only the latest location's weather
        // reaches observers.
        this.weatherDataLiveData = Transformations.switchMap(locationLiveData, this::loadWeather);
        // 2 is the default temperature unit id
        this.tempUnitLiveData = Transformations.map(settingsWeatherTempUnitIdPref.getLiveData(2), TemperatureUnitMapper::getUnitById);
        // Both sources ignore their emitted value and call buildUiList, which reads the current
        // values of both streams, so the list is rebuilt whichever one changes.
        weatherLiveData.addSource(weatherDataLiveData, listNetworkBoundResource -> buildUiList());
        weatherLiveData.addSource(tempUnitLiveData, unit -> buildUiList());
    }

    public final void buildUiList() {
        NetworkBoundResource<Weather> weatherResource = weatherDataLiveData.getValue();
        TemperatureUnit tempUnit = tempUnitLiveData.getValue();

        // Loading is reported until both streams have a value and the weather is no longer
        // loading. For example, a weather success that arrives before the unit preference emits
        // still shows loading.
        if (weatherResource == null || weatherResource.isLoading() || tempUnit == null) {
            weatherLiveData.setValue(NetworkBoundResource.loading());
        } else {
            // The checks run in the order failure, empty, success; a resource matching none of
            // them leaves weatherLiveData unchanged.
            if (weatherResource.isFailure()) {
                weatherLiveData.setValue(NetworkBoundResource.error(weatherResource.getThrowable()));
            } else if (weatherResource.isEmpty()) {
                weatherLiveData.setValue(NetworkBoundResource.empty());
            } else if (weatherResource.isSuccess()) {
                Weather weather = weatherResource.getData();
                CurrentWeather currentWeather = weather.getCurrent();
                // The list always holds two entries in this order: current conditions first, then
                // the forecast with the current summary.
                ArrayList<WeatherModel> modelList = new ArrayList<>();
                modelList.add(new WeatherCurrentlyModel(currentWeather, tempUnit));
                modelList.add(new WeatherForecastModel(weather.getForecasts(), currentWeather.getForecastSummary(), tempUnit));
                weatherLiveData.setValue(NetworkBoundResource.success(modelList));
            }
        }
    }

    public final LiveData<NetworkBoundResource<Weather>> loadWeather(Location location) {
        if (isForceUpdate) {
            isForceUpdate = false;
            // Passes max age 0 instead of DEFAULT_WEATHER_MAX_AGE for this one forced load.
            return weatherRepository.getWeather(location, userRepository.getUserLanguage(), 0);
        } else {
            return weatherRepository.getWeather(location, userRepository.getUserLanguage(), WeatherRepositoryImpl.DEFAULT_WEATHER_MAX_AGE);
        }
    }

    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        // Stores the unit's id in the preference that tempUnitLiveData is built from.
        this.settingsWeatherTempUnitIdPref.set(TemperatureUnitMapper.getId(temperatureUnit));
    }

    public static class Factory implements ViewModelProvider.Factory {

        public Factory() {
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts WeatherViewModel or any supertype of it, such as ViewModel
            // itself; any other class reaches the throw below.
            if (modelClass.isAssignableFrom(WeatherViewModel.class)) {
                return (T) new WeatherViewModel(
                        InjectorUtils.getWeatherRepo(),
                        PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT,
                        UserRepositoryImpl.getInstance()
                );
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
