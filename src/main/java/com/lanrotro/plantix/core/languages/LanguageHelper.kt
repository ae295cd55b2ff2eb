/*
 * Declares the contract for ranking language codes by device country and language. It also
 * supplies the region tables and country checks that the implementation matches against: country
 * lists hold uppercase codes compared exactly, and language lists hold lowercase codes whose order
 * is the default ranking within a region.
 */
package com.lanrotro.plantix.core.languages

interface LanguageHelper {
    /**
     * The implementation maps each language code to its rank, with 0 as most preferred.
     */
    fun getDesiredLanguageOrder(deviceCountry: String, deviceLanguage: String): Map<String, Int>

    companion object {

        // The order of these lists is kept as the ranking after English and the device language
        // are moved to the front.
        internal val WESTERN_LANGUAGES = listOf("en", "es", "fr", "pt")
        internal val LATIN_AMERICA_LANGUAGES = listOf("pt", "en", "es")
        internal val ARABIC_LANGUAGES = listOf("ar")
        internal val SOUTH_ASIAN_LANGUAGES =
            listOf("hi", "te", "bn", "mr", "ta", "kn", "ml", "ur", "pa", "gu", "or")
        internal val EAST_ASIA_LANGUAGES = listOf("vi", "id")
        internal val AFRICAN_LANGUAGES = listOf("sw")
        internal val WESTERN_COUNTRIES = listOf("EN", "SP", "FR", "US", "PT")
        internal val AFRICAN_COUNTRIES = listOf("TZ", "KE", "UG", "RW", "CD", "MZ")
        internal val SOUTH_ASIA_COUNTRIES = listOf("IN", "LK", "BD", "PK")
        internal val LATIN_AMERICA_COUNTRIES = listOf("BR", "PT", "AR")
        internal val EAST_ASIA_COUNTRIES = listOf("VN", "ID")
        internal val ARABIC_COUNTRIES =
            listOf(
                "EG",
                "AE",
                "DZ",
                "BH",
                "TD",
                "KM",
                "DJ",
                "ER",
                "IQ",
                "JO",
                "KW",
                "LB",
                "LY",
                "MA",
                "OM",
                "PS",
                "TN",
                "YE"
            )

        // Comparisons are case-sensitive, so lowercase "in" does not count as India.
        @JvmStatic
        fun isCountryIndia(countryIsoCode: String): Boolean = "IN" == countryIsoCode

        fun isCountryUsa(countryIsoCode: String): Boolean = "US" == countryIsoCode

        fun isCountryFrance(countryIsoCode: String): Boolean = "FR" == countryIsoCode

        @JvmStatic
        fun isCountryInSouthAsia(countryCode: String): Boolean {
            return SOUTH_ASIA_COUNTRIES.contains(countryCode)
        }
    }
}
