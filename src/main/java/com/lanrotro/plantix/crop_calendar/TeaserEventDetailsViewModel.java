/*
 * Holds the teaser screen's state. setEventIdAndCrop records the crop key and pushes the event id,
 * and switchMap turns that id into the repository's teaser-event LiveData, which the activity
 * observes. storeSowingDate later writes a date for the recorded crop key. Instances come only
 * from the nested Factory, since the constructor is private.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl;

import java.util.Date;

public class TeaserEventDetailsViewModel extends ViewModel {

    public final LiveData<CropAdvisoryEvent> eventLiveData;
    public final MutableLiveData<Integer> eventIdLiveData = new MutableLiveData<>();
    public final FocusCropRepository focusCropRepo;
    public String cropKey;

    private TeaserEventDetailsViewModel(CropAdvisoryRepository eventRepository, FocusCropRepository focusCropRepository) {
        // Each new id value makes switchMap call getTeaserEvent with it and switch the exposed
        // LiveData to that result, dropping the previous source.
        eventLiveData = Transformations.switchMap(eventIdLiveData, eventRepository::getTeaserEvent);
        this.focusCropRepo = focusCropRepository;
    }

    public LiveData<CropAdvisoryEvent> getEvent() {
        return eventLiveData;
    }

    public void setEventIdAndCrop(int eventId, String cropKey) {
        // The crop key is set before the id is emitted, so anything reacting to the new id already
        // sees the matching key.
        this.cropKey = cropKey;
        eventIdLiveData.setValue(eventId);
    }

    /**
     * Uses the cropKey from the last setEventIdAndCrop call. The date is written through the
     * advisory repository's focus crop DAO, on the calling thread.
     */
    public void storeSowingDate(Date sowingDate) {
        CropAdvisoryRepositoryImpl.getInstance().focusCropsDao.updateSowingDateFor(cropKey, sowingDate);
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only this view model class, or a supertype of it, is served; any other class gets
            // IllegalArgumentException, and that check is what makes the unchecked cast hold.
            if (modelClass.isAssignableFrom(TeaserEventDetailsViewModel.class)) {
                FocusCropRepository focusCropRepo = InjectorUtils.getFocusCropRepo();
                CropAdvisoryRepository repository = CropAdvisoryRepositoryImpl.getInstance();
                return (T) new TeaserEventDetailsViewModel(repository, focusCropRepo);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
