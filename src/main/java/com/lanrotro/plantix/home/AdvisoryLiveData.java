/*
 * Builds the list of home-screen advisory items for the selected crop and publishes it as
 * LiveData. Each crop change is switch-mapped to a new item source. A crop without a sowing date
 * gets teaser events fetched for the device location, and a crop with one gets items from its
 * advisory timeline around the current week. Every list passes through updateItem, which drops
 * lists equal item by item to the current value. lastAdvisoryResponses and
 * lastEmptyAdvisoryResponses live as long as this object and carry teaser results for each crop
 * across crop and location changes.
 */
package com.lanrotro.plantix.home;

import android.location.Location;
import androidx.lifecycle.Transformations;
import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropAdvisoryTimeLineImpl;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.home.model.HomeAdvisoryButtonItem;
import com.lanrotro.plantix.home.model.HomeAdvisoryStateItemModel;
import com.lanrotro.plantix.home.model.HomeEventItem;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeSpaceEventItem;
import com.lanrotro.plantix.home.model.HomeWeekHeadItem;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationResult;
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdvisoryLiveData extends MediatorLiveData<List<HomeItemModel>> {

    public final CropAdvisoryRepository calendarRepository;
    public final LiveData<LocationResult> locationSource;
    /**
     * The last successful teaser list for each crop. It is shown again while a newer request is
     * loading, and it is dropped when the server answers empty.
     */
    public final Map<Hosts, List<CropAdvisoryEventMinimal>> lastAdvisoryResponses = new ArrayMap<>();
    /**
     * Crops whose last teaser response was empty. At the location step, a crop in this set gets
     * the no-advisory state directly instead of a new repository query.
     */
    public final Set<Hosts> lastEmptyAdvisoryResponses = new HashSet<>();

    public AdvisoryLiveData(LiveData<LocationResult> locationSource, LiveData<FocusCrop> selectedCropSource, CropAdvisoryRepository calendarRepository) {
        this.calendarRepository = calendarRepository;
        this.locationSource = locationSource;

        // switchMap detaches the previous crop's item source as soon as a new crop arrives, so
        // late results for an old crop are never published.
        LiveData<List<HomeItemModel>> advisoryItemLiveData = Transformations.switchMap(selectedCropSource, this::mapCropAdvisoryItems);
        addSource(advisoryItemLiveData, this::updateItem);
    }

    public final List<HomeItemModel> createStateItem(Hosts crop, int state) {
        return Collections.singletonList(new HomeAdvisoryStateItemModel(crop, state));
    }

    /**
     * A null list gives state 0 and an empty list gives state 1. Otherwise the events are sorted
     * in place by start day, and at most the first two are shown between a head and a button,
     * while the head still counts all of them. For example, 5 events give a head with count 5,
     * event items for the first two, and the button: 4 items.
     */
    public final List<HomeItemModel> createTeaserItems(Hosts selectedCrop, List<CropAdvisoryEventMinimal> teaserEvents) {
        List<HomeItemModel> teaserItems;
        if (teaserEvents == null) {
            teaserItems = createStateItem(selectedCrop, 0);
        } else if (teaserEvents.isEmpty()) {
            teaserItems = createStateItem(selectedCrop, 1);
        } else {
            int size = teaserEvents.size();
            Collections.sort(teaserEvents, (o1, o2) -> Integer.compare(o1.getStartDay(), o2.getStartDay()));
            teaserItems = new ArrayList<>();
            teaserItems.add(new HomeWeekHeadItem(null, 0, null, null, false, size,  selectedCrop));
            // A single event gets span value 2, and a pair gets 0 and 1.
            if (size == 1) {
                teaserItems.add(new HomeEventItem(teaserEvents.get(0), 0, 2, selectedCrop, true));
            } else {
                teaserItems.add(new HomeEventItem(teaserEvents.get(0), 0, 0, selectedCrop, true));
                teaserItems.add(new HomeEventItem(teaserEvents.get(1), 1, 1, selectedCrop, true));
            }
            teaserItems.add(new HomeAdvisoryButtonItem(selectedCrop, true, R.string.home_advisory_enter_sowing_date));
        }
        return teaserItems;
    }

    @SuppressWarnings("ConstantConditions")
    public final LiveData<List<HomeItemModel>> mapCropAdvisoryItems(FocusCrop focusCrop) {
        if (focusCrop != null) {
            String cropKey = focusCrop.getCropKey();
            // Null crops and the ADDITIONAL and ORNAMENTAL keys fall through to FinishedLiveData.getEmpty().
            boolean isHost = !Hosts.ADDITIONAL.key.equals(cropKey)
                    && !Hosts.ORNAMENTAL.key.equals(cropKey);

            if (isHost) {

                // Keys that are not found fall back to Hosts.ADDITIONAL.
                Hosts selectedCrop = Hosts.getByKey(cropKey, Hosts.ADDITIONAL);
                if (focusCrop.getSowingDate() == null) {
                    // Read once, when the crop is selected. Later location updates reuse this
                    // value.
                    boolean isAdvisoryRequested = focusCrop.isAdvisoryRequested();
                    // Each new location result replaces the inner source, so a query started for
                    // an earlier location stops feeding the list.
                    return Transformations.switchMap(locationSource, (locationResult) -> {
                        LiveData<List<HomeItemModel>> teaserItemsSource;
                        if (locationResult != null) {
                            Location location = locationResult.lastKnownLocation;
                            if (location == null) {
                                List<HomeItemModel> items = null;
                                int state = locationResult.state;
                                // Location states 0, 1 and 3 map to item states 2, 3 and 0. For
                                // any other state, items stays null.
                                if (state == 0) {
                                    items = createStateItem(selectedCrop, 2);
                                } else if (state == 1) {
                                    items = createStateItem(selectedCrop, 3);
                                } else if (state == 3) {
                                    items = createStateItem(selectedCrop, 0);
                                }
                                teaserItemsSource = FcmExecutors.forResult(items);
                            } else {
                                if (lastEmptyAdvisoryResponses.contains(selectedCrop)) {
                                    teaserItemsSource = FcmExecutors.forResult(noCropAdvisoryState(selectedCrop, isAdvisoryRequested));
                                } else {
                                    double latitude = location.getLatitude();
                                    double longitude = location.getLongitude();
                                    // The repository must be a CropAdvisoryRepositoryImpl. Any
                                    // other CropAdvisoryRepository passed to the constructor makes
                                    // this cast throw a ClassCastException.
                                    teaserItemsSource = Transformations.map(((CropAdvisoryRepositoryImpl) calendarRepository).getTeaserEventsFor(selectedCrop.key, latitude, longitude), resource -> {
                                        List<HomeItemModel> teaserItems = null;
                                        // A success clears the empty mark and caches the events
                                        // sorted by id. Loading reuses the cached list, or gives
                                        // state 0 when nothing is cached yet. An empty answer
                                        // marks the crop and drops its cache. A failure is logged
                                        // and returns null, which updateItem turns into clearing
                                        // the published value.
                                        if (resource.isSuccess()) {
                                            lastEmptyAdvisoryResponses.remove(selectedCrop);

                                            List<CropAdvisoryEventMinimal> teaserEvents = FcmExecutors.map(resource.getData());
                                            Collections.sort(teaserEvents, (o1, o2) -> Integer.compare(o1.getId(), o2.getId()));
                                            lastAdvisoryResponses.put(selectedCrop, teaserEvents);
                                            teaserItems = createTeaserItems(selectedCrop, teaserEvents);
                                        } else if (resource.isLoading()) {
                                            teaserItems = createTeaserItems(selectedCrop, lastAdvisoryResponses.get(selectedCrop));
                                        } else if (resource.isEmpty()) {
                                            lastEmptyAdvisoryResponses.add(selectedCrop);
                                            lastAdvisoryResponses.remove(selectedCrop);

                                            teaserItems = noCropAdvisoryState(selectedCrop, isAdvisoryRequested);
                                        } else if (resource.isFailure()) {
                                            Budgie.e(resource.getThrowable());
                                        }
                                        return teaserItems;
                                    });
                                }
                            }
                        } else {
                            teaserItemsSource = FcmExecutors.forResult(createStateItem(selectedCrop, 0));
                        }
                        return teaserItemsSource;
                    });
                } else {
                    // This switchMap is keyed on the crop key, and a new timeline emission
                    // rebuilds the items.
                    return Transformations.switchMap(((CropAdvisoryRepositoryImpl) calendarRepository).getAndInitTimelineFor(focusCrop.getCropKey()), timeLine -> {
                        if (timeLine == null || timeLine.isEmpty()) {
                            return FcmExecutors.forResult(createStateItem(selectedCrop, 0));
                        } else {
                            CropAdvisoryTimeLineImpl timeLineImpl = (CropAdvisoryTimeLineImpl) timeLine;
                            // Once the current day lies beyond the timeline's duration, state 1 is
                            // shown instead of any events.
                            if (timeLineImpl.getCurrentDay() > timeLineImpl.getDaysDuration()) {
                                return FcmExecutors.forResult(createStateItem(selectedCrop, 1));
                            } else {

                                LiveData<List<HomeItemModel>> advisoryItemsSource;
                                AdvisoryWeek currentWeek = timeLineImpl.getCurrentWeek();
                                if (currentWeek != null) {
                                    // The week containing the day after the current week's end
                                    // becomes the next week. The query covers both weeks, or only
                                    // the current week when no next week exists.
                                    AdvisoryWeek nextWeek = timeLine.findWeekFor(currentWeek.endDay + 1);
                                    final int currentWeekStartDay = currentWeek.startDay;
                                    final int currentWeekEndDay = nextWeek != null ? nextWeek.endDay : currentWeek.endDay;

                                    advisoryItemsSource = Transformations.map(((CropAdvisoryRepositoryImpl) calendarRepository).getEventsInRange(selectedCrop.key, currentWeekStartDay, currentWeekEndDay), events -> {
                                        List<HomeItemModel> advisoryItems;
                                        if (events == null) {
                                            advisoryItems = Collections.emptyList();
                                        } else {
                                            // The events are copied because the list is then
                                            // sorted and trimmed.
                                            List<CropAdvisoryEventMinimal> nextEvents = new ArrayList<>(events);
                                            Collections.sort(nextEvents, (o1, o2) -> Integer.compare(o1.getStartDay(), o2.getStartDay()));

                                            List<CropAdvisoryEventMinimal> currentWeekEvents = new ArrayList<>();
                                            advisoryItems = new ArrayList<>();

                                            for (CropAdvisoryEventMinimal event : nextEvents) {
                                                // Both bounds use startDay and endDay. For a week
                                                // from day 14 to 21, an event starting on day 20
                                                // belongs to this week, and one starting on day 21
                                                // stays among the next events.
                                                if (event.getStartDay() >= currentWeek.startDay && event.getStartDay() < currentWeek.endDay) {
                                                    currentWeekEvents.add(event);
                                                }
                                            }

                                            // The events that remain belong to the next week. Only
                                            // their count reaches the second head, and they get no
                                            // event items.
                                            nextEvents.removeAll(currentWeekEvents);

                                            Date currentWeekStartDate = timeLineImpl.getDateFor(currentWeek.startDay);
                                            Date currentWeekEndDate = timeLineImpl.getDateFor(currentWeek.endDay);
                                            int size = currentWeekEvents.size();
                                            advisoryItems.add(new HomeWeekHeadItem(currentWeek, 0, currentWeekStartDate, currentWeekEndDate, true, size, selectedCrop));

                                            List<HomeItemModel> currentWeekItems = new ArrayList<>();
                                            if (currentWeekEvents.size() == 0) {
                                                currentWeekItems = Collections.singletonList(new HomeItemModel.WeekEmptyItem());
                                            } else if (currentWeekEvents.size() == 1) {
                                                CropAdvisoryEventMinimal minimalEvent = currentWeekEvents.get(0);
                                                currentWeekItems = Collections.singletonList(new HomeEventItem(minimalEvent, 0, 2, selectedCrop, false));
                                            } else {
                                                int eventCount = 0;
                                                for (CropAdvisoryEventMinimal minimalEvent : currentWeekEvents) {
                                                    eventCount++;
                                                    // Odd positions get span 0 and even positions get
                                                    // span 1, so events pair up. For three events the
                                                    // spans are 0, 1 and 0, and the odd total adds a
                                                    // spacer item to complete the last pair.
                                                    int spanSize = eventCount % 2 == 0 ? 1 : 0;
                                                    currentWeekItems.add(new HomeEventItem(minimalEvent, eventCount - 1, spanSize, selectedCrop, false));
                                                }
                                                if (currentWeekItems.size() != 1 && currentWeekItems.size() % 2 != 0) {
                                                    currentWeekItems.add(new HomeSpaceEventItem(selectedCrop));
                                                }
                                            }
                                            advisoryItems.addAll(currentWeekItems);

                                            if (nextWeek != null) {
                                                Date nextWeekStartDate = timeLineImpl.getDateFor(nextWeek.startDay);
                                                Date nextWeekEndDate = timeLineImpl.getDateFor(nextWeek.endDay);
                                                int nextWeekSize = nextEvents.size();
                                                advisoryItems.add(new HomeWeekHeadItem(nextWeek, 1, nextWeekStartDate, nextWeekEndDate, false, nextWeekSize, selectedCrop));
                                            }

                                            advisoryItems.add(new HomeAdvisoryButtonItem(selectedCrop, false, R.string.home_advisory_open_advisory));
                                        }

                                        return advisoryItems;
                                    });
                                } else {

                                    // With no current week, the earliest week, by AdvisoryWeek's
                                    // own ordering, is used for a preview.
                                    AdvisoryWeek firstWeek = Collections.min(timeLine.getAllWeeks());
                                    Date firstWeekStartDate = timeLineImpl.getDateFor(firstWeek.startDay);
                                    long now = System.currentTimeMillis();

                                    // Check if the calendar starts within the next 7 days:
                                    long weekOfNow = now + TimeUnit.DAYS.toMillis(7);
                                    // The test is strict. A first week starting 3 days from now
                                    // passes, because now plus 7 days is after its start. A first
                                    // week starting 10 days ahead fails and gives state 1.
                                    if ((new Date(weekOfNow).after(firstWeekStartDate))) {
                                        advisoryItemsSource = Transformations.map(((CropAdvisoryRepositoryImpl) calendarRepository).getEventsInRange(selectedCrop.key, firstWeek.startDay, firstWeek.endDay), events -> {
                                            List<HomeItemModel> advisoryItems = new ArrayList<>();

                                            int previousWeekStartDay = firstWeek.startDay;
                                            // A synthetic seven-day week that ends where the first
                                            // week starts, using firstWeek's week number plus one
                                            // and firstWeek's crop stage. It is shown as the
                                            // current week with an empty marker, and the real
                                            // first week follows as the next week with its event
                                            // count.
                                            AdvisoryWeek previousWeek = new AdvisoryWeek(previousWeekStartDay - 7, previousWeekStartDay, firstWeek.weekNumber + 1, firstWeek.cropStage);

                                            Date previousWeekStartDate = timeLineImpl.getDateFor(previousWeek.startDay);
                                            Date previousWeekEndDate = timeLineImpl.getDateFor(previousWeek.endDay);
                                            advisoryItems.add(new HomeWeekHeadItem(previousWeek, 0, previousWeekStartDate, previousWeekEndDate, true, 0, selectedCrop));
                                            advisoryItems.add(new HomeItemModel.WeekEmptyItem());

                                            Date weekStartDate = timeLineImpl.getDateFor(firstWeek.startDay);
                                            Date weekEndDate = timeLineImpl.getDateFor(firstWeek.endDay);
                                            int weekSize = events.size();
                                            advisoryItems.add(new HomeWeekHeadItem(firstWeek, 1, weekStartDate, weekEndDate, false, weekSize, selectedCrop));


                                            advisoryItems.add(new HomeAdvisoryButtonItem(selectedCrop, false, R.string.home_advisory_open_advisory));
                                            return advisoryItems;
                                        });
                                    } else {
                                        advisoryItemsSource = FcmExecutors.forResult(createStateItem(selectedCrop, 1));
                                    }
                                }
                                return advisoryItemsSource;
                            }
                        }
                    });
                }
            }
        }
        return FinishedLiveData.getEmpty();
    }

    /**
     * State 4 item that carries whether the user already asked for advisory for this crop.
     */
    public final List<HomeItemModel> noCropAdvisoryState(Hosts selectedCrop, boolean isAdvisoryRequested) {
        HomeAdvisoryStateItemModel stateItem = new HomeAdvisoryStateItemModel(selectedCrop, 4);
        stateItem.isAdvisoryRequested = isAdvisoryRequested;
        return Collections.singletonList(stateItem);
    }

    /**
     * Publishes newValue only when it differs from the current value. A null input clears the
     * value only if one is set. Lists of different sizes always count as different. Lists of equal
     * size are compared position by position with isSameItem and isSameContent, so a rebuilt but
     * identical list does not notify observers again.
     */
    public final void updateItem(List<HomeItemModel> newValue) {
        List<HomeItemModel> currentValue = getValue();
        if (newValue == null) {
            if (currentValue != null) {
                setValue(null);
            }
            return;
        }

        boolean isSameAdvisory = false;
        if (currentValue != null) {
            if (currentValue.size() == newValue.size()) {
                isSameAdvisory = true;
                for (int i = 0; i < currentValue.size(); i++) {
                    HomeItemModel oldItem = currentValue.get(i);
                    HomeItemModel newItem = newValue.get(i);
                    if (!oldItem.isSameItem(newItem) || !oldItem.isSameContent(newItem)) {
                        isSameAdvisory = false;
                        break;
                    }
                }
            }
        }
        if (!isSameAdvisory) {
            setValue(newValue);
        }
    }
}
