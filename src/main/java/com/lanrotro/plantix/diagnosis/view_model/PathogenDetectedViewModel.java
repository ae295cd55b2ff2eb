/*
 * View model for a diagnosis whose pathogen is already known. An image id loads the image, and the
 * image's pathogen id loads the pathogen. getResult maps that pair into a Result carrying the crop
 * key, whether the crop was user selected, and the pathogen. onWrongPathogen and storeCrop write
 * corrections back to the image record for the current id. getResult must run before
 * onWrongPathogen, which reads the LiveData that getResult creates.
 */
package com.lanrotro.plantix.diagnosis.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

public class PathogenDetectedViewModel extends ViewModel {
    private MutableLiveData<Integer> idLiveData = new MutableLiveData<>();
    private LiveData<DiagnosisImageUpload> imageLiveData = Transformations.switchMap(idLiveData, id -> Repositories.getDiagnosisImageRepo().getImageById(id));
    /**
     * Each new image emission swaps to a fresh pathogen query and drops the previous one.
     */
    private LiveData<Pathogen> pathogenLiveData = Transformations.switchMap(imageLiveData, image ->
            PathogenRepository.getInstance().getPathogen(image.getPathogenId()));

    private LiveData<NetworkBoundResource<Result>> liveData;

    public LiveData<NetworkBoundResource<Result>> getResult() {
        if (liveData == null) {
            liveData = Transformations.map(pathogenLiveData, this::mapResult);
        }
        return liveData;
    }

    private NetworkBoundResource<Result> mapResult(Pathogen pathogen) {
        DiagnosisImageUpload image = imageLiveData.getValue();
        if (pathogen != null && image != null) {
            // The crop counts as user selected when the user-selection key is non-empty.
            boolean userSelected = !image.getCropKeyFromUserSelection().isEmpty();
            return NetworkBoundResource.success(new Result(image.getCropKey(), userSelected, pathogen));
        } else {
            return NetworkBoundResource.loading();
        }
    }

    public void setImageId(int id) {
        idLiveData.setValue(id);
    }

    public void onWrongPathogen() {
        Integer id = idLiveData.getValue();
        // liveData only exists after getResult has run, and the write also waits until a result
        // value has been emitted.
        NetworkBoundResource<Result> result = liveData.getValue();
        if (id != null && result != null) {
            Repositories.getDiagnosisImageRepo().updateSetUserStateAndUserPeatId(id, -1);
        }
    }

    public void storeCrop(Hosts host) {
        Integer id = idLiveData.getValue();
        if (id != null) {
            DiagnosisImageUpload image = imageLiveData.getValue();
            String crop = host.key;
            // Picking the crop the network result already names stores an empty string instead of
            // its key. For example, with a net result of key A, picking A passes an empty string,
            // while picking B passes B.
            if (image != null && crop.equals(image.getCropKeyFromNetResult())) {
                crop = "";
            }
            Repositories.getDiagnosisImageRepo().changeCropFor(id, crop);
        }
    }

    /**
     * Inner class carrying the crop key, the user-selection flag and the pathogen to the screen.
     */
    public class Result {
        private final String forHost;
        private final boolean isUserSelected;
        private final Pathogen pathogen;

        public Result(String forHost, boolean isUserSelected, Pathogen pathogen) {
            this.forHost = forHost;
            this.pathogen = pathogen;
            this.isUserSelected = isUserSelected;
        }

        public String getForHost() {
            return forHost;
        }

        public Pathogen getPathogen() {
            return pathogen;
        }

        public boolean isUserSelected() {
            return isUserSelected;
        }
    }
}
