/*
 * View model that pairs one diagnosis image with one pathogen, so the screen can show them side by
 * side with the pathogen image for the image's crop. getData wires a MediatorLiveData to both
 * loaded sources and then sets the two ids. Whichever source arrives second finds the other's
 * value and emits a combined Result. storePathogen writes the current pathogen id to the image
 * record and reads both ids set by getData.
 */
package com.lanrotro.plantix.diagnosis.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenImage;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.util.PathogenImageHelper;

import java.util.ArrayList;

public class ResultComparePicturesViewModel extends ViewModel {
    private MutableLiveData<Integer> pathogenIdLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> imageIdLiveData = new MutableLiveData<>();
    private LiveData<Pathogen> pathogenLiveData = Transformations.switchMap(pathogenIdLiveData, PathogenRepository.getInstance()::getPathogen);
    private LiveData<DiagnosisImageUpload> imageLiveData = Transformations.switchMap(imageIdLiveData, Repositories.getDiagnosisImageRepo()::getImageById);

    private MediatorLiveData<Result> liveData;

    public LiveData<Result> getData(int imageId, int pathogenId) {

        // The mediator is built only once; later calls just reset the ids. Adding the same source
        // again with a new observer would make MediatorLiveData throw IllegalArgumentException.
        if(liveData == null) {
            liveData = new MediatorLiveData<>();

            // Each source callback emits only when both values are present, so a Result never
            // holds a null image or pathogen.
            liveData.addSource(pathogenLiveData, pathogen -> {
                DiagnosisImageUpload image = imageLiveData.getValue();
                if (image != null && pathogen != null) {
                    liveData.setValue(map(image, pathogen));
                }
            });

            liveData.addSource(imageLiveData, image -> {
                Pathogen pathogen = pathogenLiveData.getValue();
                if (pathogen != null && image != null) {
                    liveData.setValue(map(image, pathogen));
                }
            });
        }

        // Trigger update
        pathogenIdLiveData.setValue(pathogenId);
        imageIdLiveData.setValue(imageId);

        return liveData;
    }

    private Result map(DiagnosisImageUpload imageUpload, Pathogen pathogen) {
        Result result = new Result();
        result.imageUpload = imageUpload;
        result.pathogen = pathogen;
        // The pathogen's images are copied into a new list for the crop lookup, and the helper's
        // result is cast to PathogenImage.
        result.pathogenImage = (PathogenImage) PathogenImageHelper.findImageForCrop(imageUpload.getCropKey(), new ArrayList<>(pathogen.getPathogenImages()));
        return result;
    }

    public void storePathogen() {
        // Both ids come from the values the latest getData call set.
        Repositories.getDiagnosisImageRepo().updateSetUserStateAndUserPeatId(imageIdLiveData.getValue(), pathogenIdLiveData.getValue());
    }

    /**
     * The fields are package-private and assigned only by map; the getters expose them to the
     * screen.
     */
    public class Result {
        DiagnosisImageUpload imageUpload;
        Pathogen pathogen;
        PathogenImage pathogenImage;

        public Pathogen getPathogen() {
            return pathogen;
        }

        public DiagnosisImageUpload getImageUpload() {
            return imageUpload;
        }

        public PathogenImage getPathogenImage() {
            return pathogenImage;
        }
    }
}
