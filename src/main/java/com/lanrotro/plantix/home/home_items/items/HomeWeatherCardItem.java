/*
 * Home-list entry for the weather card, holding a state code, the current weather and a syncing
 * flag. Content equality combines the state, the syncing flag and the weather's time. toString
 * prints that time instead of the whole weather object.
 */
package com.lanrotro.plantix.home.home_items.items;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.home.home_items.HomeItem;
import com.lanrotro.plantix.weather.repository.CurrentWeather;

public class HomeWeatherCardItem implements HomeItem {
    public final int state;
    private final boolean isSyncing;
    /**
     * May be null; isSameTime and toString both check for this.
     */
    private CurrentWeather currentWeather;

    public HomeWeatherCardItem(int state, CurrentWeather currentWeather, boolean isSyncing) {
        this.state = state;
        this.currentWeather = currentWeather;
        this.isSyncing = isSyncing;
    }

    public CurrentWeather getCurrentWeather() {
        return currentWeather;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    @Override
    public boolean isSameItem(@NonNull HomeItem other) {
        return other instanceof HomeWeatherCardItem;
    }

    @Override
    public boolean isSameContent(@NonNull HomeItem other) {
        return other instanceof HomeWeatherCardItem
                && state == ((HomeWeatherCardItem) other).state
                && isSyncing == ((HomeWeatherCardItem) other).isSyncing
                && isSameTime(((HomeWeatherCardItem) other).currentWeather);
    }

    private boolean isSameTime(CurrentWeather otherWeather) {
        // A null weather on either side counts as different content, so two items without weather
        // never compare equal and the card rebinds every time. Otherwise only the getTime values
        // are compared, not any other weather field.
        if (otherWeather == null || currentWeather == null) {
            return false;
        }
        return currentWeather.getTime() == otherWeather.getTime();
    }

    @Override
    public int getType() {
        return 6;
    }

    @NonNull
    @Override
    public String toString() {
        return "HomeWeatherCardItem{" +
                "state=" + state +
                ", currentWeather=" + (currentWeather == null ? "null" : "exists(" + currentWeather.getTime() + ")") +
                ", isSyncing=" + isSyncing +
                '}';
    }
}
