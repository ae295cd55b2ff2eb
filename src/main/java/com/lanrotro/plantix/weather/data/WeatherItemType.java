/*
 * Maps each kind of weather list row to an adapter delegate that renders it. Each constant
 * overrides getDelegate to construct its own delegate, and every call builds a new object. Only
 * PERMISSION and ERROR pass the action listener on; CURRENTLY, FORECAST and PROGRESS ignore it.
 */
package com.lanrotro.plantix.weather.data;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.weather.delegate.AbsWeatherDelegate;
import com.lanrotro.plantix.weather.delegate.ActionListener;
import com.lanrotro.plantix.weather.delegate.WeatherCurrentlyDelegate;
import com.lanrotro.plantix.weather.delegate.WeatherErrorDelegate;
import com.lanrotro.plantix.weather.delegate.WeatherForecastDelegate;
import com.lanrotro.plantix.weather.delegate.WeatherPermissionDelegate;
import com.lanrotro.plantix.weather.delegate.WeatherProgressDelegate;

public enum WeatherItemType {
    CURRENTLY {
        @Override
        public AbsWeatherDelegate<?, ?> getDelegate(@NonNull ActionListener actionListener) {
            return new WeatherCurrentlyDelegate();
        }
    },
    FORECAST {
        @Override
        public AbsWeatherDelegate<?, ?> getDelegate(@NonNull ActionListener actionListener) {
            return new WeatherForecastDelegate();
        }
    },
    PERMISSION {
        @Override
        public AbsWeatherDelegate<?, ?> getDelegate(@NonNull ActionListener actionListener) {
            // The listener goes to the delegate's constructor, unlike the types above.
            return new WeatherPermissionDelegate(actionListener);
        }
    },
    PROGRESS {
        @Override
        public AbsWeatherDelegate<?, ?> getDelegate(@NonNull ActionListener actionListener) {
            return new WeatherProgressDelegate();
        }
    },
    ERROR {
        @Override
        public AbsWeatherDelegate<?, ?> getDelegate(@NonNull ActionListener actionListener) {
            return new WeatherErrorDelegate(actionListener);
        }
    };

    public abstract AbsWeatherDelegate<?, ?> getDelegate(@NonNull ActionListener actionListener);
}
