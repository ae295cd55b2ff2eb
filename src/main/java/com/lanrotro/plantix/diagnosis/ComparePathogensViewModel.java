/*
 * Keeps the state for the pathogen comparison screen as a chain of LiveData. A caller sets an
 * image id. The id is switched into a live image upload from the diagnosis repository, and that
 * image is switched into a live pathogen lookup from the pathogen repository. Each lookup result
 * is then paired with the current image as a Result. storePathogen writes the user's choice back
 * against the same id. The nested Factory builds the model from the repositories' singleton
 * instances.
 */
package com.lanrotro.plantix.diagnosis;

import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisRepositoryImpl;
import com.lanrotro.plantix.repositories.pathogen.PathogenRepositoryImpl;

import java.util.List;

public class ComparePathogensViewModel extends ViewModel {
    public final DiagnosisRepository diagnosisImageRepo;
    public final PathogenRepository pathogenRepository;
    /**
     * This is the single input of the chain: nothing downstream emits until setImageId has put a
     * value here.
     */
    public final MutableLiveData<Integer> idLiveData = new MutableLiveData<>();
    public final LiveData<DiagnosisImageUpload> imageLiveData;
    public final LiveData<Result> resultLiveData;

    public ComparePathogensViewModel(DiagnosisRepository diagnosisImageRepo, PathogenRepository pathogenRepository) {
        this.diagnosisImageRepo = diagnosisImageRepo;
        this.pathogenRepository = pathogenRepository;
        // switchMap drops the image source for the previous id whenever a new id arrives, so only
        // the latest image is observed.
        imageLiveData = Transformations.switchMap(idLiveData, ((DiagnosisRepositoryImpl) diagnosisImageRepo)::getImageById);
        // Each image emission starts a fresh pathogen lookup through getPathogensForImage, and the
        // map then wraps the lookup's resource into a Result.
        resultLiveData = Transformations.map(Transformations.switchMap(imageLiveData, this::getPathogensForImage), resource -> {
            // The image is read back from imageLiveData rather than passed along. Either a null
            // image or a null resource yields a null Result, so observers of getListOfPathogens
            // must handle null.
            DiagnosisImageUpload image = imageLiveData.getValue();
            if (image != null && resource != null) {
                return new Result(image, resource);
            } else {
                return null;
            }
        });
    }

    public LiveData<Result> getListOfPathogens() {
        return resultLiveData;
    }

    public final LiveData<NetworkBoundResource<List<Pathogen>>> getPathogensForImage(@Nullable DiagnosisImageUpload imageUpload) {
        // Pathogens are only looked up once the image's crop has been identified. A null image or
        // an unidentified crop gets FinishedLiveData.getEmpty() instead.
        if (imageUpload != null && imageUpload.getDiagnosisState().isCropIdentified()) {
            return ((PathogenRepositoryImpl) pathogenRepository).findPathogensFor(imageUpload);
        } else {
            return FinishedLiveData.getEmpty();
        }
    }

    public void setImageId(int imageId) {
        idLiveData.setValue(imageId);
    }

    /**
     * Does nothing if no image id has been set yet. Otherwise it records the chosen pathogen's id
     * for that image through the diagnosis repository.
     */
    public void storePathogen(Pathogen pathogen) {
        Integer imageId = idLiveData.getValue();
        if (imageId != null) {
            ((DiagnosisRepositoryImpl) diagnosisImageRepo).updateSetUserStateAndUserPeatId(imageId, ((PathogenData) pathogen).pathogen.pathogenId);
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> viewModelClass) {
            // isAssignableFrom is true for ComparePathogensViewModel itself and for any of its
            // supertypes. Requesting any other class throws IllegalArgumentException.
            if (viewModelClass.isAssignableFrom(ComparePathogensViewModel.class)) {
                ComparePathogensViewModel vm = new ComparePathogensViewModel(DiagnosisRepositoryImpl.getInstance(), PathogenRepositoryImpl.getInstance());
                return (T) vm;
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }

    /**
     * Pairs the image upload with the pathogen resource that was loaded for it. It is an inner
     * class, so each instance also holds a reference to its view model.
     */
    public class Result {
        public final NetworkBoundResource<List<Pathogen>> pathogensRes;

        public final DiagnosisImageUpload imageUpload;

        public Result(DiagnosisImageUpload imageUpload, NetworkBoundResource pathogenRes) {
            this.imageUpload = imageUpload;
            this.pathogensRes = pathogenRes;
        }
    }

}
