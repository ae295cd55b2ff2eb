/*
 * View model that turns a diagnosis image id into the compare rows for the crop the image was
 * identified as. It also writes the user's crop or pathogen choice back to the image record.
 * setImageId starts a chain of LiveData switches: the id loads the image, and the image loads its
 * pathogens once the crop is identified. Each pathogen list is then mapped into a Result that
 * holds the crop key and the compare items. storePathogen and storeCrop do nothing until
 * setImageId has been called.
 */
package com.lanrotro.plantix.diagnosis.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.util.SparseIntArray;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.domain.DiagnosisProbability;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.diagnosis.ui.CompareItem;
import com.lanrotro.plantix.diagnosis.ui.PathogenCompareItem;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.ArrayList;
import java.util.List;

public class CropDetectedViewModel extends ViewModel {
    private final PathogenRepository pathogenRepository = PathogenRepository.getInstance();
    private MutableLiveData<Integer> idLiveData = new MutableLiveData<>();
    /**
     * switchMap drops the previous image query whenever a new id is set, so only the latest id's
     * image reaches the chain.
     */
    private final LiveData<DiagnosisImageUpload> imageLiveData = Transformations.switchMap(
            idLiveData,
            Repositories.getDiagnosisImageRepo()::getImageById
    );

    private final LiveData<List<Pathogen>> pathogensLiveData;
    private final LiveData<NetworkBoundResource<Result>> resultLiveData;

    public CropDetectedViewModel() {
        // This runs after the field initialisers, so imageLiveData is already set when it is
        // chained here.
        pathogensLiveData = Transformations.switchMap(imageLiveData, this::getPathogensForImage);

        resultLiveData = Transformations.map(pathogensLiveData, this::mapResult);
    }

    public LiveData<NetworkBoundResource<Result>> getListOfPathogens() {
        return resultLiveData;
    }

    private LiveData<List<Pathogen>> getPathogensForImage(DiagnosisImageUpload diagnosisImage) {
        // The pathogen query runs only for an image whose crop is identified; other states and a
        // null image switch to FinishedLiveData.getEmpty().
        if (diagnosisImage != null) {
            DiagnosisState state = diagnosisImage.getDiagnosisState();
            Budgie.d("Diagnosis state: " + state);

            if (state.isCropIdentified()) {
                return pathogenRepository.findPathogensFor(diagnosisImage);
            } else {
                return FinishedLiveData.getEmpty();
            }
        } else {
            return FinishedLiveData.getEmpty();
        }
    }

    private NetworkBoundResource<Result> mapResult(List<Pathogen> pathogens) {
        // The image is read from imageLiveData's current value because the map function only
        // receives the pathogen list.
        DiagnosisImageUpload image = imageLiveData.getValue();
        // A null or empty list, or an image that has not loaded yet, maps to loading rather than
        // to an empty success.
        if (pathogens != null && !pathogens.isEmpty() && image != null) {
            String crop = image.getCropKey();

            return NetworkBoundResource.success(
                    new Result(crop, createCompareItemsList(pathogens, crop, image.getProbabilities()))
            );
        } else {
            return NetworkBoundResource.loading();
        }
    }

    private List<CompareItem> createCompareItemsList(List<Pathogen> pathogens, String crop, List<DiagnosisProbability> probabilities) {

        List<CompareItem> compareItems = new ArrayList<>();

        // Probabilities are indexed by peat id so each pathogen finds its own value by id; when an
        // id repeats, the last value put wins.
        SparseIntArray probabilitiesMap = new SparseIntArray(probabilities.size());
        for (DiagnosisProbability probability : probabilities) {
            probabilitiesMap.put(probability.getPeatId(), probability.getProbability());
        }

        for (Pathogen pathogen : pathogens) {
            // A pathogen with no matching probability gets 0, which keeps its label hidden in the
            // row delegate, since only values above 75 show it.
            PathogenCompareItem compareItem = new PathogenCompareItem(pathogen, probabilitiesMap.get(pathogen.getId(), 0), crop);
            compareItems.add(compareItem);
        }

        // Any non-empty list gets one create-post row. With two pathogens it is appended at index
        // 2. With five it is inserted at index 2, after the first two pathogens, which shifts the
        // other three to indexes 3 to 5.
        if(!compareItems.isEmpty()) {
            CompareItem.CreatePostCompareItem createPostItem = new CompareItem.CreatePostCompareItem();
            if (compareItems.size() < 3) {
                compareItems.add(createPostItem);
            } else {
                compareItems.add(2, createPostItem);
            }
        }

        return compareItems;
    }

    public void setImageId(int imageId) {
        idLiveData.setValue(imageId);
    }

    public void storePathogen(final Pathogen pathogen) {
        // Without an id set, the choice is dropped and nothing is logged to Crashlytics or
        // written.
        Integer id = idLiveData.getValue();
        if(id != null) {
            Crashlytics.log("CropDetectedViewModel.storePathogen()");
            Repositories.getDiagnosisImageRepo().updateSetUserStateAndUserPeatId(id, pathogen.getId());
        }
    }

    public void storeCrop(Hosts crop) {
        Integer id = idLiveData.getValue();
        if(id != null) {
            Crashlytics.log("CropDetectedViewModel.storeCrop(" + crop + ")");
            // The crop is stored through its key field, not as the Hosts value itself.
            Repositories.getDiagnosisImageRepo().updateSetUserStateAndUserCropKeyFor(id, crop.key);
        }
    }

    /**
     * Value handed to the screen: the crop key the list was built for and the ordered compare
     * items, including the create-post row. It is an inner class, so each instance holds a
     * reference to its view model.
     */
    public class Result {
        private final String forHost;
        private final List<CompareItem> compareItems;

        public Result(String forHost, List<CompareItem> compareItems) {
            this.forHost = forHost;
            this.compareItems = compareItems;
        }

        public String getForHost() {
            return forHost;
        }

        public List<CompareItem> getCompareItems() {
            return compareItems;
        }
    }
}
