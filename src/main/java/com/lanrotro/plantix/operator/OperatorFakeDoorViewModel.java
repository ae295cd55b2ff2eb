/*
 * Validates a phone number and sends it with the user's last known location through the operator
 * repository. On the alpha build flavor the number is checked as entered with the operator-package
 * validator. On other flavors it is first sanitized as an Indian number. sendNumber sanitizes the
 * same way and compares the result with the number the repository holds. It sends only when a
 * location is returned and the number differs. Factory builds the model from the repository
 * singleton and the app's user repository.
 */
package com.lanrotro.plantix.operator;

import android.location.Location;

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

public class OperatorFakeDoorViewModel extends ViewModel {
    public final OperatorRepository operatorRepo;
    public final UserRepository userRepository;

    private OperatorFakeDoorViewModel(OperatorRepository operatorRepo, UserRepository userRepository) {
        this.operatorRepo = operatorRepo;
        this.userRepository = userRepository;
    }

    /**
     * Casts to the implementation to read the stored number, so any other OperatorRepository
     * implementation raises ClassCastException here.
     */
    public String getUserPhoneNumber() {
        return ((OperatorRepositoryImpl) operatorRepo).getUserTelephoneNumber();
    }

    public boolean isValidNumber(String phone) {
        if (BuildFlavor.ALPHA.isCurrent()) {
            return com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(phone);
        } else {
            return PhoneNumberUtils.India.isValidPhoneNumber(PhoneNumberUtils.India.sanitizingPhoneNumber(phone));
        }
    }

    public void sendNumber(String phone) {
        if (!BuildFlavor.ALPHA.isCurrent()) {
            phone = PhoneNumberUtils.India.sanitizingPhoneNumber(phone);
        }
        // On non-alpha builds the sanitized input is compared with the stored value exactly as the
        // repository returns it.
        String oldPhone = ((OperatorRepositoryImpl) operatorRepo).getUserTelephoneNumber();

        Location location = LocationProvider.getLastKnownLocation(7L, TimeUnit.DAYS);

        // Only send when a location is known and the number changed
        if (location != null && !phone.equals(oldPhone)) {
            String userLang = App.get().getAppSettings().getLanguage();
            String userId = App.get().getAppSettings().getUserIdSync();

            ((OperatorRepositoryImpl) operatorRepo).sendUserTelephoneNumber(userId, userLang, location, phone);
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts only this class or a supertype of it; any other requested class raises
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(OperatorFakeDoorViewModel.class)) {
                return (T) new OperatorFakeDoorViewModel(OperatorRepositoryImpl.getInstance(), App.get().getUserRepository());
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
