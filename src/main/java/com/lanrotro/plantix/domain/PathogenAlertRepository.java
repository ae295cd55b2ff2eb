package com.lanrotro.plantix.domain;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Pathogens reported near the user's location.
 */
public interface PathogenAlertRepository {

    /**
     * Ids of the pathogens that have an alert, most severe first.
     */
    LiveData<List<Integer>> getPathogenIdsForAlert();
}
