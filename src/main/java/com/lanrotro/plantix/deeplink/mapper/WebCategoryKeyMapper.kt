/*
 * Translates a shop category name from a web link into the app's upper-case category key, or null
 * when the name is not known.
 */
package com.lanrotro.plantix.deeplink.mapper

object WebCategoryKeyMapper {
    internal fun map(webCategory: String): String? {
        // Matching ignores case: "Seeds" is lowercased to "seeds" and yields SEED.
        return when (webCategory.lowercase()) {
            "seeds" -> "SEED"
            "fertilizers" -> "FERTILIZER"
            "herbicides" -> "HERBICIDE"
            "pesticides" -> "PESTICIDE"
            "pgr" -> "PGR"
            "equipments" -> "EQUIPMENT"
            "miscellaneous" -> "OTHER"
            else -> null
        }
    }
}
