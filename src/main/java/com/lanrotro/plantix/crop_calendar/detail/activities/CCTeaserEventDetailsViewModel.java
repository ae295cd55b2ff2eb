/*
 * Holds the lookup chain for the teaser screen: an event id yields the event, and the event
 * together with the crop yields one matching pathogen. A separate list of ids yields the similar
 * pathogens. Each stage is a switchMap, so a new input drops the previous source, and lookups run
 * only while observed. The crop is a plain field rather than LiveData, so setEventIdAndCrop must
 * store it before it emits the id.
 */
package com.lanrotro.plantix.crop_calendar.detail.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public class CCTeaserEventDetailsViewModel extends ViewModel {

    private final PathogenRepository pathogenRepo;
    private final CropCalendarRepository cropAdvisoryRepo;
    private final MutableLiveData<Integer> eventIdLiveData;
    private final MutableLiveData<List<Integer>> similarPathogenIds;
    private final LiveData<CropCycleEventTeaser> eventLiveData;
    private final LiveData<Pathogen> pathogenLiveData;
    private final LiveData<List<Pathogen>> similarPathogensLiveData;

    private Hosts crop;

    public CCTeaserEventDetailsViewModel() {
        pathogenRepo = PathogenRepository.getInstance();
        cropAdvisoryRepo = CropCalendarRepository.getInstance();
        eventIdLiveData = new MutableLiveData<>();
        similarPathogenIds = new MutableLiveData<>();
        eventLiveData = Transformations.switchMap(eventIdLiveData, cropAdvisoryRepo
                ::getTeaserEvent);

        // Without a crop or an event this mapping falls back to FinishedLiveData.getEmpty()
        // instead of querying the repository.
        pathogenLiveData = Transformations.switchMap(eventLiveData, event -> {
            if (crop != null && event != null) {
                return pathogenRepo.findMatchingPathogenForCrop(event.getPreventPathogens(), crop.key);
            }
            return FinishedLiveData.getEmpty();
        });

        similarPathogensLiveData = Transformations.switchMap(similarPathogenIds
                , pathogenRepo::getPathogens);
    }

    LiveData<CropCycleEventTeaser> getEvent() {
        return eventLiveData;
    }

    LiveData<Pathogen> findSuitablePathogen() {
        return pathogenLiveData;
    }

    LiveData<List<Pathogen>> getSimilarPathogens() {
        return similarPathogensLiveData;
    }

    /**
     * The crop is stored before setValue because setValue dispatches on the calling thread. The
     * pathogen switchMap can then read the new crop when the event for this id arrives. setValue
     * must be called on the main thread.
     */
    void setEventIdAndCrop(int eventId, Hosts crop) {
        this.crop = crop;
        eventIdLiveData.setValue(eventId);
    }

    void setSimilarPathogenIds(List<Integer> pathogenIds) {
        similarPathogenIds.setValue(pathogenIds);
    }
}
