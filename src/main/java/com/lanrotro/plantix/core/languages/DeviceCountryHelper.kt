/*
 * Resolves a two-letter country code for the device. It tries the SIM country, then the network
 * country from TelephonyManager, then falls back to the default locale's country or "US".
 */
package com.lanrotro.plantix.core.languages

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale
import timber.log.Timber

object DeviceCountryHelper {
    @JvmStatic
    fun getDeviceCountry(context: Context, defaultLocale: Locale = Locale.getDefault()): String {
        return getCountryFromTelephonyManager(context) ?: getCountryFromDefaultLocale(defaultLocale)
    }

    fun getCountryFromDefaultLocale(locale: Locale): String {
        val localeCountry = locale.country
        // Locales with no country or a three-digit region code fail this check and fall back to
        // US.
        return if (localeCountry.length == 2) {
            localeCountry
        } else {
            Locale.US.country
        }
    }

    fun getCountryFromTelephonyManager(context: Context): String? {
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = manager.simCountryIso
            if (simCountry?.length == 2) {
                return manager.simCountryIso.uppercase(Locale.US)
            }
            val networkCountry = manager.networkCountryIso
            if (networkCountry?.length == 2) {
                return manager.networkCountryIso.uppercase(Locale.US)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }
}
