/*
 * Ranks language codes for a device by turning an ordered list into a code-to-index map. India
 * gets a shuffled South Asian list with the device language first and Hindi and English last.
 * Other countries get their region's list with English first, unless the device language is
 * present and takes the lead.
 */
package com.lanrotro.plantix.core.languages

import java.util.Random

class LanguageHelperImpl(private val indiaLanguagesRandom: Random) : LanguageHelper {
    override fun getDesiredLanguageOrder(deviceCountry: String, deviceLanguage: String): Map<String, Int> {
        val languages = if (LanguageHelper.isCountryIndia(deviceCountry)) {
            getIndiaLanguageOrder(deviceLanguage)
        } else {
            getOrderedLanguagesForCountry(deviceCountry, deviceLanguage)
        }
        // Both builders add each code at most once, so no rank is overwritten.
        return buildMap {
            languages.withIndex().forEach { (index, languageCode) ->
                put(languageCode, index)
            }
        }
    }

    internal fun getIndiaLanguageOrder(deviceLanguage: String): List<String> {
        val result = ArrayList(LanguageHelper.SOUTH_ASIAN_LANGUAGES)
        // Example: for "ta", Tamil and Hindi are removed, the rest is shuffled, then Tamil goes
        // first, Hindi is appended and English ends the list.
        val deviceLanguageAvailable = result.remove(deviceLanguage)
        result.remove("hi")
        // The order depends on the injected Random; the same seed gives the same order.
        result.shuffle(indiaLanguagesRandom)
        if (deviceLanguageAvailable) {
            result.add(0, deviceLanguage)
        }
        // Hindi as device language was already put first, so it is not appended again.
        if (deviceLanguage != "hi") {
            result.add("hi")
        }
        result.add("en")
        return result
    }

    internal fun getOrderedLanguagesForCountry(deviceCountry: String, deviceLanguage: String): List<String> {
        val foundLanguages = findLanguagesForCountry(deviceCountry)
        val result = ArrayList(foundLanguages)
        result.remove("en")
        // English is always ranked; for "DE" with "de" no table matches and the result is just
        // {en=0}.
        result.add(0, "en")
        // For "BR" with "es", [pt,en,es] becomes [en,pt,es] and then [es,en,pt].
        if (result.remove(deviceLanguage)) {
            result.add(0, deviceLanguage)
        }
        return result
    }

    private fun findLanguagesForCountry(countryCode: String): List<String> {
        // The first matching table wins, so a code found in two country lists takes the earlier
        // branch's languages.
        return when {
            LanguageHelper.WESTERN_COUNTRIES.contains(countryCode) -> LanguageHelper.WESTERN_LANGUAGES

            LanguageHelper.ARABIC_COUNTRIES.contains(countryCode) -> LanguageHelper.ARABIC_LANGUAGES

            LanguageHelper.SOUTH_ASIA_COUNTRIES.contains(countryCode) -> LanguageHelper.SOUTH_ASIAN_LANGUAGES

            LanguageHelper.LATIN_AMERICA_COUNTRIES.contains(countryCode) -> LanguageHelper.LATIN_AMERICA_LANGUAGES

            LanguageHelper.EAST_ASIA_COUNTRIES.contains(countryCode) -> LanguageHelper.EAST_ASIA_LANGUAGES

            LanguageHelper.AFRICAN_COUNTRIES.contains(countryCode) -> LanguageHelper.AFRICAN_LANGUAGES

            else -> emptyList()
        }
    }

    companion object {
    }
}
