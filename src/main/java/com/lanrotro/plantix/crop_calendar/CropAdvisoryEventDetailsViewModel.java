/*
 * Turns an event id into display-ready event details for the crop advisory calendar. Setting
 * eventIdLiveData loads that event's timeline from the advisory repository. EventDetailsLiveData
 * then turns the timeline into an event-details resource, with help from the pathogen repository.
 * mapEventDate passes loading, empty and error states through unchanged, while a success is joined
 * with the timeline of the event's focus crop. mapAndSetEventDate attaches the computed week and
 * date information before the details reach eventDetailsLiveData. The Factory builds the model
 * from the shared repository instances.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.domain.PathogenRepository;
import com.lanrotro.plantix.domain.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;

import java.util.Objects;

import androidx.lifecycle.Transformations;

public class CropAdvisoryEventDetailsViewModel extends ViewModel {
    public final CropAdvisoryRepository calendarRepository;
    public final UserRepository userRepository;
    /**
     * This is the input of the whole chain. Nothing loads until an id is set, and each new id
     * restarts the loading through switchMap.
     */
    public final MutableLiveData<Integer> eventIdLiveData = new MutableLiveData<>();
    public final LiveData<NetworkBoundResource<EventDetails>> eventDetailsLiveData;

    private CropAdvisoryEventDetailsViewModel(
            @NonNull CropAdvisoryRepository calendarRepository,
            @NonNull PathogenRepository pathogenRepository,
            @NonNull UserRepository userRepository) {
        this.calendarRepository = calendarRepository;
        this.userRepository = userRepository;
        LiveData<CropAdvisoryTimeLine> timelineLiveData = Transformations.switchMap(eventIdLiveData, calendarRepository::getTimeline);
        LiveData<NetworkBoundResource<EventDetails>> eventDetailsData = new EventDetailsLiveData(timelineLiveData, pathogenRepository);
        // switchMap drops the focus-crop timeline source of an earlier details value as soon as a
        // new one arrives, so an older timeline cannot overwrite newer details.
        eventDetailsLiveData = Transformations.switchMap(eventDetailsData, this::mapEventDate);
    }

    public final LiveData<NetworkBoundResource<EventDetails>> mapEventDate(NetworkBoundResource<EventDetails> eventDetailsResource) {
        // A null value is treated like loading, so observers see a loading state rather than
        // nothing. Each non-success state is wrapped in a new LiveData that holds just that one
        // value.
        if (eventDetailsResource == null || eventDetailsResource.isLoading()) {
            return new MutableLiveData<>(NetworkBoundResource.loading());
        } else if (eventDetailsResource.isEmpty()) {
            return new MutableLiveData<>(NetworkBoundResource.empty());
        } else if (eventDetailsResource.isFailure()) {
            return new MutableLiveData<>(NetworkBoundResource.error(eventDetailsResource.getThrowable()));
        } else if (eventDetailsResource.isSuccess()) {
            EventDetails eventDetails = eventDetailsResource.getData();
            final String focusCrop = eventDetails.event.getFocusCrop();
            // The mapped result is recomputed every time the focus-crop timeline emits, so the
            // event date always follows the latest timeline.
            return Transformations.map(calendarRepository.getAndInitTimelineFor(focusCrop), timeline -> mapAndSetEventDate(timeline, eventDetails));
        } else {
            throw new IllegalStateException("Unknown NetworkBoundResource state: " + eventDetailsResource);
        }
    }

    @NonNull
    public final NetworkBoundResource<EventDetails> mapAndSetEventDate(@Nullable CropAdvisoryTimeLine timeline, @NonNull EventDetails eventDetails) {
        // A missing or empty timeline reports loading instead of empty, which keeps the screen
        // waiting until the repository has initialised the timeline.
        if (timeline == null || timeline.isEmpty()) {
            return NetworkBoundResource.loading();
        }
        CropAdvisoryEvent event= eventDetails.event;
        // The holder stays null when the timeline has no sowing date or no week contains the
        // event's start day. The details are still returned as success, just without date
        // information.
        EventDateHolder eventDateHolder = null;
        if (timeline.hasSowingDate()) {
            AdvisoryWeek eventWeek = timeline.findWeekFor(event.getStartDay());
            if (eventWeek != null) {
                CropStage cropStage = CropStage.byKey(timeline.getStageFor(event.getStartDay()));
                AdvisoryWeek currentWeek = timeline.getCurrentWeek();
                eventDateHolder = new EventDateHolder(
                        eventWeek.weekNumber,
                        Objects.equals(currentWeek, eventWeek),
                        timeline.isMissedEvent(event.getEndDay()),
                        cropStage,
                        timeline.getDateFor(eventWeek.startDay),
                        timeline.getDateFor(eventWeek.endDay));
            }
        }
        // This overwrites the holder on the details object itself. A later timeline without a
        // sowing date therefore clears a date that was set earlier.
        eventDetails.eventDateHolder = eventDateHolder;
        return NetworkBoundResource.success(eventDetails);
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
            if (modelClass.isAssignableFrom(CropAdvisoryEventDetailsViewModel.class)) {
                return (T) new CropAdvisoryEventDetailsViewModel(
                        InjectorUtils.getCropAdvisoryRepo(),
                        InjectorUtils.getPathogenRepo(),
                        UserRepositoryImpl.getInstance());
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
