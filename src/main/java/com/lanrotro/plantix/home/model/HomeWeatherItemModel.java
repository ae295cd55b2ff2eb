package com.lanrotro.plantix.home.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.weather.repository.CurrentWeather;

import java.util.Collection;
import java.util.Collections;

/**
 * The weather row of the home list: the state of the location lookup (0: location permission
 * missing, 1: location service off), the current weather (null while none is known) and the
 * temperature unit to show it in.
 */
public class HomeWeatherItemModel implements HomeItemModel {

    public final int locationState;
    @Nullable
    public final CurrentWeather currentWeather;
    @NonNull
    public final TemperatureUnit temperatureUnit;

    public HomeWeatherItemModel(int locationState, @Nullable CurrentWeather currentWeather, @NonNull TemperatureUnit temperatureUnit) {
        this.locationState = locationState;
        this.currentWeather = currentWeather;
        this.temperatureUnit = temperatureUnit;
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.WEATHER;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof HomeWeatherItemModel;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeWeatherItemModel) {
            HomeWeatherItemModel that = (HomeWeatherItemModel) other;
            // Weathers count as the same when both are missing or both are for the same time.
            boolean sameWeather = currentWeather == null
                    ? that.currentWeather == null
                    : that.currentWeather != null && currentWeather.getTime() == that.currentWeather.getTime();
            return locationState == that.locationState && sameWeather && temperatureUnit == that.temperatureUnit;
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object other) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}
