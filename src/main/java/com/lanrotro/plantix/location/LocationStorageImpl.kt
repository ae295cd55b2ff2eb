/*
 * Persists the last known device location and address fields in a private SharedPreferences file.
 * A location is stored as one comma-separated string of latitude, longitude, time, altitude and
 * accuracy, then parsed back into a Location paired with its timestamp for age checks. A parsed
 * Location takes the provider of the last location stored in this process, or "cached" when none
 * was. Localized and internal address fields live under separate keys.
 */
package com.lanrotro.plantix.location

import android.content.Context
import android.location.Address
import android.location.Location
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class LocationStorageImpl @Inject constructor(
    @ApplicationContext private val appContext: Context
) : LocationStorage {
    private val preferences = appContext.getSharedPreferences("GartenBank", Context.MODE_PRIVATE)

    /**
     * False when nothing is stored; the age rule is in LocationHolder.isExpired.
     */
    override fun hasLocation(maxAgeMs: Long): Boolean {
        val location = getStoredLocation()
        return location != null && !(location.isExpired(maxAgeMs, TimeUnit.MILLISECONDS))
    }

    override val location: Location?
        get() {
            val holder = getStoredLocation()
            return holder?.location
        }

    override val adminArea: String?
        get() = preferences.getString("last_user_admin_area", null)

    override val adminAreaLocalized: String?
        get() = preferences.getString("up_s_last_user_admin_area_localized", null)

    override val subAdminArea: String?
        get() = preferences.getString("up_s_last_user_sub_admin_area", null)

    override val subAdminAreaLocalized: String?
        get() = preferences.getString("up_s_last_user_sub_admin_area_localized", null)

    override val addressLocality: String?
        get() = preferences.getString("up_s_last_user_address_name", null)

    override fun updateLocationInformation(
        location: Location,
        localizedAddress: Address?,
        internalUserAddress: Address?
    ) {
        storeLocation(location)
        updateAddressData(localizedAddress, internalUserAddress)
    }

    /**
     * Does nothing without a stored location; otherwise it re-resolves the address for its
     * coordinates in the given locale and refreshes only the localized keys, leaving the internal
     * ones untouched.
     */
    override suspend fun updateLocalizedInformation(locale: Locale) {
        location?.also { location ->
            val address = AddressResolver.resolveLocalizedAddress(appContext, locale, location.latitude, location.longitude)
            updateAddressData(address)
        }
    }

    override fun storeLocation(location: Location) {
        // Held in a companion field, so it is shared by all instances and lasts only for the
        // running process.
        lastLocationProviderInSession = location.provider

        // Locale.US forces a dot as the decimal separator so the comma split in
        // getLocationHolderFromString stays unambiguous; %f keeps six decimals, e.g. latitude 1.5
        // becomes 1.500000.
        val locationString = String.format(Locale.US, "%f,%f,%d,%f,%f",
            location.getLatitude(),
            location.getLongitude(),
            location.getTime(),
            location.getAltitude(),
            location.getAccuracy()
        )
        preferences.edit().putString("last_known_location", locationString).apply()
    }

    private fun getStoredLocation(): LocationHolder? {
        // Blank or missing strings give null rather than being parsed.
        return preferences.getString("last_known_location", null)
            ?.takeIf(String::isNotBlank)
            ?.let(::getLocationHolderFromString)
    }

    @Suppress("SameParameterValue")
    private fun updateAddressData(localizedAddress: Address?, internalUserAddress: Address? = null) {
        val editor = preferences.edit()
        if (localizedAddress != null) {
            editor.putString("up_s_last_user_admin_area_localized", localizedAddress.adminArea)
                .putString("up_s_last_user_sub_admin_area_localized", localizedAddress.subAdminArea)
                .putString("up_s_last_user_address_name", localizedAddress.locality)
        }
        if (internalUserAddress != null) {
            editor.putString("last_user_admin_area", internalUserAddress.adminArea)
                .putString("up_s_last_user_sub_admin_area", internalUserAddress.subAdminArea)
        }
        editor.apply()
    }

    private fun getLocationHolderFromString(locationString: String): LocationHolder {
        // Expects at least three tokens; a string with only latitude, longitude and time gets
        // altitude and accuracy of zero. For example "1.500000,2.250000,1000,3.000000,4.000000"
        // yields latitude 1.5, longitude 2.25, time 1000, altitude 3 and accuracy 4.
        val tokens = locationString.split(",".toRegex()).toTypedArray()
        val provider = lastLocationProviderInSession ?: "cached"
        val timestamp = tokens[2].toLong()
        val location = Location(provider).apply {
            this.latitude = tokens[0].toDouble()
            this.longitude = tokens[1].toDouble()
            this.altitude = if (tokens.size > 3) tokens[3].toDouble() else 0.0
            this.accuracy = if (tokens.size > 3) tokens[4].toFloat() else 0f // TODO: remove backwards compatibility.
            this.time = timestamp
        }
        return LocationHolder(location, timestamp)
    }

    private class LocationHolder(val location: Location, val createdAt: Long) {
        fun isExpired(maxAge: Long, timeUnit: TimeUnit): Boolean {
            val now = System.currentTimeMillis()
            // With createdAt 1000 and maxAge 5000 ms the holder is expired once the clock exceeds
            // 6000; a createdAt of zero or less never expires.
            return createdAt > 0 && now - createdAt > timeUnit.toMillis(maxAge)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocationHolder) return false

            if (location != other.location) return false
            return createdAt == other.createdAt
        }

        override fun hashCode(): Int {
            var result = location.hashCode()
            result = 31 * result + createdAt.hashCode()
            return result
        }

        override fun toString(): String {
            return "LocationHolder(location=$location, createdAt=$createdAt)"
        }
    }

    companion object {
        private var lastLocationProviderInSession : String? = null
    }
}
