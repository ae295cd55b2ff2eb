/*
 * Holds the home screen state: the focus crop list, the selected crop, and the list of home items
 * built from crop actions, advisory, gallery and weather. The selected crop sits in
 * selectedFocusCropLiveData, set by mapFocusCropsItemModel while the focus crop list is observed
 * or by selectFocusCrop. A switchMap re-reads that crop from the repository and feeds the actions,
 * gallery and advisory sources, while weather and advisory also follow locationLiveData.
 * homeItemsLiveData merges these four sources and rebuilds the whole list on any change, holding
 * back while the gallery is missing or belongs to another crop.
 */
package com.lanrotro.plantix.home;

import android.location.Location;
import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.base.repos.WeatherRepository;
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.domain.FocusCropRepository;
import com.lanrotro.plantix.domain.Language;
import com.lanrotro.plantix.domain.LanguageRepository;
import com.lanrotro.plantix.domain.UserRepository;
import com.lanrotro.plantix.home.model.HomeCropActionsItemModel;
import com.lanrotro.plantix.home.model.HomeCropActionsSecondRowItemModel;
import com.lanrotro.plantix.home.model.HomeFocusCropsItemModel;
import com.lanrotro.plantix.home.model.HomeGalleryItemModel;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeWeatherItemModel;
import com.lanrotro.plantix.home.ui.HomeCropAction;
import com.lanrotro.plantix.home.ui.HomeItemsListData;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationResult;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.calendar.CropAdvisoryRepositoryImpl;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisRepositoryImpl;
import com.lanrotro.plantix.repositories.language.LanguageRepositoryImpl;
import com.lanrotro.plantix.repositories.pathogen.PathogenRepositoryImpl;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HomeViewModel extends ViewModel {
    public final FocusCropRepository focusCropRepository;
    public final DiagnosisRepository imageRepository;
    public final LanguageRepository languageRepository;
    public final UserRepository userRepository;
    public final LiveData<HomeFocusCropsItemModel> focusCropsLiveData;
    /**
     * Rebuilt by buildHomeItems whenever the actions, weather, gallery or advisory source emits.
     * Focus crop list changes reach it only through the selected crop.
     */
    public final MediatorLiveData<HomeItemsListData> homeItemsLiveData = new MediatorLiveData<>();
    public final LiveData<HomeCropActionsItemModel> chipItemLiveData;
    public final LiveData<HomeGalleryItemModel> galleryLiveData;
    public final LiveData<HomeWeatherItemModel> weatherLiveData;
    public final LiveData<List<HomeItemModel>> advisoryLiveData;
    /**
     * Holds the selected crop exactly as last set. The constructor's switchMap turns it into a
     * repository-backed stream.
     */
    public final MutableLiveData<FocusCrop> selectedFocusCropLiveData = new MutableLiveData<>();
    public final MutableLiveData<LocationResult> locationLiveData = new MutableLiveData<>();
    public final PeatPreferences.Pref<Boolean> cropBoardingDone;
    public final String healthCheckVariant;

    /**
     * Last location passed to setLocationData, used there to decide whether a state 2 result may
     * replace it.
     */
    public Location lastLocation;

    /**
     * The gallery source is obtained through liveDataFactory rather than built here. The variant
     * decides the crop actions and whether a second action row appears.
     */
    public HomeViewModel(FocusCropRepository focusCropRepository,
                  DiagnosisRepository diagnosisRepository,
                  PathogenRepository pathogenRepository,
                  WeatherRepository weatherRepository,
                  CropAdvisoryRepository cropAdvisoryRepository,
                  PeatPreferences.Pref<Boolean> cropBoardingDone,
                  LanguageRepository languageRepository,
                  UserRepository userRepository,
                  Factory.LiveDataFactory liveDataFactory,
                  String variant) {
        this.focusCropRepository = focusCropRepository;
        this.focusCropsLiveData = Transformations.map(focusCropRepository.getFocusCrops(), this::mapFocusCropsItemModel);
        this.imageRepository = diagnosisRepository;
        this.cropBoardingDone = cropBoardingDone;
        this.languageRepository = languageRepository;
        this.userRepository = userRepository;
        this.healthCheckVariant = variant;
        // Looks the selected crop up by key in the repository, so the actions, gallery and
        // advisory sources follow the repository's copy of that crop rather than the object that
        // was set.
        LiveData<FocusCrop> selectedFocusCrop = Transformations.switchMap(selectedFocusCropLiveData, this::mapSelectedFocusCrop);
        chipItemLiveData = Transformations.map(selectedFocusCrop, this::mapCropActionsItem);
        galleryLiveData = liveDataFactory.createGalleryLiveData(diagnosisRepository, pathogenRepository, selectedFocusCrop);
        weatherLiveData = new WeatherLiveData(locationLiveData, weatherRepository);
        advisoryLiveData = new AdvisoryLiveData(locationLiveData, selectedFocusCrop, cropAdvisoryRepository);

        // All four sources call the same builder, which reads their current values itself.
        homeItemsLiveData.addSource(chipItemLiveData, (a) -> buildHomeItems());
        homeItemsLiveData.addSource(weatherLiveData, (a) -> buildHomeItems());
        homeItemsLiveData.addSource(galleryLiveData, (a) -> buildHomeItems());
        homeItemsLiveData.addSource(advisoryLiveData, (a) -> buildHomeItems());
    }

    public void addAndSelectFocusCrop(Hosts focusCrop) {
        focusCropRepository.addAndSelect(focusCrop.getKey());
    }

    /**
     * Assembles items in a fixed order: crop actions, advisory entries, the optional second action
     * row, gallery, then weather. Entries that are null are dropped at the end.
     */
    public final void buildHomeItems() {
        List<HomeItemModel> itemList = new ArrayList<>();
        FocusCrop selectedFocusCrop = selectedFocusCropLiveData.getValue();
        HomeGalleryItemModel galleryItemModel = galleryLiveData.getValue();
        // Without a gallery item nothing is published, and the previous list stays.
        if (galleryItemModel == null) {
            return;
        }
        HomeCropActionsItemModel homeCropActionsItemModel = chipItemLiveData.getValue();
        // With a crop selected, the actions item and the gallery must agree on the crop key.
        // Example: switching from crop A to crop B can emit actions for B while the gallery still
        // holds A. That build is skipped until the gallery also reports B.
        if (selectedFocusCrop != null && (homeCropActionsItemModel == null || !homeCropActionsItemModel.cropKey.equals(galleryItemModel.cropKey))) {
            return;
        }
        itemList.add(homeCropActionsItemModel);
        List<HomeItemModel> advisoryList = advisoryLiveData.getValue();
        if (advisoryList != null) {
            itemList.addAll(advisoryList);
        }
        // Variants c and d have no PATHOGENS in the first action row, so it gets a row of its own
        // here.
        if (selectedFocusCrop != null && ("variant_c".equals(healthCheckVariant) || "variant_d".equals(healthCheckVariant))) {
            itemList.add(new HomeCropActionsSecondRowItemModel(Collections.singletonList(HomeCropAction.PATHOGENS), selectedFocusCrop));
        }
        itemList.add(galleryItemModel);
        itemList.add(weatherLiveData.getValue());

        //Remove null values
        itemList.removeAll(Collections.singletonList(null));
        homeItemsLiveData.setValue(new HomeItemsListData(itemList, selectedFocusCrop));
    }

    public LiveData<HomeFocusCropsItemModel> getFocusCrops() {
        return focusCropsLiveData;
    }

    public LiveData<HomeItemsListData> getHomeItems() {
        return homeItemsLiveData;
    }

    /**
     * Builds a new chain on every call. It emits only once both the crops allowed for the user's
     * language and the crop of the last identified image are known, and it emits again when either
     * changes.
     */
    public LiveData<LastImageCropKeyAndSelectableCrops> getLastImageCropKeyAndSelectableCrops() {
        // Returning null from switchMap leaves the result without a source, so a null language
        // keeps the previous list rather than emitting null.
        LiveData<List<String>> selectableFocusCropsLiveData = Transformations.switchMap(userRepository.getUserLanguageLiveData(), isoCode -> {
            if (isoCode == null) {
                return null;
            } else {
                LiveData<Language> languageLiveData = languageRepository.getLanguageByIso(isoCode);
                return Transformations.map(languageLiveData, language -> {
                    if (language == null) {
                        return null;
                    }
                    return ((LanguageEntity) language).cropIds;
                });
            }
        });
        LiveData<Hosts> lastImageCropKeyLiveData = Transformations.map(((DiagnosisRepositoryImpl) imageRepository).getLastIdentifiedImageCropKey(), (cropKey) -> {
            if (cropKey == null) {
                return null;
            }
            return Hosts.getByKey(cropKey, Hosts.ADDITIONAL);
        });
        MediatorLiveData<LastImageCropKeyAndSelectableCrops> mediatorLiveData = new MediatorLiveData<>();
        Observer<Object> observer = (a) -> {
            List<String> selectableFocusCrops = selectableFocusCropsLiveData.getValue();
            Hosts lastImageCrop = lastImageCropKeyLiveData.getValue();
            if (lastImageCrop == null || selectableFocusCrops == null) {
                return;
            }
            mediatorLiveData.setValue(new LastImageCropKeyAndSelectableCrops(lastImageCrop, selectableFocusCrops));
        };
        mediatorLiveData.addSource(selectableFocusCropsLiveData, observer);
        mediatorLiveData.addSource(lastImageCropKeyLiveData, observer);
        return mediatorLiveData;
    }

    /**
     * Picks the action row for healthCheckVariant. Any unlisted variant falls through default to
     * the variant_a set; for example "variant_x" shows the fertilizer calculator and pathogens.
     */
    public final HomeCropActionsItemModel mapCropActionsItem(FocusCrop focusCrop) {
        // No selected crop gives no actions item, and buildHomeItems then drops the null.
        if (focusCrop == null) {
            return null;
        }
        List<HomeCropAction> actions;
        switch (healthCheckVariant) {
            case "variant_e":
                actions = Arrays.asList(
                        HomeCropAction.HEALTH_CHECK_WITH_LEAF_ICON,
                        HomeCropAction.FERTILIZER_CALCULATOR,
                        HomeCropAction.PATHOGENS);
                break;
            case "variant_d":
                actions = Arrays.asList(
                        HomeCropAction.HEALTH_CHECK_WITH_CAMERA_ICON,
                        HomeCropAction.FERTILIZER_CALCULATOR);
                break;
            case "variant_c":
                actions = Arrays.asList(
                        HomeCropAction.HEALTH_CHECK_WITH_LEAF_ICON,
                        HomeCropAction.FERTILIZER_CALCULATOR);
                break;
            case "variant_b":
                actions = Arrays.asList(
                        HomeCropAction.HEALTH_CHECK_WITH_CAMERA_ICON,
                        HomeCropAction.FERTILIZER_CALCULATOR,
                        HomeCropAction.PATHOGENS);
                break;
            default:
            case "variant_a":
                actions = Arrays.asList(
                        HomeCropAction.FERTILIZER_CALCULATOR,
                        HomeCropAction.PATHOGENS);
                break;
        }

        return new HomeCropActionsItemModel(actions, focusCrop);
    }

    /**
     * Runs for each focus crop list emission and, as a side effect, keeps
     * selectedFocusCropLiveData in step with the list. The first crop flagged as selected wins,
     * else the first entry, else null for an empty list.
     */
    public final HomeFocusCropsItemModel mapFocusCropsItemModel(List<FocusCrop> focusCrops) {
        FocusCrop selectedFocusCrop = null;
        for (FocusCrop focusCrop : focusCrops) {
            if (focusCrop.isSelected()) {
                selectedFocusCrop = focusCrop;
                break;
            }
        }
        //There is no selected focus crop, select the first in the list
        if (selectedFocusCrop == null && !focusCrops.isEmpty()) {
            selectedFocusCrop = focusCrops.get(0);
        }

        // Update selected focus crop if it changed.
        if (!Objects.equals(selectedFocusCrop, selectedFocusCropLiveData.getValue())) {
            selectedFocusCropLiveData.setValue(selectedFocusCrop);
        }

        // The flag is set to true by selectFocusCrop, so boarding is reported as needed until the
        // user picks a different crop.
        boolean cropBoardingNeeded = !cropBoardingDone.get(false);

        return new HomeFocusCropsItemModel(focusCrops, selectedFocusCrop, cropBoardingNeeded);
    }

    /**
     * With no selection, FinishedLiveData.getEmpty() is returned instead of a repository lookup.
     */
    public final LiveData<FocusCrop> mapSelectedFocusCrop(FocusCrop currentSelectedFocusCrop) {
        if (currentSelectedFocusCrop == null) {
            return FinishedLiveData.getEmpty();
        }
        return focusCropRepository.getFocusCrop(currentSelectedFocusCrop.getCropKey());
    }

    /**
     * Compares crops by their Hosts entry, so re-selecting the current crop or a key with no Hosts
     * entry does nothing. On a real change it marks crop boarding done, publishes the crop and
     * stores it as the last selection.
     */
    public void selectFocusCrop(FocusCrop focusCrop) {
        FocusCrop currentSelectedFocusCrop = selectedFocusCropLiveData.getValue();
        Hosts currentSelectedHost = null;
        if (currentSelectedFocusCrop != null) {
            currentSelectedHost = Hosts.getByKey(currentSelectedFocusCrop.getCropKey());
        }
        Hosts newSelectedHosts = Hosts.getByKey(focusCrop.getCropKey());
        if (newSelectedHosts != null && !newSelectedHosts.equals(currentSelectedHost)) {
            cropBoardingDone.set(true);
            selectedFocusCropLiveData.setValue(focusCrop);
            focusCropRepository.setAsLastSelection(focusCrop.getCropKey());
        }
    }

    public void setLocationData(int state, Location location) {
        // A result in state 2 does not replace an already known location
        if (state == 2 && lastLocation != null) {
            return;
        }
        // Every other case overwrites lastLocation, possibly with null, and publishes the state
        // together with the location.
        lastLocation = location;
        locationLiveData.setValue(new LocationResult(state, location));
    }

    public void storeAdvisoryRequest(String cropKey) {
        focusCropRepository.setAdvisoryRequested(cropKey);
    }

    public void storeSowingDate(Date date, String cropKey) {
        focusCropRepository.updateSowingDateFor(cropKey, date);
    }

    /**
     * Builds HomeViewModel from shared repository instances, the boarding preference and the
     * variant from FcmExecutors.getVariant1(). Any other ViewModel class gets an
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static class Factory implements ViewModelProvider.Factory {
        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(HomeViewModel.class)) {
                return (T) new HomeViewModel(InjectorUtils.getFocusCropRepo(),
                        DiagnosisRepositoryImpl.getInstance(),
                        PathogenRepositoryImpl.getInstance(),
                        InjectorUtils.getWeatherRepo(),
                        CropAdvisoryRepositoryImpl.getInstance(),
                        PeatPreferences.FOCUS_CROP_ITEM_BOARDING_DONE,
                        LanguageRepositoryImpl.getInstance(),
                        UserRepositoryImpl.getInstance(),
                        new LiveDataFactory(),
                        FcmExecutors.getVariant1()
                );
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

        /**
         * Creates the gallery source that the view model merges into the home items.
         */
        public class LiveDataFactory {
            public LiveData<HomeGalleryItemModel> createGalleryLiveData(DiagnosisRepository diagnosisRepository,
                                                                 PathogenRepository pathogenRepository,
                                                                 LiveData<FocusCrop> focusCropLiveData) {
                return new GalleryLiveData(focusCropLiveData,
                        diagnosisRepository,
                        pathogenRepository);
            }
        }
    }

    /**
     * Pair emitted by getLastImageCropKeyAndSelectableCrops, where both fields are always
     * non-null.
     */
    public class LastImageCropKeyAndSelectableCrops {
        public final Hosts lastImageCrop;
        public final List<String> selectableFocusCrops;

        public LastImageCropKeyAndSelectableCrops(Hosts lastImageCrop, List<String> selectableFocusCrops) {
            this.lastImageCrop = lastImageCrop;
            this.selectableFocusCrops = selectableFocusCrops;
        }
    }
}
