/*
 * View model that lists the active hosts among the crops named by a diagnosis image's network
 * results, and stores the crop the user picks. setImageId drives image loading through a
 * switchMap. getListOfCrops maps each loaded image to hosts, and storeCrop writes to the image
 * record only once an id is set.
 */
package com.lanrotro.plantix.diagnosis.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public class CropGroupDetectedViewModel extends ViewModel {
    private MutableLiveData<Integer> idLiveData = new MutableLiveData<>();
    private LiveData<DiagnosisImageUpload> imageLiveData = Transformations.switchMap(idLiveData, integer -> Repositories.getDiagnosisImageRepo().getImageById(integer));
    private LiveData<List<Hosts>> liveData;

    public LiveData<List<Hosts>> getListOfCrops() {
        if (liveData == null) {
            // The map is created on the first call and reused after that, so every caller observes
            // the same LiveData. It reads image fields without a null check, so getImageById must
            // emit a loaded image.
            liveData = Transformations.map(imageLiveData, image -> {
                List<String> crops = image.getCropKeysFromNetResults();
                return Hosts.getActiveFrom(crops);
            });
        }
        return liveData;
    }

    public void setImageId(int id) {
        idLiveData.setValue(id);
    }

    public void storeCrop(Hosts host) {
        Integer id = idLiveData.getValue();
        // Before setImageId there is no id, so the pick is neither logged nor written.
        if (id != null) {
            Crashlytics.log("CropGroupDetectedViewModel.storeCrop(" + host + ")");
            Repositories.getDiagnosisImageRepo().updateSetUserStateAndUserCropKeyFor(id, host.key);
        }
    }
}
