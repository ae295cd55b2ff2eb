/*
 * Fetches nearby shops through DukaanProductDetailsViewModel. It asks for them only when the
 * location request state is LocationPresent.
 */
package com.lanrotro.plantix.partner_dukaan

import android.location.Location
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance

internal class NearbyShopsAsync(
	private val locationState: DukaanProductDetailsViewModel.LocationRequestState,
	private val lastLocation: Location?,
	private val model: DukaanProductDetailsViewModel
) {
	suspend operator fun invoke(): Resource<List<DukaanShopAndDistance>> {
    	// Any other location state yields Success with an empty list rather than an error. With
    	// LocationPresent but neither a fresh nor a stored location, it throws
    	// IllegalArgumentException.
    	return if (locationState is DukaanProductDetailsViewModel.LocationPresent) {
    		// Fall back to the stored location when no fresh one is available
    		(lastLocation ?: model.locationStorage.location)?.let {
    			model.getNearbyShops(it)
    		} ?: throw IllegalArgumentException("Location must not be null.")
    	} else {
    		Success(emptyList())
    	}
    }
}
