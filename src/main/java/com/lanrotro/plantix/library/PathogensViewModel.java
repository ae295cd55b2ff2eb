/*
 * Builds the pathogen library for one crop, grouped by crop stage. Setting cropKeyLiveData
 * switches the pathogen query to that crop and converts its rows to the list row type. The
 * mediator rebuilds the list whenever the pathogens or the ids of pathogens with an alert change.
 * The resource state is carried through: the list stays loading until the crop, the pathogens and
 * the alert ids are all present, then becomes empty, error or success. On success each valid stage
 * becomes a header followed by at most four pathogens, alert pathogens first, plus a more row when
 * the stage holds more than four.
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
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.PathogenAlertRepository;
import com.lanrotro.plantix.domain.PathogenMinimal;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.data.database.room.entities.PathogenMinimalData;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.library.model.MorePathogensItem;
import com.lanrotro.plantix.library.model.PathogenMinimalItem;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensStageHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PathogensViewModel extends ViewModel {
    public final MutableLiveData<String> cropKeyLiveData;
    public final MediatorLiveData<NetworkBoundResource<List<PathogensItem>>> itemsLiveData;
    public final LiveData<NetworkBoundResource<List<PathogenMinimal>>> pathogensLiveData;
    public final LiveData<List<Integer>> alertsPathogensIdLiveData;

    @NonNull public final CaughtExceptionHandler exceptionHandler;

    public PathogensViewModel(@NonNull PathogenRepository pathogenRepo, @NonNull PathogenAlertRepository pathogenAlertRepo, @NonNull CaughtExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;

        cropKeyLiveData = new MutableLiveData<>();
        itemsLiveData = new MediatorLiveData<>();
        pathogensLiveData = Transformations.switchMap(cropKeyLiveData, cropKey -> Transformations.map(
                pathogenRepo.getPathogenMinimals(cropKey), PathogensViewModel::toListPathogens));
        alertsPathogensIdLiveData = pathogenAlertRepo.getPathogenIdsForAlert();

        itemsLiveData.addSource(pathogensLiveData, pathogens -> buildUiList());
        itemsLiveData.addSource(alertsPathogensIdLiveData, alerts -> buildUiList());
    }

    public final void buildUiList() {
        String cropKey = cropKeyLiveData.getValue();
        NetworkBoundResource<List<PathogenMinimal>> pathogensResource = pathogensLiveData.getValue();
        List<Integer> pathogenIdsWithAlert = alertsPathogensIdLiveData.getValue();

        // Missing data is shown as loading instead of being skipped, so the screen shows progress
        // until every source has a value.
        if (pathogensResource == null || pathogensResource.isLoading() || pathogenIdsWithAlert == null || cropKey == null) {
            itemsLiveData.setValue(NetworkBoundResource.loading());
        } else if (pathogensResource.isEmpty()) {
            itemsLiveData.setValue(NetworkBoundResource.empty());
        } else if (pathogensResource.isFailure()) {
            itemsLiveData.setValue(NetworkBoundResource.<List<PathogensItem>>error(pathogensResource.getThrowable()));
        } else if (pathogensResource.isSuccess()) {
            // we have all the data for the given crop
            List<PathogenMinimal> allPathogens = pathogensResource.getData();
            // The comparator orders the stage sections by crop stage order instead of by key text.
            TreeMap<String, List<PathogenMinimal>> stageToPathogensMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
            for (PathogenMinimal pathogen : allPathogens) {
                // A pathogen listed under several stages is added to each of those stage sections.
                List<String> cropStageKeys = pathogen.getCropStages();
                if (cropStageKeys != null) {
                    for (String cropStageKey : cropStageKeys) {
                        try {
                            // just check the key is a valid CropStage
                            CropStage.byKey(cropStageKey);
                        } catch (IllegalArgumentException e) {
                            exceptionHandler.report(e);
                            continue;
                        }
                        List<PathogenMinimal> stageList = stageToPathogensMap.get(cropStageKey);
                        if (stageList == null) {
                            stageList = new ArrayList<>();
                            stageToPathogensMap.put(cropStageKey, stageList);
                        }
                        stageList.add(pathogen);
                    }
                }
            }

            List<PathogensItem> uiList = new ArrayList<>();
            for (Map.Entry<String, List<PathogenMinimal>> entry : stageToPathogensMap.entrySet()) {
                CropStage stage = CropStage.byKey(entry.getKey());
                uiList.add(new PathogensStageHeader(stage));
                // This is a copy because alert pathogens are removed from it below, while the
                // original size is still needed for the more row check.
                List<PathogenMinimal> pathogensList = new ArrayList<>(entry.getValue());
                List<PathogenMinimal> pathogensListWindow = pathogensList;
                // we display pathogens with an alert first
                List<PathogenMinimalItem> subList = new ArrayList<>(4);
                // at maximum, 2 pathogens with alerts
                if (!pathogenIdsWithAlert.isEmpty()) {
                    // Each stage starts from a fresh copy of the alert ids, so one alert pathogen
                    // can be promoted in every stage it belongs to; the cast makes remove match by
                    // value, not by index.
                    List<Integer> pathogenIdsWithAlertCopy = new ArrayList<>(pathogenIdsWithAlert);
                    // Stops once two alert items are found; any further matches stay in the list
                    // as normal rows.
                    for (Iterator<PathogenMinimal> it = pathogensList.iterator(); it.hasNext() && subList.size() < 2; ) {
                        PathogenMinimal pathogen = it.next();
                        if (pathogenIdsWithAlertCopy.remove((Integer) pathogen.getId())) {
                            it.remove();
                            PathogenMinimalItem item = new PathogenMinimalItem(pathogen, cropKey);
                            item.hasPathogenAlert = true;
                            subList.add(item);
                        }
                    }
                }
                // Each stage shows at most four pathogen rows in total, alerts included.
                int maxSubList = 4;
                // remaining slots for pathogens without an alert
                int remainingSpace = maxSubList - subList.size();
                if (remainingSpace > 0) {
                    if (pathogensList.size() > remainingSpace) {
                        // This branch runs only when the list is longer than the space, so the
                        // bound works out to remainingSpace. For example, a stage of 7 pathogens
                        // with 2 alerts leaves 5, the space is 2, so 2 rows follow the alerts, and
                        // since 7 > 4 a more row is added.
                        pathogensListWindow = pathogensList.subList(0, Math.min(pathogensList.size() - 1, remainingSpace));
                    }
                    for (PathogenMinimal pathogen : pathogensListWindow) {
                        subList.add(new PathogenMinimalItem(pathogen, cropKey));
                    }
                }
                uiList.addAll(subList);
                // Compares the stage's full count, which includes the alert pathogens removed
                // above.
                if (entry.getValue().size() > maxSubList) {
                    uiList.add(new MorePathogensItem(stage, cropKey));
                }
            }
            // The list is emitted in stage order; a success in which no pathogen has a valid stage
            // gives an empty list.
            itemsLiveData.setValue(NetworkBoundResource.success(uiList));
        }
    }

    /**
     * The repository gives the current pathogen rows; the list items take the older row type.
     */
    static NetworkBoundResource<List<PathogenMinimal>> toListPathogens(NetworkBoundResource<List<com.lanrotro.plantix.domain.pathogens.PathogenMinimal>> resource) {
        // Keeps the resource state and converts the data only on success; any state not matched
        // falls back to loading.
        if (resource.isSuccess()) {
            return NetworkBoundResource.success(toListPathogens(resource.getData()));
        } else if (resource.isFailure()) {
            return NetworkBoundResource.error(resource.getThrowable());
        } else if (resource.isEmpty()) {
            return NetworkBoundResource.empty();
        }
        return NetworkBoundResource.loading();
    }

    static List<PathogenMinimal> toListPathogens(List<? extends com.lanrotro.plantix.domain.pathogens.PathogenMinimal> pathogens) {
        List<PathogenMinimal> listPathogens = new ArrayList<>(pathogens.size());
        for (com.lanrotro.plantix.domain.pathogens.PathogenMinimal pathogen : pathogens) {
            // Rows that already implement the list type are reused as they are; all others are
            // wrapped.
            listPathogens.add(pathogen instanceof PathogenMinimal ? (PathogenMinimal) pathogen : new ListPathogen(pathogen));
        }
        return listPathogens;
    }

    /**
     * A current pathogen row as the older row type. The relevance is the stored one where the row
     * holds it, else 0 (the repository gives the rows most relevant first).
     */
    static final class ListPathogen implements PathogenMinimal {
        private final com.lanrotro.plantix.domain.pathogens.PathogenMinimal pathogen;

        ListPathogen(com.lanrotro.plantix.domain.pathogens.PathogenMinimal pathogen) {
            this.pathogen = pathogen;
        }

        @Override
        public int getId() {
            // Every getter except getRelevance simply forwards to the wrapped row.
            return pathogen.getId();
        }

        @Override
        public String getName() {
            return pathogen.getName();
        }

        @Override
        public String getPathogenClass() {
            return pathogen.getPathogenClass();
        }

        @Override
        public String getDefaultImageName() {
            return pathogen.getDefaultImageName();
        }

        @Override
        public int getRelevance() {
            return pathogen instanceof PathogenMinimalData ? ((PathogenMinimalData) pathogen).getRelevance() : 0;
        }

        @Override
        public List<String> getCropStages() {
            return pathogen.getCropStages();
        }
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Rejects requests for any other view model class; a new exception handler is created
            // for each view model built here.
            if (!modelClass.isAssignableFrom(PathogensViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new PathogensViewModel(
                    InjectorUtils.getPathogenRepo(), InjectorUtils.getPathogenAlertRepo(), new CaughtExceptionHandlerImpl());
        }
    }
}
