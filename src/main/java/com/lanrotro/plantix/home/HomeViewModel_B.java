/*
 * Assembles the home screen's item list from separate LiveData streams for the selected focus
 * crop, its crop actions, the last diagnosed image, weather and crop advisory. The selection sits
 * in selectedFocusCropLiveData, written by selectFocusCrop or as a side effect of mapping the
 * focus-crop list. A switchMap turns it into the repository's live crop, which feeds the
 * crop-actions item and the advisory and gallery streams. Locations from setLocationData feed
 * weather and advisory. homeItemsLiveData reruns buildHomeItems whenever any of its four sources
 * emits, reading the current value of each rather than the emitted one.
 */
package com.lanrotro.plantix.home;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.base.repos.WeatherRepository;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.domain.FocusCropRepository;
import com.lanrotro.plantix.home.model.HomeCropActionsItemModel;
import com.lanrotro.plantix.home.model.HomeFocusCropsItemModel;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeLastImageItemModel;
import com.lanrotro.plantix.home.model.HomeWeatherItemModel;
import com.lanrotro.plantix.home.ui.HomeCropAction;
import com.lanrotro.plantix.home.ui.HomeItemsListData;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HomeViewModel_B extends ViewModel {
    /**
     * A MediatorLiveData observes its sources only while it has an active observer, so the derived
     * streams stay idle and buildHomeItems never runs unless getHomeItems is observed.
     */
    private final MediatorLiveData<HomeItemsListData> homeItemsLiveData = new MediatorLiveData<>();
    private final FocusCropRepository focusCropRepository;
    private final LiveData<HomeLastImageItemModel> lastImageLiveData;
    /**
     * Raw selection as written by selectFocusCrop or mapFocusCropsItemModel; downstream streams
     * use the repository copy derived from it in the constructor, not this value.
     */
    private final MutableLiveData<FocusCrop> selectedFocusCropLiveData = new MutableLiveData<>();
    /**
     * Written only by setLocationData and shared by the weather and advisory streams, so one
     * location update refreshes both.
     */
    private final MutableLiveData<LocationResult> locationLiveData = new MutableLiveData<>();
    private final LiveData<HomeFocusCropsItemModel> focusCropsLiveData;
    private final LiveData<HomeWeatherItemModel> weatherLiveData;
    private final LiveData<List<HomeItemModel>> advisoryLiveData;
    private final LiveData<HomeCropActionsItemModel> chipItemLiveData;
    private final PeatPreferences.Pref<Boolean> cropBoardingDone;

    /**
     * Kept only to decide whether a later state-2 call in setLocationData may be dropped.
     */
    private Location lastLocation;

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom is true for HomeViewModel_B and for any of its supertypes, such as
            // ViewModel; every other class falls through to the exception.
            if (modelClass.isAssignableFrom(HomeViewModel_B.class)) {
                // The unchecked cast holds because of the check above; all dependencies come from
                // InjectorUtils plus the boarding-done preference.
                return (T) new HomeViewModel_B(
                        InjectorUtils.getFocusCropRepo(),
                        InjectorUtils.getDiagnosisImageRepo(),
                        InjectorUtils.getPathogenRepo(),
                        InjectorUtils.getWeatherRepo(),
                        InjectorUtils.getCropAdvisoryRepo(),
                        PeatPreferences.FOCUS_CROP_ITEM_BOARDING_DONE,
                        new LiveDataFactory()
                );
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

        /**
         * Builds the derived streams the constructor wires up; it is handed to the constructor as
         * an argument rather than being created there.
         */
        class LiveDataFactory {
            LiveData<List<HomeItemModel>> createAdvisoryLiveData(@NonNull LiveData<LocationResult> locationLiveData, @NonNull CropAdvisoryRepository cropAdvisoryRepository, @NonNull LiveData<FocusCrop> selectedFocusCropLiveData) {
                return new AdvisoryLiveData(locationLiveData, selectedFocusCropLiveData, cropAdvisoryRepository);
            }

            LiveData<HomeWeatherItemModel> createWeatherLiveData(LiveData<LocationResult> locationLiveData, WeatherRepository weatherRepository) {
                return new WeatherLiveData(locationLiveData, weatherRepository);
            }

            /**
             * Traced per last image: null gives an empty finished LiveData; a state needing user
             * input gives a fixed item with no pathogen; otherwise the pathogen is looked up by
             * id. switchMap drops the previous inner query each time a newer image arrives.
             */
            LiveData<HomeLastImageItemModel> createGalleryLiveData(DiagnosisRepository diagnosisRepository, PathogenRepository pathogenRepository, LiveData<FocusCrop> selectedFocusCropLiveData) {
                return Transformations.switchMap(diagnosisRepository.getLastIdentifiedImage(), image -> {
                    if (image == null) {
                        return FinishedLiveData.getEmpty();
                    }
                    DiagnosisState diagnosisState = image.getDiagnosisState();
                    if (diagnosisState.isUserInputNeeded()) {
                        return FinishedLiveData.forResult(HomeLastImageItemModel.createInputNeeded(image, diagnosisState));
                    } else {
                        // The inner map unwraps the resource: success yields its data, and any
                        // other state yields null, so the item is built with a null pathogen until
                        // the lookup succeeds.
                        return Transformations.map(
                                Transformations.map(pathogenRepository.getPathogen(image.getPathogenId()),
                                        pathogenResource -> pathogenResource.isSuccess() ? pathogenResource.getData() : null
                                ),
                                pathogen -> HomeLastImageItemModel.createForResult(image, diagnosisState, pathogen)
                        );
                    }
                });
            }


        }
    }


    /**
     * Order matters: selectedFocusCropData must exist before the chip, gallery and advisory
     * streams that take it, and the mediator sources are added last, once every field they read is
     * assigned.
     */
    HomeViewModel_B(
            @NonNull FocusCropRepository focusCropRepository,
            @NonNull DiagnosisRepository diagnosisRepository,
            @NonNull PathogenRepository pathogenRepository,
            @NonNull WeatherRepository weatherRepository,
            @NonNull CropAdvisoryRepository cropAdvisoryRepository,
            @NonNull PeatPreferences.Pref<Boolean> cropBoardingDone,
            @NonNull Factory.LiveDataFactory liveDataFactory
            ) {
        this.focusCropRepository = focusCropRepository;
        // Besides building the item, this mapping writes selectedFocusCropLiveData, so the initial
        // selection is derived only while getFocusCrops is observed.
        this.focusCropsLiveData = Transformations.map(focusCropRepository.getFocusCrops(), this::mapFocusCropsItemModel);
        this.cropBoardingDone = cropBoardingDone;
        // Each selection change re-queries the repository by crop key, so the chip and advisory
        // streams see the stored crop for that key rather than the object passed to
        // selectFocusCrop.
        LiveData<FocusCrop> selectedFocusCropData = Transformations.switchMap(this.selectedFocusCropLiveData, this::mapSelectedFocusCrop);
        this.chipItemLiveData = Transformations.map(selectedFocusCropData, this::mapCropActionsItem);
        this.lastImageLiveData = liveDataFactory.createGalleryLiveData(diagnosisRepository, pathogenRepository, selectedFocusCropData);
        this.weatherLiveData = liveDataFactory.createWeatherLiveData(locationLiveData, weatherRepository);
        this.advisoryLiveData = liveDataFactory.createAdvisoryLiveData(locationLiveData, cropAdvisoryRepository, selectedFocusCropData);

        // Rebuild the home items list whenever one of its parts changes.
        homeItemsLiveData.addSource(chipItemLiveData, it -> buildHomeItems());
        homeItemsLiveData.addSource(weatherLiveData, it -> buildHomeItems());
        homeItemsLiveData.addSource(lastImageLiveData, it -> buildHomeItems());
        homeItemsLiveData.addSource(advisoryLiveData, it -> buildHomeItems());
    }

    void storeSowingDate(Date date, String cropKey) {
        focusCropRepository.updateSowingDateFor(cropKey, date);
    }

    LiveData<HomeFocusCropsItemModel> getFocusCrops() {
        return focusCropsLiveData;
    }

    LiveData<HomeLastImageItemModel> getLastImageItem() {
        return lastImageLiveData;
    }

    /**
     * Selections are compared by host, looked up from the crop key. An unknown key (null host) is
     * ignored, and picking the already-selected host does nothing. Only a real change marks
     * boarding done, publishes the selection and persists it as the last selection.
     */
    void selectFocusCrop(@NonNull FocusCrop selectedFocusCrop) {
        final FocusCrop currentFocusCrop = selectedFocusCropLiveData.getValue();
        Hosts currentHost = null;
        if (currentFocusCrop != null) {
            currentHost = Hosts.getByKey(currentFocusCrop.getCropKey());
        }
        Hosts selectedHost = Hosts.getByKey(selectedFocusCrop.getCropKey());
        // With no current crop, currentHost is null, so any known host counts as a change.
        if ((selectedHost != null) && !selectedHost.equals(currentHost)) {
            cropBoardingDone.set(true);
            selectedFocusCropLiveData.setValue(selectedFocusCrop);
            focusCropRepository.setAsLastSelection(selectedFocusCrop.getCropKey());
        }
    }

    LiveData<HomeItemsListData> getHomeItems() {
        return homeItemsLiveData;
    }

    /**
     * Every accepted call emits a new LocationResult even when the location is unchanged, which
     * refreshes weather and advisory again.
     */
    void setLocationData(int locationState, Location location) {
        // State 2 keeps an already known location.
        if (locationState != 2 || lastLocation == null) {
            lastLocation = location;
            locationLiveData.setValue(new LocationResult(locationState, location));
        }
    }

    void storeAdvisoryRequest(@NonNull String focusCropKey) {
        focusCropRepository.setAdvisoryRequested(focusCropKey);
    }

    /**
     * Items are ordered as crop actions, then advisory items, then weather. The last-image stream
     * only triggers a rebuild here.
     */
    private void buildHomeItems() {
        final List<HomeItemModel> homeItems = new ArrayList<>();

        FocusCrop selectedFocusCrop = selectedFocusCropLiveData.getValue();
        final HomeCropActionsItemModel chipItem = chipItemLiveData.getValue();
        // With no crop selected the chip is null by design, so the list is built anyway,
        // containing only advisory and weather.
        boolean mostQueriesNotReady = (selectedFocusCrop != null) && (chipItem == null) ;
        if (mostQueriesNotReady) {
            // Wait for the crop actions item of the selected crop before dispatching the new list.
            return;
        }

        homeItems.add(chipItem);
        List<HomeItemModel> adviceItems = advisoryLiveData.getValue();
        if (adviceItems != null) {
            homeItems.addAll(adviceItems);
        }


        homeItems.add(weatherLiveData.getValue());
        // Removes every null entry, such as a missing chip or weather not yet loaded, so the
        // adapter never receives nulls.
        homeItems.removeAll(Collections.singletonList(null));

        // Carries the raw selection, not the repository copy that the chip was built from.
        HomeItemsListData itemsListData = new HomeItemsListData(homeItems, selectedFocusCrop);
        homeItemsLiveData.setValue(itemsListData);
    }

    /**
     * Picks the first crop flagged selected, falling back to the first in the list; an empty list
     * yields null. E.g. [A, B] with none flagged selects A.
     */
    private HomeFocusCropsItemModel mapFocusCropsItemModel(List<FocusCrop> myFocusCrops) {
        FocusCrop selectedFocusCrop = null;
        for (FocusCrop myFocusCrop : myFocusCrops) {
            if (myFocusCrop.isSelected()) {
                selectedFocusCrop = myFocusCrop;
                break;
            }
        }

        if (selectedFocusCrop == null && !myFocusCrops.isEmpty()) {
            selectedFocusCrop = myFocusCrops.get(0);
        }

        // Writes only on a real change by equals, so an equal list emission does not re-trigger
        // the switchMap and its repository query.
        if (!Objects.equals(selectedFocusCrop, selectedFocusCropLiveData.getValue())) {
            selectedFocusCropLiveData.setValue(selectedFocusCrop);
        }

        // The preference defaults to false, so boarding shows until selectFocusCrop first records
        // a selection change.
        boolean showCropBoarding = !cropBoardingDone.get(false);
        return new HomeFocusCropsItemModel(myFocusCrops, selectedFocusCrop, showCropBoarding);
    }

    /**
     * A null selection issues no repository query; any later selection replaces this source
     * through the switchMap.
     */
    private LiveData<FocusCrop> mapSelectedFocusCrop(FocusCrop selectedFocusCrop) {
        if (selectedFocusCrop == null) {
            return FinishedLiveData.getEmpty();
        }
        return focusCropRepository.getFocusCrop(selectedFocusCrop.getCropKey());
    }

    /**
     * Both actions are fixed for every crop; a null crop gives a null item, which buildHomeItems
     * treats as "no crop selected" and drops.
     */
    private HomeCropActionsItemModel mapCropActionsItem(FocusCrop focusCrop) {
        if (focusCrop != null) {
            return new HomeCropActionsItemModel(
                    Arrays.asList(
                            HomeCropAction.FERTILIZER_CALCULATOR,
                            HomeCropAction.PATHOGENS
                    ),
                    focusCrop
            );
        } else {
            return null;
        }
    }
}
