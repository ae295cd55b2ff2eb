/*
 * Keeps a crop's NPK calculator data in the Room database and fetches it from the API: the
 * selected and default nitrogen, phosphorus and potassium values, and the fertilization schemes
 * computed from them. getFertilizationSchemes watches the selected values and switches to a new
 * SchemeSource for each new combination. getInputNpkCombination returns an NpkCombinationSource
 * that yields the selection or falls back to the defaults. Fetched results are written on the disk
 * executor inside a transaction. Selected values are written only for a focus crop, and fetched
 * schemes are dropped if the selection changed meanwhile.
 */
package com.lanrotro.plantix.database.repositories.calculator;

import androidx.lifecycle.Transformations;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.DefaultNpkResponse;
import com.lanrotro.plantix.api.models.ape.FertilizerCalculationResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.PeatDatabase;
import com.lanrotro.plantix.database.daos.FocusCropDao;
import com.lanrotro.plantix.database.daos.NpkCalculatorDao;
import com.lanrotro.plantix.database.tables.calculator.FertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.FertilizerSchemeEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledFertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledInputEntity;
import com.lanrotro.plantix.database.tables.calculator.SeasonalFertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.SelectedCropNpkEntity;
import com.lanrotro.plantix.domain.FertilizationScheme;
import com.lanrotro.plantix.domain.NpkCalculatorRepository;
import com.lanrotro.plantix.domain.NpkCombination;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tasks.calendar.GetCropDefaultNpkTask;
import com.lanrotro.plantix.tasks.calendar.GetFertilizerCalculationsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The responsibilities of this implementation are storing, retrieving and fetching of all calculator
 * related data.
 */
public class NpkCalculatorRepositoryImpl implements NpkCalculatorRepository {
    /**
     * Two NpkData count as the same only when all three values match: 120/60/40 equals 120/60/40,
     * but not 120/60/50. distinct(...) wraps an NPK LiveData with this rule, so equal re-emissions
     * count as unchanged.
     */
    public static final EntityDistinctUtil.Callback<NpkData> NPK_DATA_DISTINCT = new EntityDistinctUtil.Callback<NpkData>() {
        @Override
        public boolean areContentsTheSame(NpkData oldItem, NpkData newItem) {
            return areCombinationsTheSame(oldItem, newItem);
        }
    };

    public final PeatDatabase database;
    public final NpkCalculatorDao npkDao;
    public final FocusCropDao focusCropDao;
    /**
     * networkIO runs API requests and the checks made before them; diskIO runs the writes of
     * fetched results.
     */
    public final AppExecutors executors;
    public final ApeAPIService apeAPIService;

    /**
     * Volatile, so a thread that reads a non-null instance outside the lock also sees the fields
     * set by the constructor.
     */
    public static volatile NpkCalculatorRepositoryImpl instance;

    public NpkCalculatorRepositoryImpl(
            PeatDatabase database, AppExecutors executors, ApeAPIService apeAPIService) {
        this.database = database;
        this.npkDao = database.npkCalculatorDao();
        this.focusCropDao = database.focusCropDao();
        this.executors = executors;
        this.apeAPIService = apeAPIService;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building a repository.
     */
    public static NpkCalculatorRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (NpkCalculatorRepositoryImpl.class) {
                if (instance == null) {
                    App app = App.get();
                    instance = new NpkCalculatorRepositoryImpl(
                            app.getPeatDatabase(),
                            app.getAppExecutors(),
                            APIClient.getInstance().apeAPIService
                    );
                }
            }
        }
        return instance;
    }

    /**
     * switchMap stops observing the previous SchemeSource when a new combination arrives, so
     * scheme results always belong to the current selection. With no selection stored the DAO
     * emits null, no SchemeSource is created and the result is empty.
     */
    public LiveData<NetworkBoundResource<List<FertilizationScheme>>> getFertilizationSchemes(String cropKey) {
        // We wait for changes on npk values.
        LiveData<NpkData> npkValues = npkDao.getSelectedNpkValues(cropKey);
        // Without this, every re-emission of the same values would build a new SchemeSource and
        // restart loading.
        npkValues = NPK_DATA_DISTINCT.distinct(npkValues);

        return Transformations.switchMap(npkValues, npkData -> {
            if (npkData == null) {
                return FcmExecutors.forResult(NetworkBoundResource.empty());
            } else {
                return new SchemeSource(cropKey, npkData);
            }
        });
    }

    public LiveData<NetworkBoundResource<NpkCombination>> getInputNpkCombination(String cropKey) {
        return new NpkCombinationSource(cropKey);
    }

    @WorkerThread
    public final void storeSchemeSelection(String cropKey, int selectedSchemeId) {
        npkDao.updateSelectionOnScheme(cropKey, selectedSchemeId);
    }

    @WorkerThread
    public final void storeNpkCombinationSelection(String cropKey, NpkCombination npkCombination) {
        // A user's choice goes through the same path as fetched defaults. It is not stored for a
        // non-focus crop or when it equals the current selection.
        insertOrIgnoreSelectedNpkValues(cropKey, npkCombination);
    }

    /**
     * Writes the combination as the crop's selection only if the focus-crop query returns 1 and
     * either nothing is selected yet or the stored values differ. With 100/50/50 stored, an input
     * of 100/50/50 writes nothing, while 100/50/60 is written. The reads and the write are
     * synchronous DAO calls.
     */
    @WorkerThread
    public final void insertOrIgnoreSelectedNpkValues(String cropKey, NpkCombination npkCombination) {
        NpkData selectedNpkValues = npkDao.getSelectedNpkValuesSync(cropKey);
        boolean isCropFocused = focusCropDao.isFocusCropSelectedSync(cropKey) == 1;

        if (isCropFocused && (selectedNpkValues == null || !areCombinationsTheSame(selectedNpkValues, npkCombination))) {
            SelectedCropNpkEntity selectedCropNpkEntity = new SelectedCropNpkEntity();
            selectedCropNpkEntity.cropKey = cropKey;
            selectedCropNpkEntity.nitrogenValue = npkCombination.getNitrogenValue();
            selectedCropNpkEntity.phosphorusValue = npkCombination.getPhosphorusValue();
            selectedCropNpkEntity.potassiumValue = npkCombination.getPotassiumValue();
            npkDao.insertSelectedNpkValues(selectedCropNpkEntity);
        }
    }

    @WorkerThread
    public final void clearSchemeSelection(String cropKey) {
        npkDao.clearSelectionOnScheme(cropKey);
    }

    @WorkerThread
    public final void clearNpkCombinationSelection(String cropKey) {
        NpkData defaultNpkValues = npkDao.getDefaultNpkValuesSync(cropKey);
        if (defaultNpkValues == null) {
            // If there are no default values there should be a selected value we have to remove:
            npkDao.deleteSelectedNpkValues(cropKey);
        } else {
            // Resetting writes the defaults back as the selection, but the focus and equality
            // checks still apply, so for a non-focus crop the old selection stays.
            insertOrIgnoreSelectedNpkValues(cropKey, defaultNpkValues);
        }
    }

    /**
     * Turns each fetched scheme into rows tied by generated ids. Fertilizers are upserted, and the
     * scheme row is inserted unselected to get its id. Seasonal totals point at that id, and so
     * does one scheduled input per week, whose ingredients point at that input's id.
     * SchemeSource.onResult calls this inside runInTransaction, so a thrown exception rolls back
     * every scheme of the response.
     */
    @WorkerThread
    private void insertFertilizerCalculationResponses(String cropKey, NpkCombination inputNpk, List<FertilizerCalculationResponse> responses) {
        // Check if npk values did not change in the meanwhile
        NpkData selectedNpkValues = npkDao.getSelectedNpkValuesSync(cropKey);
        // Returning here drops every fetched scheme, so none is stored under NPK values other than
        // those it was computed for.
        if (selectedNpkValues == null || !areCombinationsTheSame(selectedNpkValues, inputNpk)) {
            Budgie.e("Won't inserted fetched schemes. NPK values changed in the meanwhile!");
            return;
        }
        for (FertilizerCalculationResponse schemeResponse : responses) {
            // Collect all entities in some temp lists first:
            // ingredients of all applications grouped by week
            SparseArray<List<FertilizerCalculationResponse.Ingredient>> applicationsByWeek = new SparseArray<>();
            // Applications that share a week are merged: two week-4 applications with 2 and 1
            // ingredients give one week-4 list of 3.
            for (FertilizerCalculationResponse.IngredientApplication application : schemeResponse.applications) {
                List<FertilizerCalculationResponse.Ingredient> ingredients = applicationsByWeek.get(application.week);
                if (ingredients == null) {
                    ingredients = new ArrayList<>();
                    applicationsByWeek.put(application.week, ingredients);
                }
                ingredients.addAll(application.ingredients);
            }
            // overall scheme ingredients (combined)
            List<FertilizerEntity> ingredientEntities = new ArrayList<>();
            // Only id and name are set here; the amounts go into the per-scheme seasonal rows
            // built below.
            for (FertilizerCalculationResponse.Ingredient totalIngredient : schemeResponse.totalIngredients) {
                FertilizerEntity totalNpkEntity = new FertilizerEntity();
                totalNpkEntity.fertilizerId = totalIngredient.id;
                totalNpkEntity.name = totalIngredient.name;
                ingredientEntities.add(totalNpkEntity);
            }

            // Upsert all fertilizers
            npkDao.upsertFertilizers(ingredientEntities);
            FertilizerSchemeEntity fertilizerSchemeEntity = new FertilizerSchemeEntity();
            fertilizerSchemeEntity.selected = false;
            fertilizerSchemeEntity.unit = schemeResponse.ingredientsUnit;
            fertilizerSchemeEntity.cropKey = cropKey;
            // insertScheme returns the new row id as a long. It is narrowed to int so the seasonal
            // and scheduled rows can refer to the scheme.
            int schemeId = (int) npkDao.insertScheme(fertilizerSchemeEntity);

            List<SeasonalFertilizerEntity> seasonalFertilizerEntities = new ArrayList<>();
            for (FertilizerCalculationResponse.Ingredient totalIngredient : schemeResponse.totalIngredients) {
                SeasonalFertilizerEntity seasonalEntity = new SeasonalFertilizerEntity();
                seasonalEntity.fertilizerId = totalIngredient.id;
                seasonalEntity.amount = totalIngredient.amount;
                seasonalEntity.schemeId = schemeId;
                seasonalFertilizerEntities.add(seasonalEntity);
            }
            npkDao.insertSeasonalList(seasonalFertilizerEntities);

            List<ScheduledInputEntity> scheduledFertilizerEntities = new ArrayList<>();
            // SparseArray keeps its keys sorted ascending, so scheduled inputs are built in week
            // order: weeks 8, 2 and 4 in the response become inputs for 2, 4 and 8.
            for (int i = 0; i < applicationsByWeek.size(); i++) {
                ScheduledInputEntity scheduledInputEntity = new ScheduledInputEntity();
                scheduledInputEntity.schemeId = schemeId;
                scheduledInputEntity.week = applicationsByWeek.keyAt(i);
                scheduledFertilizerEntities.add(scheduledInputEntity);
            }
            for (ScheduledInputEntity scheduledInputEntity : scheduledFertilizerEntities) {
                // Each week's input row is inserted before its fertilizers, because its generated
                // id becomes their inputId.
                int scheduledInputId = (int) npkDao.insertScheduledInput(scheduledInputEntity);

                int week = scheduledInputEntity.week;
                List<FertilizerCalculationResponse.Ingredient> ingredients = applicationsByWeek.get(week);
                // The weeks are taken from the map's own keys, so every week here is also found in
                // the map.
                if (ingredients == null) {
                    throw new IllegalArgumentException("Can't find fertilizers for week: " + week);
                }
                List<ScheduledFertilizerEntity> scheduledFertilizerEntityList = new ArrayList<>();
                for (FertilizerCalculationResponse.Ingredient ingredient : ingredients) {
                    ScheduledFertilizerEntity scheduledFertilizerEntity = new ScheduledFertilizerEntity();
                    scheduledFertilizerEntity.inputId = scheduledInputId;
                    scheduledFertilizerEntity.amount = ingredient.amount;
                    scheduledFertilizerEntity.fertilizerId = ingredient.id;
                    scheduledFertilizerEntityList.add(scheduledFertilizerEntity);
                }
                npkDao.insertScheduledFertilizers(scheduledFertilizerEntityList);
            }
        }
    }

    /**
     * Builds a request for the crop's default NPK values in the language that UserRepositoryImpl
     * returns.
     */
    public final Task<DefaultNpkResponse> getNpkDefaultFetchTask(String cropKey) {
        String isoLang = UserRepositoryImpl.getInstance().getUserLanguage();
        return new GetCropDefaultNpkTask(apeAPIService, isoLang, cropKey).getTask();
    }

    /**
     * Builds a request for schemes computed from the given N, P and K values for the crop, in the
     * user's language.
     */
    public final Task<List<FertilizerCalculationResponse>> getSchemeFetchTask(NpkCombination npkCombination, String cropKey) {
        String isoLang = UserRepositoryImpl.getInstance().getUserLanguage();
        return new GetFertilizerCalculationsTask(
                apeAPIService,
                isoLang,
                npkCombination.getNitrogenValue(),
                npkCombination.getPhosphorusValue(),
                npkCombination.getPotassiumValue(),
                cropKey
        ).getTask();
    }

    /**
     * Compares only the three integers, so different implementations can match: an NpkData and a
     * Skeletal that both hold 120/60/40 are equal. Neither argument may be null.
     */
    public static boolean areCombinationsTheSame(NpkCombination oldItem, NpkCombination newItem) {
        return oldItem.getNitrogenValue() == newItem.getNitrogenValue()
                && oldItem.getPhosphorusValue() == newItem.getPhosphorusValue()
                && oldItem.getPotassiumValue() == newItem.getPotassiumValue();
    }

    /**
     * Source of schemes for one crop and one fixed combination. Locally it shows every stored
     * scheme of the crop, and a fetch asks the API for schemes computed from its combination. Both
     * the fetch and the write check the stored selection again.
     */
    public class SchemeSource extends BackedDataSource<List<FertilizationScheme>, List<FertilizerCalculationResponse>> {
        public final String cropKey;
        public final NpkCombination npkCombination;

        public SchemeSource(String cropKey, NpkCombination npkCombination) {
            super(MAX_AGE_ENTITY);
            this.cropKey = cropKey;
            this.npkCombination = npkCombination;
        }

        @Override
        public LiveData<LocalResource<List<FertilizationScheme>>> loadFromLocal() {
            return Transformations.map(npkDao.getAll(cropKey), localData -> {
                // A null result and an empty list are both reported as empty, not as a success
                // without schemes.
                if (localData == null || localData.isEmpty()) {
                    return LocalResource.empty();
                }
                List<FertilizationScheme> schemes = FcmExecutors.map(localData);
                return new LocalResource<>(schemes, Long.MAX_VALUE);
            });
        }

        @Override
        public boolean shouldFetch(long lastFetchedTimeMillis, long sinceMaxAge) {
            // Both must hold: lastFetchedTimeMillis must be negative and the inherited check must
            // agree, so any non-negative value, even 0, prevents a fetch.
            return lastFetchedTimeMillis < 0 && super.shouldFetch(lastFetchedTimeMillis, sinceMaxAge);
        }

        @Override
        public LiveData<NetworkBoundResource<List<FertilizerCalculationResponse>>> fetch() {
            MutableLiveData<NetworkBoundResource<List<FertilizerCalculationResponse>>> localData = new MutableLiveData<>();
            // setValue publishes loading before the LiveData is returned, but it must be called on
            // the main thread; the callbacks on other threads below use postValue.
            localData.setValue(NetworkBoundResource.loading());
            // The selection check runs on the network executor because getSelectedNpkValuesSync
            // returns the row directly and so blocks on the database.
            executors.networkIO.execute(() -> {
                // Check if npk values did not change in the meanwhile
                NpkData selectedNpkValues = npkDao.getSelectedNpkValuesSync(cropKey);
                // A source whose combination is no longer selected posts empty and sends no
                // request. The write path checks again, because the selection can also change
                // while the request runs.
                if (selectedNpkValues == null || !areCombinationsTheSame(npkCombination, selectedNpkValues)) {
                    Budgie.e("Npk values changed, but source not detached. Skip fetching schemes.");
                    localData.postValue(NetworkBoundResource.empty());
                    return;
                }

                getSchemeFetchTask(npkCombination, cropKey).addOnSuccessListener(schemes -> {
                    // An empty scheme list is reported as empty rather than as a success.
                    if (schemes.isEmpty()) {
                        localData.postValue(NetworkBoundResource.empty());
                    } else {
                        localData.postValue(NetworkBoundResource.success(schemes));
                    }
                }).addOnFailureListener(e -> localData.postValue(NetworkBoundResource.error(e)));
            });
            return localData;
        }

        @Override
        public void onResult(List<FertilizerCalculationResponse> fetchedData) {
            // A null result stores nothing. Otherwise the write runs on the disk executor in one
            // transaction, so a failed insert leaves no partial schemes.
            if (fetchedData != null) {
                executors.diskIO.execute(() -> {
                    database.runInTransaction(() -> {
                        insertFertilizerCalculationResponses(cropKey, npkCombination, fetchedData);
                    });
                });
            }
        }

        @Override
        public boolean delegateIOExceptions() {
            return true;
        }
    }

    /**
     * Source of the NPK values a crop's calculator starts from: the stored selection, or the
     * stored defaults when nothing is selected. A fetch loads the defaults from the API, and
     * onResult stores them.
     */
    public class NpkCombinationSource extends BackedDataSource<NpkCombination, DefaultNpkResponse> {
        public final String cropKey;

        public NpkCombinationSource(String cropKey) {
            super(MAX_AGE_ENTITY);
            this.cropKey = cropKey;
        }

        @Override
        public LiveData<LocalResource<NpkCombination>> loadFromLocal() {
            // Applied before switchMap, so an unchanged selection does not swap in a new inner
            // LiveData.
            LiveData<NpkData> selectedNpkValues = NPK_DATA_DISTINCT.distinct(npkDao.getSelectedNpkValues(cropKey));
            // Fall back to the default values if nothing is selected
            LiveData<NpkData> npkValues = Transformations.switchMap(selectedNpkValues, selectedNpkData
                    -> getLocalInputNpkValues(cropKey, selectedNpkData));

            // A second pass is needed because swapping inner sources can repeat values. For
            // example, defaults of 120/60/40 are shown while nothing is selected, and then the
            // same 120/60/40 is stored as the selection.
            npkValues = NPK_DATA_DISTINCT.distinct(npkValues);
            return Transformations.map(npkValues, data -> {
                if (data == null) {
                    return LocalResource.empty();
                }
                return new LocalResource<>(data, Long.MAX_VALUE);
            });
        }

        @Override
        public boolean shouldFetch(long lastFetchedTimeMillis, long sinceMaxAge) {
            return lastFetchedTimeMillis < 0 && super.shouldFetch(lastFetchedTimeMillis, sinceMaxAge);
        }

        @Override
        public LiveData<NetworkBoundResource<DefaultNpkResponse>> fetch() {
            MutableLiveData<NetworkBoundResource<DefaultNpkResponse>> localData = new MutableLiveData<>();
            // postValue may be called from any thread but delivers later on the main thread. If a
            // result is posted before then, observers may see only the result and never loading.
            localData.postValue(NetworkBoundResource.loading());
            executors.networkIO.execute(() -> {
                getNpkDefaultFetchTask(cropKey).addOnSuccessListener(response -> {
                    // A null response is reported as empty rather than as a success.
                    if (response == null) {
                        localData.postValue(NetworkBoundResource.empty());
                    } else {
                        localData.postValue(NetworkBoundResource.success(response));
                    }
                }).addOnFailureListener(e -> {
                    localData.postValue(NetworkBoundResource.error(e));
                });
            });

            return localData;
        }

        @Override
        public void onResult(DefaultNpkResponse fetchedData) {
            // Runs on the disk executor in one transaction, so the selection and the crop's
            // defaults change together or not at all.
            executors.diskIO.execute(() -> {
                database.runInTransaction(() -> {
                    // A null response, or one with all components 0, stores 0/0/0. A response
                    // of 120/0/60 is stored as it is.
                    if (fetchedData == null || (fetchedData.nitrogenValue == 0
                            && fetchedData.phosphorusValue == 0 && fetchedData.potassiumValue == 0)) {
                        insertNpkValues(0, 0, 0);
                    } else {
                        insertNpkValues(fetchedData.nitrogenValue, fetchedData.phosphorusValue, fetchedData.potassiumValue);
                    }
                });
            });
        }

        /**
         * Applies the values in two steps. First they become the selection, which is skipped for a
         * non-focus crop or an unchanged selection. Then they are always written as the crop's
         * defaults through focusCropDao.
         */
        public final void insertNpkValues(int nitrogenValue, int phosphorusValue, int potassiumValue) {
            NpkCombination.Skeletal defaultNpkValues = new NpkCombination.Skeletal(
                    nitrogenValue,
                    phosphorusValue,
                    potassiumValue
            );
            insertOrIgnoreSelectedNpkValues(cropKey, defaultNpkValues);
            focusCropDao.updateDefaultNpkValuesFor(
                    cropKey,
                    defaultNpkValues.getNitrogenValue(),
                    defaultNpkValues.getPhosphorusValue(),
                    defaultNpkValues.getPotassiumValue()
            );
        }
    }

    /**
     * A present selection is returned as a LiveData through FcmExecutors.forResult. Otherwise the
     * DAO's live defaults are returned, so later changes to the stored defaults reach observers
     * while nothing is selected.
     */
    private LiveData<NpkData> getLocalInputNpkValues(String cropKey, NpkData selectedNpkData) {
        if (selectedNpkData == null) {
            return npkDao.getDefaultNpkValues(cropKey);
        } else {
            return FcmExecutors.forResult(selectedNpkData);
        }
    }

}
