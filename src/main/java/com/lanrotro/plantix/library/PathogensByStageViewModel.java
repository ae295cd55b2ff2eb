/*
 * Builds the pathogen list shown for one crop stage. Each stageSource value drives a switchMap
 * that loads that stage's pathogens from the repository and converts them to the list row type.
 * The mediator listens to those pathogens and to the ids of pathogens with an alert, and rebuilds
 * the list whenever either changes. A list is emitted only once the stage, the pathogens and the
 * alert ids all have a value, so the caller must set stageSource before anything appears.
 */
package com.lanrotro.plantix.library;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.PathogenAlertRepository;
import com.lanrotro.plantix.domain.PathogenMinimal;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.library.model.PathogenMinimalItem;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensStageHeader;

import java.util.ArrayList;
import java.util.List;

public class PathogensByStageViewModel extends ViewModel {
    /**
     * Set by the screen; each new value swaps the pathogen query to that crop and stage.
     */
    public final MutableLiveData<CropAndStageData> stageSource;
    public final MediatorLiveData<List<PathogensItem>> itemsLiveData;
    public final LiveData<List<PathogenMinimal>> pathogensLiveData;
    public final LiveData<List<Integer>> alertsPathogensIdLiveData;

    public PathogensByStageViewModel(PathogenRepository pathogenRepo, PathogenAlertRepository pathogenAlertRepo) {
        stageSource = new MutableLiveData<>();
        itemsLiveData = new MediatorLiveData<>();
        pathogensLiveData = Transformations.switchMap(stageSource, cropAndStage -> Transformations.map(
                pathogenRepo.getPathogenMinimalsByStage(cropAndStage.cropKey, cropAndStage.cropStageKey), PathogensViewModel::toListPathogens));
        alertsPathogensIdLiveData = pathogenAlertRepo.getPathogenIdsForAlert();
        itemsLiveData.addSource(pathogensLiveData, pathogens -> buildUiList());
        itemsLiveData.addSource(alertsPathogensIdLiveData, alerts -> buildUiList());
    }

    public static class CropAndStageData {
        public final String cropKey;
        public final String cropStageKey;

        public CropAndStageData(String cropKey, String cropStageKey) {
            this.cropKey = cropKey;
            this.cropStageKey = cropStageKey;
        }
    }

    public final void buildUiList() {
        List<PathogenMinimal> pathogens = pathogensLiveData.getValue();
        CropAndStageData cropAndStage = stageSource.getValue();
        List<Integer> alertsPathogenIds = alertsPathogensIdLiveData.getValue();
        // If any source has no value yet, the list would be incomplete, so nothing is emitted and
        // the previous list stays.
        if (pathogens == null || cropAndStage == null || alertsPathogenIds == null) {
            return;
        }
        // Works on a copy so that removing matched ids leaves the value held by the alerts
        // LiveData unchanged.
        List<Integer> alertsPathogenIdsCopy = new ArrayList<>(alertsPathogenIds);
        // we have all the data for the given crop and stage
        List<PathogenMinimalItem> pathogenItems = new ArrayList<>(pathogens.size());
        List<PathogenMinimalItem> pathogenItemsWithAlert = new ArrayList<>(2);
        for (PathogenMinimal pathogen : pathogens) {
            PathogenMinimalItem item = new PathogenMinimalItem(pathogen, cropAndStage.cropKey);
            // The cast makes remove match the id as an object instead of treating it as an index.
            // At most two alert pathogens are promoted, in pathogen order. For example, pathogens
            // with ids 5, 7 and 9 and alerts [9, 7] give header, 7 (alert), 9 (alert), 5.
            if (pathogenItemsWithAlert.size() < 2 && alertsPathogenIdsCopy.remove((Integer) pathogen.getId())) {
                item.hasPathogenAlert = true;
                pathogenItemsWithAlert.add(item);
            } else {
                pathogenItems.add(item);
            }
        }
        List<PathogensItem> uiList = new ArrayList<>();
        // The stage header always comes first, then the alert items, then the rest.
        uiList.add(new PathogensStageHeader(CropStage.byKey(cropAndStage.cropStageKey)));
        uiList.addAll(pathogenItemsWithAlert);
        uiList.addAll(pathogenItems);
        itemsLiveData.setValue(uiList);
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only this view model type, or a supertype of it, can be created; any other class is
            // rejected.
            if (!modelClass.isAssignableFrom(PathogensByStageViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new PathogensByStageViewModel(
                    InjectorUtils.getPathogenRepo(), InjectorUtils.getPathogenAlertRepo());
        }
    }
}
