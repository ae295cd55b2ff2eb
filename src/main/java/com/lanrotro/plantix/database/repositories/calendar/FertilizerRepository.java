/*
 * Serves fertilizer data for crop cycles as LiveData, reading from a Room DAO and calling the ape
 * API service. Recipe lookups either read stored NPK recipes or go through FertilizerRecipeSource,
 * which fetches calculations for one N-P-K triple and writes the combination, recipe and
 * ingredient rows in one transaction. Recommended NPK values come from stored cycle nutrients.
 * When none are stored, a network task starts; its results are inserted on the disk executor, and
 * its failures are pushed straight into the caller's MediatorLiveData. Writes of the selected
 * fertilizer also run on the disk executor, off the calling thread.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropCycleNutrientUpdateResponse;
import com.lanrotro.plantix.api.models.ape.CropCycleResponse;
import com.lanrotro.plantix.api.models.ape.NpkCalculationResponse;
import com.lanrotro.plantix.base.repos.FertilizerComboRepo;
import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.domain.common.AppExecutors;
import androidx.room.RoomDatabase;
import com.lanrotro.plantix.database.daos.FertilizerCombinationDao;
import com.lanrotro.plantix.database.daos.FertilizerCombinationDao_Impl;
import com.lanrotro.plantix.database.tables.calendar.CropCycleFertilizerRecipeEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleNutrientEntity;
import com.lanrotro.plantix.database.tables.calendar.IngredientEntity;
import com.lanrotro.plantix.database.tables.calendar.NpkCombination;
import com.lanrotro.plantix.database.tables.calendar.NpkCombinationEntity;
import com.lanrotro.plantix.database.tables.calendar.NpkRecipeData;
import com.lanrotro.plantix.database.tables.calendar.NpkRecipeEntity;
import com.lanrotro.plantix.database.tables.calendar.RecipeIngredientEntity;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tasks.calendar.GetNpkCalculationsTask;
import com.lanrotro.plantix.tasks.calendar.GetNpkRecommendationTask;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FertilizerRepository implements FertilizerComboRepo {

    private final FertilizerCombinationDao dao;
    /**
     * Volatile so that a thread skipping the synchronized block in getInstance sees a fully built
     * instance.
     */
    private static volatile FertilizerRepository instance;
    private final AppExecutors executors;
    private final ApeAPIService apeAPIService;

    private FertilizerRepository(RoomDatabase database, AppExecutors executors, ApeAPIService apeAPIService) {
        // The generated DAO is built directly on the given database, so every query and insert in
        // this class goes through that one database.
        this.dao = new FertilizerCombinationDao_Impl(database);
        this.executors = executors;
        this.apeAPIService = apeAPIService;
    }

    public static FertilizerRepository getInstance() {
        if (instance == null) {
            synchronized (FertilizerRepository.class) {
                // The second null check inside the lock stops two callers that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    App app = App.get();
                    instance = new FertilizerRepository(app.getPeatDatabase(), app.getAppExecutors(), APIClient.getInstance().getApeAPIService());
                }
            }
        }
        return instance;
    }

    /**
     * Passes the DAO's recipe query through NpkRecipeData.DISTINCT_CALLBACK; the identity map only
     * changes the LiveData's declared element type to FertilizerRecipe.
     */
    @Override
    public LiveData<FertilizerRecipe> get(String recipeId) {
        return Transformations.map(NpkRecipeData.DISTINCT_CALLBACK.distinct(dao.getFor(recipeId)), npkRecipeData -> npkRecipeData);
    }

    /**
     * With fetchFromApi, FertilizerRecipeSource combines local rows with an API fetch. Otherwise
     * only stored recipes with the same N, P and K values are read, and an empty local result is
     * reported as empty.
     */
    @Override
    public LiveData<NetworkBoundResource<List<FertilizerRecipe>>> getAllFor(NpkCombination combination, boolean fetchFromApi) {
        if (fetchFromApi) {
            return new FertilizerRecipeSource(combination);
        } else {
            return Transformations.map(getAllLocalFor(combination.getNitrogenValue(), combination.getPhosphorusValue(), combination.getPotassiumValue()), listResource -> {
                if (listResource.isEmpty()) {
                    return NetworkBoundResource.empty();
                } else {
                    // CollectionUtil.map gives the stored recipes the List<FertilizerRecipe> type
                    // that this method returns.
                    return NetworkBoundResource.success(CollectionUtil.map(listResource.getData()));
                }
            });
        }
    }

    /**
     * Null and empty query results both become an empty resource, so success always carries at
     * least one recipe.
     */
    private LiveData<NetworkBoundResource<List<NpkRecipeData>>> getAllLocalFor(int nitrogenValue, int phosphorusValue, int potassiumValue) {
        return Transformations.map(NpkRecipeData.DISTINCT_CALLBACK.distinctList(dao.getFor(nitrogenValue, phosphorusValue, potassiumValue)), recipes -> {
            if (recipes == null || recipes.isEmpty()) {
                return NetworkBoundResource.empty();
            } else {
                return NetworkBoundResource.success(recipes);
            }
        });
    }

    @Override
    public LiveData<NpkCombination> getSelectedNpkCombination(String cropCycleId) {
        return Transformations.map(NpkCombinationEntity.DISTINCT_CALLBACK.distinct(dao.getSelectedNpkCombinationFor(cropCycleId)), combinationEntity -> combinationEntity);
    }

    /**
     * switchMap drops the previous cycle's recommendation source each time the cycle LiveData
     * emits again. A missing cycle gives an error resource that names the requested id.
     */
    @Override
    public LiveData<NetworkBoundResource<NpkCombination>> getRecommendedNpkCombination(String cropCycleId) {
        return Transformations.switchMap(CropCalendarRepository.getInstance().getCropCycleForId(cropCycleId), cycle -> {
            if (cycle == null) {
                return FinishedLiveData.forResult(NetworkBoundResource.error(new IllegalStateException("No cropCycle found for id:'" + cropCycleId + "'")));
            } else {
                return getRecommendedNpkCombination(cycle);
            }
        });
    }

    private LiveData<NetworkBoundResource<NpkCombination>> getRecommendedNpkCombination(CropCycle cropCycle) {
        // The mediator is both the returned LiveData and the sink that fetch failures write to, so
        // mapped DAO values and network errors reach observers through one object.
        MediatorLiveData<NetworkBoundResource<NpkCombination>> result = new MediatorLiveData<>();
        result.addSource(Transformations.map(getNpkRecommendation(cropCycle.getId(), cropCycle.getIdentifier(), result), values -> {
            // Null means the DAO had no rows and a fetch was started, so observers see loading
            // until inserted rows arrive.
            if (values == null || values.isEmpty()) {
                return NetworkBoundResource.loading();
            } else {
                // Exactly three nutrient rows are required; two or four rows give an error instead
                // of a partial combination.
                if (values.size() != 3) {
                    return NetworkBoundResource.error(
                            new IllegalStateException("Received recommendations values size is not 3! Received: " + values));

                } else {
                    int n = 0;
                    int p = 0;
                    int k = 0;
                    // Each amount is picked by nutrient name, so row order does not matter: rows N
                    // 120, K 40, P 60 give Skeletal(120, 60, 40). A name other than N, P or K is
                    // ignored and leaves its component at 0, and a repeated name keeps the later
                    // row's amount.
                    for (CropCycleNutrient nutrient : values) {
                        if ("N".equals(nutrient.getNutrientName())) {
                            n = nutrient.getAmountOpt();
                        }
                        if ("P".equals(nutrient.getNutrientName())) {
                            p = nutrient.getAmountOpt();
                        }
                        if ("K".equals(nutrient.getNutrientName())) {
                            k = nutrient.getAmountOpt();
                        }
                    }
                    return NetworkBoundResource.success(new NpkCombination.Skeletal(n, p, k));
                }
            }
        }), result::setValue);
        return result;
    }

    /**
     * A failed fetch is set as an error on result.
     */
    public LiveData<List<CropCycleNutrient>> getNpkRecommendation(String cycleId, String cycleIdentifier, MutableLiveData<NetworkBoundResource<NpkCombination>> result) {
        // Every emission that is null or empty starts a new fetch and maps to null, which the
        // caller turns into loading.
        return Transformations.map(dao.getNpkRecommendation(cycleId), cycleNutrients -> {
            if (cycleNutrients == null || cycleNutrients.isEmpty()) {
                fetchNpkRecommendations(cycleId, cycleIdentifier, result);
                return null;
            }
            return CollectionUtil.map(cycleNutrients);
        });
    }

    /**
     * Success never touches result: the nutrients are only stored, and they reach the mediator
     * through the DAO query in getNpkRecommendation.
     */
    private void fetchNpkRecommendations(String cycleId, String cycleIdentifier, MutableLiveData<NetworkBoundResource<NpkCombination>> result) {
        Task<CropCycleNutrientUpdateResponse> task = new GetNpkRecommendationTask(apeAPIService, cycleId, cycleIdentifier).get();
        // Task listeners registered without an executor run on the main thread, which is why the
        // insert below is handed to the disk executor and why setValue is allowed in the failure
        // listener.
        task.addOnSuccessListener(response -> {
            List<CropCycleNutrientEntity> cycleNutrients = new ArrayList<>(response.nutrients.size());
            for (CropCycleResponse.Nutrient nutrient : response.nutrients) {
                // Each response nutrient becomes a row keyed by this cycle id, keeping its
                // nutrient, unit and amountOpt.
                cycleNutrients.add(new CropCycleNutrientEntity(cycleId, nutrient.nutrient, nutrient.unit, nutrient.amountOpt));
            }
            executors.diskIO().execute(() -> dao.insertNpkRecommendations(cycleNutrients));
        });

        // A failure is logged and reaches observers of getRecommendedNpkCombination as an error.
        task.addOnFailureListener(e -> {
            Budgie.e(e);
            result.setValue(NetworkBoundResource.error(e));
        });
    }

    @Override
    public void storeSelectedFertilizer(String cropCycleId, FertilizerRecipe recipe) {
        // Links the recipe and its NPK id to the crop cycle. The call returns before the row is
        // written.
        executors.diskIO().execute(() -> dao.insert(new CropCycleFertilizerRecipeEntity(cropCycleId, recipe.getId(), recipe.getNpkId())));
    }

    @Override
    public void clearSelectedFertilizer(String cropCycleId) {
        // Removes the stored selection for this crop cycle id. Like the store, it runs on the disk
        // executor.
        executors.diskIO().execute(() -> dao.delete(cropCycleId));
    }

    /**
     * Pairs local recipe rows with an API fetch for one N-P-K triple. The three values are copied
     * at construction, so later changes to the passed combination do not affect queries or stored
     * rows.
     */
    private class FertilizerRecipeSource extends BackedDataSource<List<FertilizerRecipe>, List<NpkCalculationResponse>> {
        final int nitrogen, phosphorus, potassium;

        private FertilizerRecipeSource(NpkCombination combination) {
            this.nitrogen = combination.getNitrogenValue();
            this.phosphorus = combination.getPhosphorusValue();
            this.potassium = combination.getPotassiumValue();
        }

        @Override
        protected LiveData<LocalResource<List<FertilizerRecipe>>> loadFromLocal() {
            // Uses the same local query as getAllLocalFor, but wraps the result in a LocalResource
            // stamped with the time of each emission, not a stored time.
            return Transformations.map(NpkRecipeData.DISTINCT_CALLBACK.distinctList(dao.getFor(nitrogen, phosphorus, potassium)),
                    recipes -> {
                        if (recipes == null || recipes.isEmpty()) {
                            return LocalResource.empty();
                        } else {
                            return LocalResource.success(
                                    CollectionUtil.map(recipes),
                                    System.currentTimeMillis()
                            );
                        }
                    });
        }

        @Override
        protected LiveData<NetworkBoundResource<List<NpkCalculationResponse>>> fetch() {
            MutableLiveData<NetworkBoundResource<List<NpkCalculationResponse>>> live = new MutableLiveData<>();
            // Loading is set before the task starts, so observers have a value while the request
            // is pending.
            live.setValue(NetworkBoundResource.loading());
            // The user's language is read once per fetch and sent with the N, P and K values.
            String lang = UserRepository.getInstance().getUserLanguage();
            new GetNpkCalculationsTask(apeAPIService, lang, nitrogen, phosphorus, potassium).get()
                    .addOnSuccessListener(npkCalculationResponses -> {
                        // An empty response is reported as empty, not as a success with no items.
                        if (npkCalculationResponses.isEmpty()) {
                            live.setValue(NetworkBoundResource.empty());
                        } else {
                            live.setValue(NetworkBoundResource.success(npkCalculationResponses));
                        }
                    })
                    .addOnFailureListener(e -> live.setValue(NetworkBoundResource.error(e)));
            return live;
        }

        /**
         * Gives the transaction lambda access to the enclosing repository's DAO.
         */
        private FertilizerRepository getRepository() {
            return FertilizerRepository.this;
        }

        @Override
        protected void upsert(final List<NpkCalculationResponse> calculations) {
            // A null list writes nothing. Otherwise all rows are written in one Room transaction
            // on the disk executor, so a failure partway through rolls back every row of this
            // fetch.
            if (calculations != null) {
                executors.diskIO()
                        .execute(() -> App.get()
                                .getPeatDatabase()
                                .runInTransaction(() -> {
                                    final List<RecipeIngredientEntity> recipeIngredients = new ArrayList<>();
                                    final Map<String, IngredientEntity> ingredients = new HashMap<>();
                                    // The new combination's row id, cast to int, is passed into
                                    // every recipe row of this fetch.
                                    final int npkId = (int) getRepository().dao.insert(new NpkCombinationEntity(nitrogen, phosphorus, potassium));
                                    for (NpkCalculationResponse calculation : calculations) {
                                        // One recipe row per calculation; its id links that
                                        // calculation's ingredients.
                                        final int recipeId = (int) getRepository().dao.insert(new NpkRecipeEntity(npkId));
                                        for (NpkCalculationResponse.Ingredient responseIngredient : calculation.ingredients) {
                                            // Ingredients are deduplicated by id across all
                                            // calculations, keeping the first name seen: two
                                            // recipes that both use id u1 yield one ingredient row
                                            // but two recipe-ingredient rows.
                                            if (!ingredients.containsKey(responseIngredient.id))
                                                ingredients.put(responseIngredient.id, new IngredientEntity(responseIngredient.id, responseIngredient.name));

                                            recipeIngredients.add(new RecipeIngredientEntity(recipeId, responseIngredient.id, responseIngredient.amount));
                                        }
                                    }
                                    // Ingredient rows are inserted before the recipe-ingredient
                                    // rows that refer to their ids.
                                    getRepository().dao.insertIngredients(new ArrayList<>(ingredients.values()));
                                    getRepository().dao.insertRecipeIngredients(recipeIngredients);
                                }));
            }
        }
    }

}
