/*
 * Declares weather access for a Location: forecasts and current conditions as observable
 * NetworkBoundResource wrappers, plus a selectable temperature unit.
 */
package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;
import android.location.Location;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.weather.repository.CurrentWeather;
import com.lanrotro.plantix.weather.repository.Weather;

public interface WeatherRepo {

    LiveData<NetworkBoundResource<Weather>> getWeather(Location location);

    LiveData<NetworkBoundResource<Weather>> getWeather(Location location, long maxDataAge);

    LiveData<NetworkBoundResource<CurrentWeather>> getCurrentWeather(Location location);

    void invalidateData();

    /**
     * The unit setter pairs with two readers: a one-shot getter and a LiveData for observers.
     */
    void setTemperatureUnit(TemperatureUnit tempUnit);

    TemperatureUnit getSelectedTempUnit();

    LiveData<TemperatureUnit> getSelectedTempUnitLiveData();
}
