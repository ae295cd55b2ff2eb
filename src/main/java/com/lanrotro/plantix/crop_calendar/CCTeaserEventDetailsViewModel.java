/*
 * Holds the teaser event for CCTeaserEventDetailsActivity and stores the user's sowing date.
 * setEventIdAndCrop records the crop key and pushes the id into eventIdLiveData. eventLiveData
 * switches to the repository's getTeaserEvent result for that id. storeSowingDate depends on the
 * crop key set there, so calling it earlier passes a null crop.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;

import java.util.Date;

public class CCTeaserEventDetailsViewModel extends ViewModel {
    public final LiveData<CropAdvisoryEvent> eventLiveData;
    public final MutableLiveData<Integer> eventIdLiveData = new MutableLiveData<>();
    public final FocusCropRepository focusCropRepo;
    public String cropKey;

    public CCTeaserEventDetailsViewModel(CropAdvisoryRepository calendarRepository, FocusCropRepository focusCropRepo) {
        // For each new id, switchMap drops the previous repository LiveData and forwards the new
        // one. Nothing is emitted until an id is set and the result is observed.
        eventLiveData = Transformations.switchMap(eventIdLiveData, calendarRepository::getTeaserEvent);
        this.focusCropRepo = focusCropRepo;
    }

    public LiveData<CropAdvisoryEvent> getEvent() {
        return eventLiveData;
    }

    public void setEventIdAndCrop(int eventId, String crop) {
        this.cropKey = crop;
        // setValue must be called on the main thread.
        eventIdLiveData.setValue(eventId);
    }

    /**
     * Writes the focus crop's sowing date through the advisory repository's focus crop DAO, on
     * the calling thread.
     */
    public void storeSowingDate(@NonNull Date sowingDate) {
        CropAdvisoryRepositoryImpl.getInstance().focusCropsDao.updateSowingDateFor(cropKey, sowingDate);
    }

    public static class Factory implements ViewModelProvider.Factory {
        public final FocusCropRepository focusCropRepo;
        public final CropAdvisoryRepository calendarRepository;

        /**
         * Both repositories are looked up once, when the factory is created, not once per view
         * model.
         */
        public Factory() {
            focusCropRepo = InjectorUtils.getFocusCropRepo();
            calendarRepository = CropAdvisoryRepositoryImpl.getInstance();
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(CCTeaserEventDetailsViewModel.class)) {
                return (T) new CCTeaserEventDetailsViewModel(calendarRepository, focusCropRepo);
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
