/*
 * Holds the state for confirming an order by turning an image id, pushed into
 * diagnosisImageIdLiveData, into a stream of resources carrying a pathogen name and image URI. The
 * first switchMap step asks DiagnosisImageRepository for the order data of that image. The second
 * step, mapDiagnosis, looks up the pathogen and converts each of its states to loading, success or
 * error, reporting errors to the exception handler. The class also decides whether a user phone
 * number is available, copying the profile number into SadeRepository when needed, and Factory
 * builds the model from InjectorUtils sources.
 */
package com.lanrotro.plantix.sade;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageSadeOrderData;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.Preference;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

public class ConfirmOrderViewModel extends ViewModel {
    /**
     * Input of the chain: setting an id here restarts both lookups, and nothing flows downstream
     * until a value is set.
     */
    public final MutableLiveData<String> diagnosisImageIdLiveData = new MutableLiveData<>();
    /**
     * Emits only while it has an active observer, since switchMap sources are only subscribed
     * while the result is observed.
     */
    public final LiveData<NetworkBoundResource<DiagnosisHolder>> diagnosisLiveData;
    public final SadeRepository sadeRepository;
    public final UserRepository userRepository;
    public final PathogenRepository pathogenRepository;
    public final Preference<Integer> sadeContactTypePref;
    public final CaughtExceptionHandler exceptionHandler;

    public ConfirmOrderViewModel(@NonNull SadeRepository sadeRepository, @NonNull UserRepository userRepository, @NonNull PathogenRepository pathogenRepository, @NonNull DiagnosisImageRepository diagnosisImageRepository, @NonNull Preference<Integer> sadeContactTypePref, @NonNull CaughtExceptionHandler exceptionHandler) {
        this.sadeRepository = sadeRepository;
        this.userRepository = userRepository;
        this.pathogenRepository = pathogenRepository;
        this.sadeContactTypePref = sadeContactTypePref;
        this.exceptionHandler = exceptionHandler;

        // switchMap drops the previous repository LiveData when a new id arrives, so results for
        // an older id stop arriving.
        LiveData<DiagnosisImageSadeOrderData> diagnosisImageLiveData = Transformations.switchMap(diagnosisImageIdLiveData, diagnosisImageRepository::getDiagnosisImageForSadeOrder);
        // Each order-data value goes to mapDiagnosis, whose returned LiveData replaces the
        // previous pathogen lookup.
        diagnosisLiveData = Transformations.switchMap(diagnosisImageLiveData, this::mapDiagnosis);
    }

    /**
     * A null record is reported and turned into a single error resource. A present record is
     * mapped to loading or success, or reported and mapped to an error resource.
     */
    public final LiveData<NetworkBoundResource<DiagnosisHolder>> mapDiagnosis(@Nullable DiagnosisImageSadeOrderData sadeOrderData) {
        if (sadeOrderData != null) {
            // Every emission of the pathogen lookup yields exactly one resource here, translated
            // state by state.
            return Transformations.map(pathogenRepository.getPathogen(sadeOrderData.getPathogenId()), resource -> {
                if (resource.isLoading()) {
                    return NetworkBoundResource.loading();
                } else if (resource.isSuccess()) {
                    // getData is read only in the success branch. The name comes from the
                    // pathogen, while the image URI comes from the order record.
                    DiagnosisHolder holder = new DiagnosisHolder(resource.getData().getName(), sadeOrderData.getImageUri());
                    return NetworkBoundResource.success(holder);
                } else if (resource.isEmpty()) {
                    // Empty and failure states are reported and mapped to error resources, so
                    // observers receive them as values.
                    Exception exception = new IllegalStateException("Pathogen id '" + sadeOrderData.getPathogenId() + "' is empty.");
                    exceptionHandler.report(exception);
                    return NetworkBoundResource.error(exception);
                } else if (resource.isFailure()) {
                    Exception exception = new IllegalStateException("Failed to load pathogen with id '" + sadeOrderData.getPathogenId() + "'.", resource.getThrowable());
                    exceptionHandler.report(exception);
                    return NetworkBoundResource.error(exception);
                } else {
                    // Reached only when the resource reports none of the four states checked
                    // above.
                    Exception exception = new IllegalStateException("Unknown resource state: " + resource);
                    exceptionHandler.report(exception);
                    return NetworkBoundResource.error(exception);
                }
            });
        } else {
            Exception exception = new IllegalStateException("Image for diagnosis could not be loaded");
            exceptionHandler.report(exception);
            // A LiveData already holding the error, so the observer receives it at once without
            // any lookup.
            return new MutableLiveData<>(NetworkBoundResource.error(exception));
        }
    }

    /**
     * Returns true if SadeRepository already has a number, or if the profile has one. In the
     * profile case the number is stored first, so the next call returns from the first check.
     * Returns false only when neither source has a number.
     */
    public boolean isUserPhoneNumberAvailable() {
        if (sadeRepository.isUserPhoneNumberAvailable()) {
            return true;
        }
        // Fall back to the profile phone number and remember it for later orders
        String phoneNumber = userRepository.getProfilePhoneNumber();
        if (phoneNumber != null) {
            sadeRepository.storeUserPhoneNumber(phoneNumber);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Result delivered on success. Its constructor is private, so only code inside
     * ConfirmOrderViewModel, here mapDiagnosis, creates it.
     */
    public static class DiagnosisHolder {
        public final String pathogenName;
        public final Uri diagnosisImage;

        private DiagnosisHolder(String pathogenName, Uri diagnosisImage) {
            this.pathogenName = pathogenName;
            this.diagnosisImage = diagnosisImage;
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts ConfirmOrderViewModel or any supertype of it, and the
            // returned model is cast to T.
            if (modelClass.isAssignableFrom(ConfirmOrderViewModel.class)) {
                return (T) new ConfirmOrderViewModel(
                        InjectorUtils.getSadeRepository(),
                        InjectorUtils.getUserRepo(),
                        InjectorUtils.getPathogenRepo(),
                        InjectorUtils.getDiagnosisImageRepo(),
                        PeatPreferences.SADE_CONTACT_TYPE,
                        CaughtExceptionHandlerImpl.newInstance()
                );
            }
            // Any other requested class is rejected.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
