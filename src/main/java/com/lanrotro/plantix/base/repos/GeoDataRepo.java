/*
 * Looks up an administrative area name for a coordinate, localized to a language code, as
 * network-bound LiveData.
 */
package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

public interface GeoDataRepo {
    LiveData<NetworkBoundResource<String>> getLocalizedAdminArea(String languageCode, double latitude, double longitude);
}
