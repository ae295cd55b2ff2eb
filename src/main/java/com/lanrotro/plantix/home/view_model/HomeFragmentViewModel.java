/*
 * Builds the home screen's card list as a map from a fixed slot number to a HomeItem, merged from
 * several LiveData sources in a MediatorLiveData created on first request. Each source's callback
 * turns its value into an item, and updateHomeItem puts, replaces or removes that slot, emitting
 * only when something changed. The weather card follows the location results passed to
 * setLocationData, then the temperature unit and the current weather. The feedback card follows a
 * preference flag, and the banner and web cards recompute when they become active. Separately the
 * model exposes the user's focus crops (refreshed by update), cached crop cycle teasers per crop,
 * and the newest community post per crop through a PostLiveData that observes the focus crop list.
 */
package com.lanrotro.plantix.home.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.location.Location;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.DiagnosisImageRepo;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.base.repos.WeatherRepo;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisFeedForwardState;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.database.repositories.gather.GatherImage;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.gather.GatherRepository;
import com.lanrotro.plantix.home.home_items.HomeItem;
import com.lanrotro.plantix.home.home_items.items.GalleryItem;
import com.lanrotro.plantix.home.home_items.items.HomeBannerCardItem;
import com.lanrotro.plantix.home.home_items.items.HomeCardBanner;
import com.lanrotro.plantix.home.home_items.items.HomeCropStatisticsItem;
import com.lanrotro.plantix.home.home_items.items.HomeFeedbackCardItem;
import com.lanrotro.plantix.home.home_items.items.HomeGalleryCardItem;
import com.lanrotro.plantix.home.home_items.items.HomeUploadStatusItem;
import com.lanrotro.plantix.home.home_items.items.HomeWeatherCardItem;
import com.lanrotro.plantix.home.home_items.items.HomeWebCardItem;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.news.NewsRepository;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.CollectionUtil;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.weather.repository.CurrentWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentViewModel extends ViewModel {
    private final WeatherRepo weatherRepo = Repositories.getWeatherRepo();
    private final GatherRepository gatherRepo = GatherRepository.getInstance();
    // The gallery and feedback cards read the old image uploads, which only the old repository
    // gives (Repositories hands out the repository of the app's graph).
    private final DiagnosisImageRepo imageRepo = DiagnosisImageRepository.getInstance();
    private final UserRepository userRepo = UserRepository.getInstance();
    private final CropCalendarRepository ccRepo = CropCalendarRepository.getInstance();
    /**
     * Focus crops, null until update first runs; it is also the source PostLiveData observes, so
     * each new value set here starts a post reload.
     */
    private final MutableLiveData<List<Hosts>> userSelectedCropsData = new MutableLiveData<>();

    private final LiveData<NetworkBoundResource<Map<Hosts, RichPost>>> postsLiveData =
            new PostLiveData(userSelectedCropsData);

    /**
     * Caches one teaser LiveData per crop so repeated requests for the same crop share one query
     * and one shuffle order; entries are never removed.
     */
    private final Map<Hosts, LiveData<NetworkBoundResource<List<CropCycleEventTeaser>>>> hostsLiveDataMap = new HashMap<>();
    private final LiveData<HomeBannerCardItem> bannerItemSource = new BannerCardLiveData();
    private final LiveData<HomeWebCardItem> webItemSource = new WebCardLiveData();
    private final MutableLiveData<WeatherLocationResult> weatherDataSource = new MutableLiveData<>();
    /**
     * switchMap drops the weather chain of the previous location result whenever setLocationData
     * sets a new one.
     */
    private final LiveData<HomeWeatherCardItem> weatherItemSource = Transformations.switchMap(weatherDataSource, this::mapWeatherDataSource);
    /**
     * The feedback card is only loaded while the preference is true, and it defaults to false.
     */
    private final LiveData<HomeFeedbackCardItem> feedbackItemSource = Transformations.switchMap(
            PeatPreferences.HOME_CARD_DIAGNOSIS_FEEDBACK_SHOW.getLiveData(false), this::loadLastDiagnosis);
    /**
     * Created on the first getHomeItems call; updateHomeItem reads it directly, which works
     * because sources are added only after this field is assigned.
     */
    private MediatorLiveData<ArrayMap<Integer, HomeItem>> homeItemLiveData;

    @NonNull
    public LiveData<ArrayMap<Integer, HomeItem>> getHomeItems() {
        // Creating the mediator once keeps each source from being added twice when the fragment
        // asks again.
        if (homeItemLiveData == null) {
            homeItemLiveData = new MediatorLiveData<>();
            addHomeItemSources(homeItemLiveData);
        }
        return homeItemLiveData;
    }

    /**
     * Each source writes a fixed slot: gallery 4, weather 6, web 7, feedback 2, banner 3, and in
     * the partner flavor also upload stats 0 and crop stats 1.
     */
    private void addHomeItemSources(@NonNull MediatorLiveData<ArrayMap<Integer, HomeItem>> homeItemsMediator) {
        homeItemsMediator.addSource(getGalleryLiveData(), galleryItems ->
                updateHomeItem(4, createGalleryItem(galleryItems)));

        homeItemsMediator.addSource(weatherItemSource, weatherItem ->
                updateHomeItem(6, weatherItem));

        homeItemsMediator.addSource(webItemSource, webItem ->
                updateHomeItem(7, webItem));

        homeItemsMediator.addSource(feedbackItemSource, freedbackItem ->
                updateHomeItem(2, freedbackItem));

        homeItemsMediator.addSource(bannerItemSource, bannerItem ->
                updateHomeItem(3, bannerItem));

        if (BuildFlavor.PARTNER.isCurrent()) {
            homeItemsMediator.addSource(gatherRepo.getTakenImagesCountLiveData(), takenImagesCount ->
                    updateHomeItem(0, createUploadStats(takenImagesCount)));

            homeItemsMediator.addSource(gatherRepo.getAllImages(), gatherImages ->
                    updateHomeItem(1, createCropStats(gatherImages)));
        }
    }

    @Nullable
    private HomeUploadStatusItem createUploadStats(@Nullable Integer takenImagesCount) {
        return takenImagesCount != null ?
                new HomeUploadStatusItem(takenImagesCount) : null;
    }

    @Nullable
    private HomeItem createCropStats(@Nullable List<GatherImage> gatherImages) {
        return gatherImages != null && !gatherImages.isEmpty() ?
                new HomeCropStatisticsItem(gatherImages) : null;
    }

    @NonNull
    private HomeItem createGalleryItem(@Nullable List<GalleryItem> galleryItems) {
        return galleryItems != null && !galleryItems.isEmpty() ?
                new HomeGalleryCardItem(galleryItems) : new HomeGalleryCardItem.EmptyGalleryItem();
    }

    /**
     * Applies one slot change: a null item removes the slot, and a non-null item replaces it only
     * when isSameContent says it differs from the stored one. Example: a weather item equal in
     * content to the stored one leaves the map untouched and emits nothing.
     */
    private void updateHomeItem(int homeItemId, @Nullable HomeItem itemModel) {
        ArrayMap<Integer, HomeItem> currentHomeItems = getCurrentHomeItems();
        boolean updated;
        if (itemModel == null) {
            updated = currentHomeItems.remove(homeItemId) != null;
        } else {
            HomeItem lastItemModel = currentHomeItems.get(homeItemId);
            // isSameContent is called on the new item, so the stored item may be null here when
            // the slot is empty.
            updated = !itemModel.isSameContent(lastItemModel);
            if (updated) {
                currentHomeItems.put(homeItemId, itemModel);
            }
        }
        if (updated) {
            // The same map instance is mutated and set again, so observers receive one shared
            // object rather than a snapshot.
            homeItemLiveData.setValue(currentHomeItems);
        }
    }

    @NonNull
    private ArrayMap<Integer, HomeItem> getCurrentHomeItems() {
        // Before the first emission the mediator has no value, so changes start from a new empty
        // map.
        ArrayMap<Integer, HomeItem> currentHomeItems = homeItemLiveData.getValue();
        return currentHomeItems == null ? new ArrayMap<>() : currentHomeItems;
    }

    /**
     * The first caller triggers a load from the user repository; later calls just return the
     * LiveData.
     */
    public LiveData<List<Hosts>> getUserFocusCrops() {
        if (userSelectedCropsData.getValue() == null) {
            update();
        }
        return userSelectedCropsData;
    }

    /**
     * Looks the crop up in the per-crop cache and builds its teaser LiveData from host.key only on
     * a miss.
     */
    public LiveData<NetworkBoundResource<List<CropCycleEventTeaser>>> getTeaserEventsFor(@NonNull Hosts host) {
        LiveData<NetworkBoundResource<List<CropCycleEventTeaser>>> liveData = hostsLiveDataMap.get(host);
        if (liveData == null) {
            liveData = getRealOrTeaserEventsFor(host.key);
            hostsLiveDataMap.put(host, liveData);
        }
        return liveData;
    }

    public LiveData<NetworkBoundResource<Map<Hosts, RichPost>>> getPosts() {
        return postsLiveData;
    }

    /**
     * Reads the focus crops synchronously and sets them only when there is no value yet or the
     * list differs, so PostLiveData is not triggered for an unchanged list. An empty result is
     * stored as Collections.emptyList().
     */
    public void update() {
        List<Hosts> usersFocusCrops = userRepo.getUsersFocusCrops();
        List<Hosts> currentValue = userSelectedCropsData.getValue();

        if (isCacheOutdated(usersFocusCrops, currentValue)) {
            if (usersFocusCrops.isEmpty()) {
                userSelectedCropsData.setValue(Collections.emptyList());
            } else {
                userSelectedCropsData.setValue(usersFocusCrops);
            }
        }
    }

    /**
     * Maps the latest four images into gallery items. The partner flavor reads gathered images
     * with their synced flag; other flavors read diagnosis uploads, and the flag is true whenever
     * the upload's state is not IN_SYNC.
     */
    private LiveData<List<GalleryItem>> getGalleryLiveData() {
        if (BuildFlavor.PARTNER.isCurrent()) {
            return Transformations.map(GatherRepository.getInstance().getLatestImages(4), images -> {
                if (images == null || images.isEmpty()) {
                    return Collections.emptyList();
                } else {
                    List<GalleryItem> list = new ArrayList<>(images.size());
                    for (GatherImage image : images) {
                        list.add(new GalleryItem(image.getId(), image.getCreatedAt(), image.getImageUri(), image.isSynced()));
                    }
                    return list;
                }
            });
        } else {
            return Transformations.map(imageRepo.getLatestImages(4), images -> {
                if (images == null || images.isEmpty()) {
                    return Collections.emptyList();
                } else {
                    List<GalleryItem> list = new ArrayList<>(images.size());
                    for (DiagnosisImageUpload image : images) {
                        boolean hasUnsyncedData = image.getDiagnosisState() != DiagnosisState.IN_SYNC;
                        list.add(new GalleryItem(image.getId(), image.getCreatedAtDate(), image.getImageFileUri(), hasUnsyncedData));
                    }
                    return list;
                }
            });
        }
    }

    public void setLocationData(int weatherLooupState, Location lastKnownLocation) {
        // isInitialFetching is true only for lookup states 3 and 4; the state itself is passed on
        // to the card unchanged.
        boolean isRetrievingLocation = weatherLooupState == 3 || weatherLooupState == 4;
        weatherDataSource.setValue(new WeatherLocationResult(weatherLooupState, lastKnownLocation, isRetrievingLocation));
    }

    @NonNull
    private LiveData<HomeWeatherCardItem> mapWeatherDataSource(@Nullable WeatherLocationResult weatherLocationResult) {
        if (weatherLocationResult == null) {
            return FinishedLiveData.getEmpty();
        } else if (weatherLocationResult.lastKnownLocation == null) {
            HomeWeatherCardItem weatherItem = new HomeWeatherCardItem(weatherLocationResult.state, null, weatherLocationResult.isInitialFetching);
            return FinishedLiveData.forResult(weatherItem);
        } else {
            LiveData<TemperatureUnit> selectedTempUnitLiveData = weatherRepo.getSelectedTempUnitLiveData();
            return Transformations.switchMap(selectedTempUnitLiveData, tempUnit ->
                    Transformations.map(weatherRepo.getCurrentWeather(weatherLocationResult.lastKnownLocation), resource ->
                            createWeatherItem(resource, weatherLocationResult.state)));
        }
    }

    @NonNull
    private HomeWeatherCardItem createWeatherItem(@Nullable NetworkBoundResource<CurrentWeather> resource, int weatherState) {
        CurrentWeather currentWeather = null;
        boolean fetchingWeather = true;
        if (resource != null) {
            fetchingWeather = !resource.isRequestFinished();

            if (resource.isEmpty()) {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Loaded empty weather data."));
            } else if (resource.isFailure()) {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Failed to load weather data!", resource.getThrowable()));
            } else if (resource.isLoading()) {
                HomeWeatherCardItem lastWeatherItem = weatherItemSource.getValue();
                currentWeather = lastWeatherItem != null ? lastWeatherItem.getCurrentWeather() : null;
            } else if (resource.isSuccess()) {
                currentWeather = resource.getData();
            }
        }
        return new HomeWeatherCardItem(weatherState, currentWeather, fetchingWeather);
    }

    @NonNull
    private LiveData<HomeFeedbackCardItem> loadLastDiagnosis(@Nullable Boolean showFeedbackCard) {
        // A null or false flag gives an empty LiveData; otherwise the card follows the newest
        // upload whose feed-forward state has the DISEASE_DETECTED id.
        if (showFeedbackCard != null && showFeedbackCard) {
            return Transformations.switchMap(imageRepo.getLatestImageWith(DiagnosisFeedForwardState.DISEASE_DETECTED.id), this::mapFeedbackCard);
        } else {
            return FinishedLiveData.getEmpty();
        }
    }

    @NonNull
    private LiveData<HomeFeedbackCardItem> mapFeedbackCard(@Nullable DiagnosisImageUpload lastDiagnosedImage) {
        if (lastDiagnosedImage != null) {
            LiveData<Pathogen> pathogenLiveData = PathogenRepository.getInstance().getPathogen(lastDiagnosedImage.getPathogenId());
            return Transformations.map(pathogenLiveData, pathogen -> {
                if (pathogen == null) {
                    return null;
                } else {
                    return new HomeFeedbackCardItem(lastDiagnosedImage, pathogen);
                }
            });
        } else {
            return FinishedLiveData.getEmpty();
        }
    }

    /*
     * Loads the urgent crop cycle events of the crop. If these map to an empty result,
     * shuffled teaser events of the crop are loaded instead.
     */
    @NonNull
    private LiveData<NetworkBoundResource<List<CropCycleEventTeaser>>> getRealOrTeaserEventsFor(@NonNull String cropHost) {
        // A null resource gives an empty result. Only a mapped result that is empty (a success
        // without events or an empty resource) switches to the shuffled teasers; any other mapped
        // state is emitted once as is.
        return Transformations.switchMap(ccRepo.getUrgentCropCycleEventsFor(cropHost), eventsResource -> {
            if (eventsResource != null) {
                NetworkBoundResource<List<CropCycleEventTeaser>> mappedEventTeaserData = mapCropCycleEvents(eventsResource);
                if (mappedEventTeaserData.isEmpty()) {
                    return getShuffledTeaserEvent(cropHost);
                } else {
                    return FinishedLiveData.forResult(mappedEventTeaserData);
                }
            } else {
                return FinishedLiveData.getEmpty();
            }
        });
    }

    @NonNull
    private NetworkBoundResource<List<CropCycleEventTeaser>> mapCropCycleEvents(@NonNull NetworkBoundResource<List<CropCycleEvent>> cropCycleEventData) {
        NetworkBoundResource<List<CropCycleEventTeaser>> mappedEventTeaserData;
        if (cropCycleEventData.isSuccess()) {
            List<CropCycleEvent> cropCycleEvents = cropCycleEventData.getData();
            if (cropCycleEvents != null && !cropCycleEvents.isEmpty()) {
                mappedEventTeaserData = NetworkBoundResource.success(CollectionUtil.map(cropCycleEvents));
            } else {
                mappedEventTeaserData = NetworkBoundResource.empty();
            }

        } else {
            if (cropCycleEventData.isLoading()) {
                mappedEventTeaserData = NetworkBoundResource.loading();
            } else if (cropCycleEventData.isFailure()) {
                mappedEventTeaserData = NetworkBoundResource.error(cropCycleEventData.getThrowable());
            } else if (cropCycleEventData.isEmpty()) {
                mappedEventTeaserData = NetworkBoundResource.empty();
            } else {
                mappedEventTeaserData = NetworkBoundResource.empty();
            }
        }
        return mappedEventTeaserData;
    }

    @NonNull
    private LiveData<NetworkBoundResource<List<CropCycleEventTeaser>>> getShuffledTeaserEvent(@NonNull String cropHost) {
        return Transformations.map(ccRepo.getTeaserEventsFor(cropHost), this::getShuffled);
    }

    @NonNull
    private NetworkBoundResource<List<CropCycleEventTeaser>> getShuffled(@Nullable NetworkBoundResource<List<CropCycleEventTeaser>> teaserData) {
        NetworkBoundResource<List<CropCycleEventTeaser>> result;
        if (teaserData != null) {
            if (teaserData.isSuccess()) {
                List<CropCycleEventTeaser> eventTeasers = teaserData.getData();
                Collections.shuffle(eventTeasers);
                result = NetworkBoundResource.success(eventTeasers);
            } else {
                result = teaserData;
            }
        } else {
            result = NetworkBoundResource.empty();
        }
        return result;
    }

    private boolean isCacheOutdated(List<Hosts> usersFocusCrops, List<Hosts> currentValue) {
        // Outdated means nothing is stored yet or CollectionUtil.isSame reports the lists differ.
        return currentValue == null || !CollectionUtil.isSame(usersFocusCrops, currentValue);
    }

    /**
     * Holds the arguments of one setLocationData call so the weather switchMap can react to them
     * as one value.
     */
    private class WeatherLocationResult {
        final int state;
        final Location lastKnownLocation;
        final boolean isInitialFetching;

        WeatherLocationResult(int state, Location lastKnownLocation, boolean isInitialFetching) {
            this.state = state;
            this.lastKnownLocation = lastKnownLocation;
            this.isInitialFetching = isInitialFetching;
        }
    }

    /**
     * Recomputes the news and blog links each time it becomes active and emits only when either
     * link differs from the last card. When both links are null it emits null, which removes slot
     * 7.
     */
    private class WebCardLiveData extends LiveData<HomeWebCardItem> {

        private void update() {
            String newsUrl = NewsRepository.getInstance().getLatestArticleNewsUrl();
            String blogUrl = NewsRepository.getInstance().getLatestArticleBlogUrl();
            HomeWebCardItem last = getValue();
            if (last == null || !last.getNewsUrl().equals(newsUrl) || !last.getBlogUrl().equals(blogUrl)) {
                if (blogUrl != null || newsUrl != null) {
                    setValue(new HomeWebCardItem(newsUrl, blogUrl));
                } else {
                    setValue(null);
                }
            }
        }

        @Override
        protected void onActive() {
            super.onActive();
            update();
        }
    }

    /**
     * Asks HomeCardBanner for the next banner when it becomes active and whenever the shown
     * banner's dismiss LiveData emits. It keeps only that banner's dismiss source attached.
     */
    private class BannerCardLiveData extends MediatorLiveData<HomeBannerCardItem> {

        private LiveData<?> dismissLiveDataSource = null;

        private void update() {
            HomeCardBanner nextBanner = HomeCardBanner.getNext();

            // Skips the update when the banner type is unchanged or when there was no banner and
            // there still is none.
            if ((getValue() == null || !getValue().bannerType.equals(nextBanner))
                    && !(getValue() == null && nextBanner == null)) {
                unregisterLastSource();
                if (nextBanner != null) {
                    setValue(new HomeBannerCardItem(nextBanner));
                    dismissLiveDataSource = nextBanner.getDismissLiveData();
                    // Adding the source while active can deliver its current value at once; if
                    // getNext still returns this banner, the type check ends that nested update
                    // without change.
                    addSource(dismissLiveDataSource, dismissed -> update());
                } else {
                    setValue(null);
                }
            }
        }

        /**
         * Detaching the previous banner's dismiss source keeps its later emissions from triggering
         * updates after it was replaced.
         */
        private void unregisterLastSource() {
            if (dismissLiveDataSource != null) {
                removeSource(dismissLiveDataSource);
                dismissLiveDataSource = null;
            }
        }

        @Override
        protected void onActive() {
            super.onActive();
            update();
        }
    }
}
