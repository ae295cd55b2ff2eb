/*
 * Holds the SadeRepository that AutoMatchActivity uses for contact matching. The constructor is
 * private, so the nested Factory, which gets the repository from InjectorUtils, is the only way to
 * build one.
 */
package com.lanrotro.plantix.sade;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.SadeRepository;

public class AutoMatchViewModel extends ViewModel {

    public final SadeRepository sadeRepository;

    private AutoMatchViewModel(SadeRepository sadeRepository) {
        this.sadeRepository = sadeRepository;
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The repository is fetched on every create call, before the class is checked.
            SadeRepository sadeRepository = InjectorUtils.getSadeRepository();

            // The check passes when the requested class is AutoMatchViewModel or one of its
            // supertypes; any other class reaches the exception below.
            if (modelClass.isAssignableFrom(AutoMatchViewModel.class)) {
                //noinspection unchecked
                return (T) new AutoMatchViewModel(sadeRepository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
