/*
 * Backs the active-door screen. It reads any stored phone number, validates input with rules that
 * depend on the build flavor, and sends the number together with the user ID, the language setting
 * and a last known location. The nested Factory builds it from the repository singleton and the
 * app's user repository.
 */
package com.lanrotro.plantix.operator;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.repositories.operator.OperatorRepository;
import com.lanrotro.plantix.repositories.operator.OperatorRepositoryImpl;
import com.lanrotro.plantix.core.util.PhoneNumberUtils;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.concurrent.TimeUnit;

/**
 * The operator repository is cast to its Impl class below, so any other implementation passed in
 * fails with ClassCastException.
 */
public class OperatorActiveDoorViewModel extends ViewModel {

    final public OperatorRepository operatorRepo;
    final public UserRepository userRepository;

    @SuppressWarnings("WeakerAccess")
    public OperatorActiveDoorViewModel(OperatorRepository operatorRepo,  UserRepository userRepository) {
        this.operatorRepo = operatorRepo;
        this.userRepository = userRepository;
    }

    @Nullable
    public String getUserPhoneNumber() {
        // null means no number is stored, which makes the activity show an empty, editable field.
        return ((OperatorRepositoryImpl) operatorRepo).getUserTelephoneNumber();
    }

    public boolean isValidNumber(@NonNull String number) {
        // The ALPHA flavor checks the raw input with the operator utility. Other flavors first
        // sanitize with the India rules, as sendNumber does, so the checked form and the sent form
        // match.
        return  BuildFlavor.ALPHA.isCurrent() ?
                com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(number) :
                PhoneNumberUtils.India.isValidPhoneNumber(PhoneNumberUtils.India.sanitizingPhoneNumber(number)) ;
    }

    @SuppressWarnings("MissingPermission")
    public void sendNumber(String number) {
        String phoneNumber = BuildFlavor.ALPHA.isCurrent() ? number : PhoneNumberUtils.India.sanitizingPhoneNumber(number);

        Location location = LocationProvider.getLastKnownLocation(7L, TimeUnit.DAYS);

        // With no location, the number is dropped and the caller gets no signal.
        if (location != null) {
            String language = App.get().getAppSettings().getLanguage();
            String userId = App.get().getAppSettings().getUserIdSync();
            ((OperatorRepositoryImpl) operatorRepo).sendUserTelephoneNumber(userId, language, location, phoneNumber);
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts this class or a supertype such as ViewModel; any other
            // class throws.
            if (modelClass.isAssignableFrom(OperatorActiveDoorViewModel.class)) {
                //noinspection unchecked
                return (T) new OperatorActiveDoorViewModel(OperatorRepositoryImpl.getInstance(), App.get().getUserRepository());
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
