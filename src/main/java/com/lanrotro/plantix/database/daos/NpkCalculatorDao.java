/*
 * Declares the fertilizer calculator's storage: writes for fertilizer schemes, seasonal fertilizer
 * lists, scheduled inputs and scheduled fertilizers, and a crop's selected NPK values, plus reads
 * of schemes and of default or selected NPK values by crop id. Fertilizer rows themselves go
 * through the generic upsert inherited from BaseDao.
 */
package com.lanrotro.plantix.database.daos;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.data.database.daos.BaseDao;
import com.lanrotro.plantix.database.repositories.calculator.FertilizerSchemeData;
import com.lanrotro.plantix.database.repositories.calculator.NpkData;
import com.lanrotro.plantix.database.tables.calculator.FertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.FertilizerSchemeEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledFertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledInputEntity;
import com.lanrotro.plantix.database.tables.calculator.SeasonalFertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.SelectedCropNpkEntity;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public abstract class NpkCalculatorDao extends BaseDao<FertilizerEntity> {

    public abstract long insertScheme(FertilizerSchemeEntity scheme);

    public abstract void insertSeasonalList(List<SeasonalFertilizerEntity> seasonalFertilizer);

    public abstract long insertScheduledInput(ScheduledInputEntity scheduledFertilizer);

    public abstract void insertScheduledFertilizers(List<ScheduledFertilizerEntity> entity);

    public abstract void insertSelectedNpkValues(SelectedCropNpkEntity entity);

    public abstract LiveData<List<FertilizerSchemeData>> getAll(String cropId);

    public abstract LiveData<NpkData> getDefaultNpkValues(String cropId);

    public abstract LiveData<NpkData> getSelectedNpkValues(String cropId);

    public abstract void deleteSelectedNpkValues(String cropId);

    public abstract void updateSelectionOnScheme(String schemeId, int selected);

    public abstract void clearSelectionOnScheme(String schemeId);

    /**
     * Unlike the LiveData reads above, these return the value directly and block the calling
     * thread until the query finishes.
     */
    public abstract NpkData getDefaultNpkValuesSync(String cropId);

    public abstract NpkData getSelectedNpkValuesSync(String cropId);

    /**
     * Delegates to the inherited upsert with the fertilizer list unchanged.
     */
    public void upsertFertilizers(List<FertilizerEntity> fertilizers) {
        upsert(fertilizers);
    }
}
