package com.lanrotro.plantix.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.List;

/**
 * Pesticides (treatments) of a pathogen on a crop, and single pesticides by treatment id.
 */
public interface PesticideRepository {

    LiveData<NetworkBoundResource<Pesticide>> getPesticide(String treatmentId);

    LiveData<NetworkBoundResource<List<Pesticide>>> getPesticides(int pathogenId, @NonNull String cropKey, @Nullable String treatmentControlMethod);
}
