/*
 * Combines an advisory event with its crop's timeline into the single result the details screen
 * observes. An event id set from outside loads the event from the repository, a successful event
 * loads the timeline for its focus crop, and a map merges both into EventDetailsData with stage,
 * week dates and a missed flag. Loading, empty and failed events are passed through as matching
 * results. The same id also keys the rating written back through the repository.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.crop_calendar.data.CropAdvisoryTimeLineImpl;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.Date;
import java.util.Objects;

public class CCEventDetailsViewModel extends ViewModel {
    @NonNull
    public final LiveData<NetworkBoundResource<CropAdvisoryEvent>> eventLiveData;
    @NonNull
    public final LiveData<NetworkBoundResource<EventDetailsData>> eventDetailsLiveData;
    @NonNull
    public final MutableLiveData<Integer> eventIdLiveData = new MutableLiveData<>();
    @NonNull
    public final CropAdvisoryRepository calendarRepository;

    public CCEventDetailsViewModel(@NonNull CropAdvisoryRepository calendarRepository) {
        this.calendarRepository = calendarRepository;

        // Each new id switches to the repository's event LiveData for that id and drops the
        // previous one.
        eventLiveData = Transformations.switchMap(eventIdLiveData, calendarRepository::getEvent);
        // Returning null while the event is loading gives the timeline no source for now; failed
        // or empty events switch to an empty LiveData so the map still has a source to react to.
        LiveData<CropAdvisoryTimeLine> timeLineLiveData = Transformations.switchMap(eventLiveData, event -> {
            if (event != null && !event.isLoading()) {
                if(event.isSuccess()) {
                    String key = event.getData().getFocusCrop();
                    // The repository must be the concrete implementation, since timeline loading
                    // and rating updates are called through a cast to it.
                    return ((CropAdvisoryRepositoryImpl) calendarRepository).getAndInitTimelineFor(key);
                } else {
                    return FinishedLiveData.getEmpty();
                }
            } else {
                return null;
            }
        });

        // The map reads the event's current value instead of receiving it, so the event and its
        // timeline stay matched for each emission.
        eventDetailsLiveData = Transformations.map(timeLineLiveData, calendarTimeLineRes -> {
            NetworkBoundResource<EventDetailsData> result = null;
            NetworkBoundResource<CropAdvisoryEvent> eventRes = eventLiveData.getValue();
            if (eventRes != null && !eventRes.isLoading()) {
                if (eventRes.isEmpty()) {
                    result = NetworkBoundResource.empty();
                } else if (eventRes.isFailure()) {
                    result = NetworkBoundResource.error(eventRes.getThrowable());
                } else if (calendarTimeLineRes != null && !calendarTimeLineRes.isEmpty()) {
                    CropAdvisoryEvent event = eventRes.getData();
                    CropAdvisoryTimeLineImpl calendarTimeLine = (CropAdvisoryTimeLineImpl) calendarTimeLineRes;

                    // Days since end of event
                    final int MISS_THRESOLD = 5;
                    // Missed means the current day lies more than 5 days past the event's end:
                    // with current day 30, end day 24 gives 6 (missed), end day 25 gives 5 (not
                    // missed).
                    boolean isMissed = (calendarTimeLine.getCurrentDay() - event.getEndDay()) > MISS_THRESOLD;

                    Date startDate = null;
                    Date endDate = null;
                    int weekNumber = -1;
                    boolean isActiveWeek = false;

                    AdvisoryWeek eventWeek = calendarTimeLine.findWeekFor(event.getStartDay());
                    // The stage is taken from the event's start day, not from the current day.
                    CropStage stage = CropStage.byKey(calendarTimeLine.getStageFor(event.getStartDay()));

                    // Without a matching week or a sowing date the dates stay null, weekNumber
                    // stays -1 and isActiveWeek stays false.
                    if (eventWeek != null && calendarTimeLine.hasSowingDate()) {
                        startDate = calendarTimeLine.getDateFor(eventWeek.startDay);
                        endDate = calendarTimeLine.getDateFor(eventWeek.endDay);
                        weekNumber = eventWeek.weekNumber;
                        isActiveWeek = Objects.equals(calendarTimeLine.getCurrentWeek(), eventWeek);
                    }
                    result = NetworkBoundResource.success(new EventDetailsData(event, stage, startDate, endDate, weekNumber, isActiveWeek, isMissed));
                }
            } else {
                return NetworkBoundResource.loading();
            }
            return result;
        });
    }

    @NonNull
    public LiveData<NetworkBoundResource<EventDetailsData>> getEvent() {
        return eventDetailsLiveData;
    }

    public void setEventId(int eventId) {
        eventIdLiveData.setValue(eventId);
    }

    /**
     * Does nothing before an id is set; otherwise stores 2 for thumbs up and 1 for thumbs down, so
     * any answer leaves the rating non-zero.
     */
    public void setEventRating(boolean thumbUp) {
        Integer eventId = eventIdLiveData.getValue();
        if (eventId != null) {
            if (thumbUp) {
                ((CropAdvisoryRepositoryImpl) calendarRepository).updateEventUserRating(eventId, 2);
            } else {
                ((CropAdvisoryRepositoryImpl) calendarRepository).updateEventUserRating(eventId, 1);
            }
        }
    }

    /**
     * Immutable result handed to the activity; startDate and endDate are either both set or both
     * null.
     */
    public static class EventDetailsData {
        public final CropAdvisoryEvent event;
        public final CropStage cropStage;
        public final Date startDate;
        public final Date endDate;
        public final int weekNumber;
        public final boolean isCurrentWeek;
        public final boolean isMissed;

        public EventDetailsData(CropAdvisoryEvent event, CropStage cropStage, Date startDate, Date endDate, int weekNumber, boolean isCurrentWeek, boolean isMissed) {
            this.event = event;
            this.cropStage = cropStage;
            this.startDate = startDate;
            this.endDate = endDate;
            this.weekNumber = weekNumber;
            this.isCurrentWeek = isCurrentWeek;
            this.isMissed = isMissed;
        }
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        public final CropAdvisoryRepository calendarRepository;

        public Factory() {
            // Every view model made by this factory uses the repository singleton.
            this.calendarRepository = CropAdvisoryRepositoryImpl.getInstance();
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only CCEventDetailsViewModel or one of its supertypes can be requested; any other
            // class throws.
            if (modelClass.isAssignableFrom(CCEventDetailsViewModel.class)) {
                //noinspection unchecked
                return (T) new CCEventDetailsViewModel(calendarRepository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
