/*
 * Contract for fertilizer advice. It fetches a recommended NPK combination per user id and lists
 * the fertilizer recipes for a combination, split by the organic flag. The chosen recipe is stored
 * under a calendar uid and cleared by user key.
 */
package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.database.tables.calendar.NpkCombination;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.List;

public interface FertilizerComboRepo {
    LiveData<NetworkBoundResource<NpkCombination>> getRecommendedNpkCombination(String userId);

    LiveData<NpkCombination> getSelectedNpkCombination(String key);

    LiveData<NetworkBoundResource<List<FertilizerRecipe>>> getAllFor(NpkCombination npkCombination, boolean organic);

    void storeSelectedFertilizer(String calendarUid, FertilizerRecipe newFertilizer);

    LiveData<FertilizerRecipe> get(String key);

    void clearSelectedFertilizer(String userKey);
}
