/*
 * Loads what CCEventDetailsActivity shows through a LiveData chain: setting the event id loads the
 * event, the event loads its crop cycle timeline, and map combines both into an EventDetailsResult
 * with stage, dates and the missed and can-finish flags. A second branch uses the same event and
 * the stored crop to find the matching prevention pathogen, and a separate id list drives the
 * similar-pathogens query. switchMap chains load only while observed, so each lookup starts when
 * the activity attaches its observer.
 */
package com.lanrotro.plantix.crop_calendar.detail.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.library.Hosts;

import java.util.Date;
import java.util.List;

public class CCEventDetailsViewModel extends ViewModel {
    /**
     * Read by pathogenLiveData when an event arrives, not when assigned, so it must be set before
     * the event id.
     */
    private Hosts crop;

    private final CropCalendarRepository ccRepos = CropCalendarRepository.getInstance();
    private final PathogenRepository pathogenRepo = PathogenRepository.getInstance();

    private final MutableLiveData<Integer> eventIdLiveData = new MutableLiveData<>();

    /**
     * Each new id switches to a fresh repository query and stops following the previous one.
     */
    private final LiveData<CropCycleEvent> eventLiveData = Transformations.switchMap(eventIdLiveData, ccRepos::getEvent);
    private final LiveData<CropCycleTimeLine> timeLineLiveData = Transformations.switchMap(eventLiveData,
            event -> {
                // A null event yields an empty finished source instead of a timeline query.
                if (event != null) {
                    return ccRepos.getCropCycleTimeLine(event.getCropCycleId());
                } else {
                    return FinishedLiveData.getEmpty();
                }
            });

    /**
     * Recomputed on every timeline value; map also reads the current event directly.
     */
    private final LiveData<EventDetailsResult> eventResultsLiveData = Transformations.map(timeLineLiveData, this::map);

    private final MutableLiveData<List<Integer>> similarPathogenIds = new MutableLiveData<>();
    /**
     * Each new id list replaces the previous pathogen query.
     */
    private final LiveData<List<Pathogen>> similarPathogensLiveData = Transformations.switchMap(similarPathogenIds, PathogenRepository.getInstance()::getPathogens);

    private final LiveData<Pathogen> pathogenLiveData = Transformations.switchMap(eventLiveData, event -> {
        if (crop != null && event != null) {
            return pathogenRepo.findMatchingPathogenForCrop(event.getPreventPathogens(), crop.key);
        } else {
            return FinishedLiveData.getEmpty();
        }
    });

    LiveData<EventDetailsResult> get() {
        return eventResultsLiveData;
    }

    /**
     * Assigns the crop first so the pathogen branch already has it when the id starts the event
     * load.
     */
    void setEventIdAndCrop(final int eventId, final Hosts crop) {
        this.crop = crop;
        this.eventIdLiveData.setValue(eventId);
    }

    LiveData<Pathogen> findSuitablePathogen() {
        return pathogenLiveData;
    }

    LiveData<List<Pathogen>> getSimilarPathogens() {
        return similarPathogensLiveData;
    }

    /**
     * Does nothing if no event id was ever set; the rating is written against the id rather than
     * the loaded event object.
     */
    void setEventRatingPositive(final boolean positiveRating) {
        final Integer eventId = eventIdLiveData.getValue();
        if (eventId != null) {
            if (positiveRating) {
                ccRepos.updateEventUserRatingPositive(eventId);
            } else {
                ccRepos.updateEventUserRatingNegative(eventId);
            }
        }
    }

    void setSimilarPathogenIds(final List<Integer> similarPathogenIds) {
        this.similarPathogenIds.setValue(similarPathogenIds);
    }

    /**
     * Returns null while the event or a non-empty timeline is missing, which the activity skips.
     * canMarkAsDone requires the event to be not done, not missed and not in the future, so a
     * finished past event gives false. Start and end days become dates through the timeline, and
     * the stage is taken from the start day.
     */
    private EventDetailsResult map(final CropCycleTimeLine cropCycleTimeLine) {
        final CropCycleEvent cropCycleEvent = eventLiveData.getValue();
        if (cropCycleEvent == null) {
            return null;
        }
        if (cropCycleTimeLine == null || cropCycleTimeLine.isEmpty()) {
            return null;
        }

        final boolean isMissedEvent = cropCycleTimeLine.isMissedEvent(cropCycleEvent);
        final int eventStartDay = cropCycleEvent.getStartDay();
        final boolean canMarkAsDone = !cropCycleEvent.isDone() && !isMissedEvent && !cropCycleTimeLine.isFutureEvent(cropCycleEvent);

        return new EventDetailsResult(
                cropCycleEvent,
                cropCycleTimeLine.getStageFor(eventStartDay),
                cropCycleTimeLine.getDateFor(eventStartDay),
                cropCycleTimeLine.getDateFor(cropCycleEvent.getEndDay()),
                isMissedEvent,
                canMarkAsDone
        );
    }

    /**
     * Immutable snapshot handed to the activity for each emission.
     */
    static class EventDetailsResult {
        final CropCycleEvent cropCycleEvent;
        final CropStage cropStage;
        final Date startDate;
        final Date endDate;
        final boolean isMissed;
        final boolean canMarkAsDone;


        private EventDetailsResult(final CropCycleEvent cropCycleEvent,
                                   final CropStage cropStage,
                                   final Date startDate,
                                   final Date endDate,
                                   final boolean isMissed,
                                   final boolean canMarkAsDone) {
            this.cropCycleEvent = cropCycleEvent;
            this.cropStage = cropStage;
            this.startDate = startDate;
            this.endDate = endDate;
            this.isMissed = isMissed;
            this.canMarkAsDone = canMarkAsDone;
        }
    }
}
