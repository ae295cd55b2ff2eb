package com.lanrotro.plantix.location

import android.location.Address
import android.location.Location
import java.util.Locale

/**
 * Persistence for the current user/device location.
 */
interface LocationStorage {

    /**
     * Returns true if the storage has at least one location with an accepted age.
     * @param maxAgeMs Maximum age of the location in milliseconds.
     */
    fun hasLocation(maxAgeMs: Long): Boolean

    /**
     * Retrieves the [Location] from persistent storage.
     * Beware, the [location] can also provide a cached [Location] at times.
     *
     * @return The stored [Location]
     */
    val location: Location?

    fun storeLocation(location: Location)

    /**
     * The plain and Localized variants are filled from separate addresses. The locality has only
     * one variant.
     */
    val adminArea: String?

    val adminAreaLocalized: String?

    val subAdminArea: String?

    val subAdminAreaLocalized: String?

    val addressLocality: String?

    fun updateLocationInformation(location: Location, localizedAddress: Address?, internalUserAddress: Address?)

    suspend fun updateLocalizedInformation(locale: Locale)

    companion object {
        // One shared instance. Every caller gets the same object, so mutating it affects all of
        // them.
        private val locationDummy = Location("dummy_location")

        @JvmStatic
        fun getLocationDummy(): Location = locationDummy
    }
}
