/*
 * Loads the pathogen for the compare screen: the activity writes an id into pathogenIdLiveData and
 * observes pathogenLiveData, which the repository fills for that id. The Factory supplies the
 * repository, because the constructor is private and needs it.
 */
package com.lanrotro.plantix.diagnosis;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

public class ResultComparePicturesViewModel extends ViewModel {

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only this ViewModel class, or one it can be assigned to, can be created here; any
            // other class throws.
            if (modelClass.isAssignableFrom(ResultComparePicturesViewModel.class)) {
                return (T) new ResultComparePicturesViewModel(InjectorUtils.getPathogenRepo());
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public final MutableLiveData<Integer> pathogenIdLiveData = new MutableLiveData<>();
    public final LiveData<NetworkBoundResource<Pathogen>> pathogenLiveData;

    private ResultComparePicturesViewModel(@NonNull PathogenRepository pathogenRepository) {
        // Each new id switches to the repository's LiveData for that id and stops forwarding the
        // one for the previous id.
        pathogenLiveData = Transformations.switchMap(pathogenIdLiveData, pathogenRepository::getPathogen);
    }
}
