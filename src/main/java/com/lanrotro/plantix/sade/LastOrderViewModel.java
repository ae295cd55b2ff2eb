/*
 * Serves the last-order screen two lookups, each driven by an id the screen sets in a
 * MutableLiveData. A set order id is switched to that order from the order repository. A set
 * diagnosis image id is switched first to the image record for that order, then to the pathogen
 * that record names. Each pathogen resource is then mapped into a loading, success or error
 * resource carrying the pathogen name and image uri. Nothing loads until an id is set, and each
 * new id replaces the previous source.
 */
package com.lanrotro.plantix.sade;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageSadeOrderData;
import com.lanrotro.plantix.data.database.room.entities.SadeOrderEntity;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

public class LastOrderViewModel extends ViewModel {
    @NonNull
    public final MutableLiveData<String> diagnosisImageIdLiveData;
    @NonNull
    public final LiveData<NetworkBoundResource<DiagnosisHolder>> diagnosisLiveData;
    @NonNull
    public final PathogenRepository pathogenRepository;
    @NonNull
    public final CaughtExceptionHandler exceptionHandler;
    @NonNull
    public final MutableLiveData<Integer> lastSadeOrderIdLiveData;
    @NonNull
    public final LiveData<SadeOrderEntity> sadeOrderLiveData;

    /**
     * Loading passes straight through. Success pairs the pathogen name with the image uri. Empty,
     * failure or any other state is emitted as an error resource.
     */
    @SuppressLint({"NewApi"})
    private static NetworkBoundResource<DiagnosisHolder> toDiagnosisHolder(@NonNull final DiagnosisImageSadeOrderData diagnosisImageSadeOrderData, @NonNull final NetworkBoundResource<Pathogen> pathogenRes) {
        if (pathogenRes.isLoading()) {
            return NetworkBoundResource.loading();
        }
        if (pathogenRes.isSuccess()) {
            return NetworkBoundResource.success(new DiagnosisHolder((pathogenRes.getData()).getName(), diagnosisImageSadeOrderData.getImageUri()));
        }
        if (pathogenRes.isEmpty()) {
            return NetworkBoundResource.error(new IllegalStateException("Pathogen id '" + diagnosisImageSadeOrderData.getPathogenId() + "' is empty."));
        }
        if (pathogenRes.isFailure()) {
            return NetworkBoundResource.error(new IllegalStateException("Failed to load pathogen with id '" + diagnosisImageSadeOrderData.getPathogenId() + "'.", (pathogenRes.getThrowable())));
        }
        return NetworkBoundResource.error(new IllegalStateException("Unknown resource state: " + pathogenRes));
    }

    @NonNull
    public final LiveData<NetworkBoundResource<DiagnosisHolder>> mapDiagnosis(@Nullable final DiagnosisImageSadeOrderData diagnosisImageSadeOrderData) {
        if (diagnosisImageSadeOrderData == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Image for diagnosis could not be loaded");
            this.exceptionHandler.report(illegalStateException);
            return new MutableLiveData<>(NetworkBoundResource.error(illegalStateException));
        }
        return Transformations.map(this.pathogenRepository.getPathogen(diagnosisImageSadeOrderData.getPathogenId()), 
            pathogen -> toDiagnosisHolder(diagnosisImageSadeOrderData, pathogen));
    }

    private LastOrderViewModel(@NonNull final SadeRepository sadeRepository, @NonNull final PathogenRepository pathogenRepository, @NonNull final DiagnosisImageRepository diagnosisImageRepository, @NonNull final CaughtExceptionHandler exceptionHandler) {

        this.diagnosisImageIdLiveData = new MutableLiveData<>();
        this.lastSadeOrderIdLiveData = new MutableLiveData<>();
        this.pathogenRepository = pathogenRepository;
        this.exceptionHandler = exceptionHandler;

        // The inner switchMap turns an image id into its image record; the outer one hands each
        // record to mapDiagnosis, so a new image id abandons both the old record and its pathogen
        // lookup.
        this.diagnosisLiveData = Transformations.switchMap(Transformations.switchMap(diagnosisImageIdLiveData, 
            diagnosisImageRepository::getDiagnosisImageForSadeOrder), 
            this::mapDiagnosis);

        this.sadeOrderLiveData = Transformations.switchMap(lastSadeOrderIdLiveData, 
            sadeRepository::getSadeOrder);
    }

    /**
     * Payload of a successful diagnosis lookup: the pathogen name is required, while the image uri
     * may be null.
     */
    public static class DiagnosisHolder {
        @Nullable
        public final Uri diagnosisImage;
        @NonNull
        public final String pathogenName;

        private DiagnosisHolder(@NonNull final String s, @Nullable final Uri diagnosisImage) {
            this.pathogenName = s;
            this.diagnosisImage = diagnosisImage;
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> clazz) {
            if (!clazz.isAssignableFrom(LastOrderViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T)new LastOrderViewModel(InjectorUtils.getSadeRepository(), InjectorUtils.getPathogenRepo(), InjectorUtils.getDiagnosisImageRepo(), CaughtExceptionHandlerImpl.newInstance());
        }
    }
}
