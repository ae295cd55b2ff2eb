package com.lanrotro.plantix.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Resolves the address of a coordinate with the platform [Geocoder].
 */
internal object AddressResolver {

    /**
     * The address in [locale] for display, and the one in [Locale.US] that is stored as the
     * user's admin area, independent of the app language.
     */
    suspend fun resolveAddress(
        applicationContext: Context,
        locale: Locale,
        latitude: Double,
        longitude: Double
    ): Pair<Address?, Address?> {
        val localizedAddress = resolveLocalizedAddress(applicationContext, locale, latitude, longitude)
        val internalAddress = if (locale == Locale.US) {
            localizedAddress
        } else {
            resolveLocalizedAddress(applicationContext, Locale.US, latitude, longitude)
        }
        return localizedAddress to internalAddress
    }

    /**
     * Null when no geocoder is present or it finds no address.
     */
    suspend fun resolveLocalizedAddress(
        context: Context,
        locale: Locale,
        latitude: Double,
        longitude: Double
    ): Address? = withContext(Dispatchers.IO) { findAddress(context, locale, latitude, longitude) }

    /**
     * The blocking lookup behind [resolveLocalizedAddress], for callers already off the main thread.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun findAddress(context: Context, locale: Locale, latitude: Double, longitude: Double): Address? {
        if (!Geocoder.isPresent()) {
            return null
        }
        return try {
            Geocoder(context, locale).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            Timber.w(e, "Could not resolve address.")
            null
        }
    }
}
