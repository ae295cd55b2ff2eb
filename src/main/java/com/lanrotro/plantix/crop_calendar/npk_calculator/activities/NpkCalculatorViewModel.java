/*
 * Exposes the calculator screen's data as LiveData chains keyed by the crop cycle id. Setting the
 * id switchMaps into lookups for plot size, the user-selected NPK, the recommended NPK and the
 * selected recipe. The NPK mediator prefers the saved user combination on the first load and
 * otherwise falls back to the recommended one. It also pushes its choice into npkToRecipesSource,
 * which switchMaps to a recipe query. Recipe results are joined with the selected recipe into
 * FertilizersRecipes. requestRecipesFor and reset change loadSelectedNpk and fetchData, which
 * alter how later emissions are handled.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.FertilizerComboRepo;
import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.tables.calendar.NpkCombination;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.List;

public class NpkCalculatorViewModel extends ViewModel {
    /**
     * Marker combination of -1 values. It is pushed when recommended values are shown, so
     * mapNpkRecipes returns a finished empty result instead of querying.
     */
    private static final NpkCombination NPK_EMPTY = new NpkCombination.Skeletal(-1, -1, -1);
    private final FertilizerComboRepo fertilizerRepo;
    private final CropCalendarRepository cycleRepo;
    private final MutableLiveData<NpkCombination> npkToRecipesSource = new MutableLiveData<>();
    private final MutableLiveData<String> cropCycleIdLiveData = new MutableLiveData<>();
    private final LiveData<Double> cyclePlotSizeLiveData;
    private final LiveData<NpkCombination> selectedNpkLiveDataSource;
    private final LiveData<NetworkBoundResource<NpkCombination>> selectedNpkLiveData;
    private final LiveData<NetworkBoundResource<NpkCombination>> recommendedNpkLiveData;
    private final LiveData<FertilizerRecipe> selectedRecipeLiveData;
    private final LiveData<NetworkBoundResource<List<FertilizerRecipe>>> recipesSource;
    private final LiveData<WeightUnit> selectedWeightUnitLiveData;
    private String cropCycleId;
    /**
     * True only until the first requestRecipesFor or reset. After that, the NPK mediator always
     * takes the recommended combination.
     */
    private boolean loadSelectedNpk = true;
    private MediatorLiveData<NetworkBoundResource<NpkCombination>> npkCombinationLiveData;
    private MediatorLiveData<NetworkBoundResource<FertilizersRecipes>> recipesLiveData;
    /**
     * Passed as the second argument to getAllFor. It is true after a calculation and false after a
     * reset.
     */
    private boolean fetchData = false;

    {
        fertilizerRepo = Repositories.getFertilizerRepo();
        cycleRepo = CropCalendarRepository.getInstance();

        // Every switchMap here reruns when cropCycleIdLiveData emits, including when reset
        // re-sends the same id.
        cyclePlotSizeLiveData = Transformations.switchMap(cropCycleIdLiveData, cycleRepo::getPlotSizeFor);
        selectedNpkLiveDataSource = Transformations.switchMap(cropCycleIdLiveData, fertilizerRepo::getSelectedNpkCombination);
        selectedNpkLiveData = Transformations.map(selectedNpkLiveDataSource, this::mapUserSelectedNpk);
        recommendedNpkLiveData = Transformations.switchMap(cropCycleIdLiveData, fertilizerRepo::getRecommendedNpkCombination);
        selectedRecipeLiveData = Transformations.switchMap(cropCycleIdLiveData, fertilizerRepo::get);
        recipesSource = Transformations.switchMap(npkToRecipesSource, this::mapNpkRecipes);
        // Follows the weight unit preference live, with kilogram as the default id.
        selectedWeightUnitLiveData = Transformations.map(PeatPreferences.WEIGHT_UNIT.getLiveData(WeightUnit.Kilogram.id), WeightUnit::byId);
    }

    LiveData<NetworkBoundResource<NpkCombination>> getNpkCombination() {
        if (npkCombinationLiveData == null) {
            npkCombinationLiveData = new MediatorLiveData<>();
            // Both sources call the same method, which reads the current values of both, so the
            // order in which they arrive does not matter.
            npkCombinationLiveData.addSource(selectedNpkLiveData, (@NonNull NetworkBoundResource<NpkCombination> combinationRes) -> mapNpkCombinationInputRes());
            npkCombinationLiveData.addSource(recommendedNpkLiveData, (@NonNull NetworkBoundResource<NpkCombination> combinationRes) -> mapNpkCombinationInputRes());
        }
        return npkCombinationLiveData;
    }

    LiveData<NetworkBoundResource<FertilizersRecipes>> getRecipes() {
        if (recipesLiveData == null) {
            recipesLiveData = new MediatorLiveData<>();
            // Either source triggers mapRecipes, which reads both current values.
            recipesLiveData.addSource(recipesSource, (NetworkBoundResource<List<FertilizerRecipe>> netRes) -> mapRecipes());
            recipesLiveData.addSource(selectedRecipeLiveData, (FertilizerRecipe fertilizerRecipe) -> mapRecipes());
        }
        return recipesLiveData;
    }

    LiveData<Double> getPlotSize() {
        return cyclePlotSizeLiveData;
    }

    LiveData<WeightUnit> getWeightUnit() {
        return selectedWeightUnitLiveData;
    }

    void requestRecipesFor(@NonNull NpkCombination npkCombination, double hectareValue) {
        fetchData = true;
        loadSelectedNpk = false;
        // The same NPK values are not pushed again, which avoids a repeated recipe query.
        if (hasDifferentNpkValues(npkCombination)) {
            npkToRecipesSource.setValue(npkCombination);
        }
        // The plot size is stored when none is known or it differs; for example, a stored 2.0 with
        // input 2.5 stores 2.5, and input 2.0 stores nothing.
        if (cyclePlotSizeLiveData.getValue() == null || !cyclePlotSizeLiveData.getValue().equals(hectareValue)) {
            storePlotSize(hectareValue);
        }
    }

    void reset() {
        fetchData = false;
        loadSelectedNpk = false;
        cropCycleIdLiveData.setValue(cropCycleId);
    }

    void setCropCycleId(String cropCycleId) {
        this.cropCycleId = cropCycleId;
        this.cropCycleIdLiveData.setValue(cropCycleId);
    }

    void storeSelection(@Nullable FertilizerRecipe fertilizerRecipe) {
        if (fertilizerRecipe != null) {
            fertilizerRepo.storeSelectedFertilizer(cropCycleId, fertilizerRecipe);
        } else {
            fertilizerRepo.clearSelectedFertilizer(cropCycleId);
        }
    }

    private void storePlotSize(double hectareValue) {
        cycleRepo.storeNewPlotSize(cropCycleId, hectareValue);
    }

    boolean hasDifferentNpkValues(NpkCombination npkCombination) {
        NpkCombination oldCombi = npkToRecipesSource.getValue();
        // Compares with the last pushed combination, which may be NPK_EMPTY. A null on either side
        // counts as different. For example, after -1/-1/-1, entering 10/20/10 differs and starts a
        // new query.
        return oldCombi == null || npkCombination == null
                || npkCombination.getNitrogenValue() != oldCombi.getNitrogenValue()
                || npkCombination.getPhosphorusValue() != oldCombi.getPhosphorusValue()
                || npkCombination.getPotassiumValue() != oldCombi.getPotassiumValue();
    }

    @NonNull
    private NetworkBoundResource<NpkCombination> mapUserSelectedNpk(NpkCombination npkCombination) {
        if (npkCombination == null) {
            // Empty, rather than null, lets mapNpkCombinationInputRes fall through to the
            // recommended values.
            return NetworkBoundResource.empty();
        }
        return NetworkBoundResource.success(npkCombination);
    }

    @NonNull
    private LiveData<NetworkBoundResource<List<FertilizerRecipe>>> mapNpkRecipes(@Nullable NpkCombination npkCombination) {
        if (NPK_EMPTY.equals(npkCombination)) {
            return FinishedLiveData.forResult(NetworkBoundResource.empty());
        }
        return fertilizerRepo.getAllFor(npkCombination, fetchData);
    }

    private void mapRecipes() {
        NetworkBoundResource<List<FertilizerRecipe>> otherRecipes = recipesSource.getValue();
        // Loading also covers the time before the recipe source has emitted. The selected recipe
        // may be null on success.
        if (otherRecipes == null || otherRecipes.isLoading()) {
            recipesLiveData.setValue(NetworkBoundResource.loading());
        } else if (otherRecipes.isFailure()) {
            recipesLiveData.setValue(NetworkBoundResource.error(otherRecipes.getThrowable()));
        } else if (otherRecipes.isEmpty()) {
            recipesLiveData.setValue(NetworkBoundResource.empty());
        } else {
            FertilizerRecipe selected = selectedRecipeLiveData.getValue();
            List<FertilizerRecipe> others = otherRecipes.getData();
            recipesLiveData.setValue(NetworkBoundResource.success(new FertilizersRecipes(selected, others)));
        }
    }

    private void mapNpkCombinationInputRes() {
        // With no selected value yet, the method waits. On success, it emits the selected value
        // and queries recipes for it. Empty, loading or failure falls through to the recommended
        // values.
        if (loadSelectedNpk) {
            NetworkBoundResource<NpkCombination> result = selectedNpkLiveData.getValue();
            if (result == null) {
                return;
            } else if (result.isSuccess()) {
                npkCombinationLiveData.setValue(result);
                npkToRecipesSource.setValue(result.getData());
                return;
            }
        }

        NetworkBoundResource<NpkCombination> result = recommendedNpkLiveData.getValue();
        // A recommended value that is missing or still loading is not emitted. Once it is success,
        // empty or failure, it is passed to the form unchanged.
        if (result == null || result.isLoading()) {
            return;
        }

        npkCombinationLiveData.setValue(result);
        // No recipes are loaded for the recommended NPK values.
        npkToRecipesSource.setValue(NPK_EMPTY);
    }

    /**
     * Pairs the stored selected recipe with the queried list. The activity marks the list item
     * that equals selected.
     */
    class FertilizersRecipes {
        final FertilizerRecipe selected;
        final List<FertilizerRecipe> otherRecipes;

        private FertilizersRecipes(FertilizerRecipe selected, List<FertilizerRecipe> otherRecipes) {
            this.selected = selected;
            this.otherRecipes = otherRecipes;
        }
    }
}
