/*
 * Holds the sade repository and the remote supported-states value for the location screen. Its
 * Factory builds it from InjectorUtils and RemoteConfigValues.
 */
package com.lanrotro.plantix.sade;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.remote_config.RemoteValue;

public class SadeRequestLocationViewModel extends ViewModel {

    public final RemoteValue<String> sadeSupportedStates;
    public final SadeRepository sadeRepository;

    /**
     * The constructor is private, so instances come only from Factory.
     */
    private SadeRequestLocationViewModel(
            @NonNull SadeRepository sadeRepository,
            @NonNull RemoteValue<String> sadeSupportedStates) {
        this.sadeRepository = sadeRepository;
        this.sadeSupportedStates = sadeSupportedStates;
    }


    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only this view model class is built; any other requested class throws.
            if (modelClass.isAssignableFrom(SadeRequestLocationViewModel.class)) {
                return (T) new SadeRequestLocationViewModel(
                        InjectorUtils.getSadeRepository(),
                        RemoteConfigValues.SADE_SUPPORTED_STATES
                );

            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
