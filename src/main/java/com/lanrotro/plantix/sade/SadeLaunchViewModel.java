/*
 * Holds the two repositories that SadeLaunchActivity reads from and lets them outlive
 * configuration changes as a ViewModel. It also converts a stored image row into
 * DiagnosisOrderDetails. The nested Factory builds the model from InjectorUtils.
 */
package com.lanrotro.plantix.sade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageSadeOrderData;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.SadeRepository;

public class SadeLaunchViewModel extends ViewModel {

    @NonNull
    public final SadeRepository sadeRepository;
    @NonNull
    public final DiagnosisImageRepository diagnosisImageRepository;

    public SadeLaunchViewModel(@NonNull SadeRepository sadeRepository, @NonNull DiagnosisImageRepository diagnosisImageRepository) {
        this.sadeRepository = sadeRepository;
        this.diagnosisImageRepository = diagnosisImageRepository;
    }

    @Nullable
    public static DiagnosisOrderDetails toOrderDetails(@NonNull String imageId, @Nullable DiagnosisImageSadeOrderData sadeOrderData) {
        // A null row yields null so the activity treats a missing image as "no pending order"; for
        // a row, the crop key and pathogen id are taken from it and the given image id is reused.
        if (sadeOrderData == null) {
            return null;
        } else {
            return new DiagnosisOrderDetails(imageId, sadeOrderData.getCrop().getKey(), sadeOrderData.getPathogenId());
        }
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts supertypes: a request for ViewModel.class passes,
            // because SadeLaunchViewModel.class is assignable to it. Any unrelated class throws.
            if (modelClass.isAssignableFrom(SadeLaunchViewModel.class)) {
                SadeRepository sadeRepository = InjectorUtils.getSadeRepository();
                DiagnosisImageRepository diagnosisImageRepo = InjectorUtils.getDiagnosisImageRepo();
                return (T) new SadeLaunchViewModel(sadeRepository, diagnosisImageRepo);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
