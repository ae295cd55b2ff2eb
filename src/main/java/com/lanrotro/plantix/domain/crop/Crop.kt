/*
 * Converts stored crop key strings to enum entries and flags tree crops. The companion builds map
 * once from every entry's key. fromKey looks up one key and throws IllegalArgumentException when
 * the key is unknown. fromKeys applies fromKey to each key of a collection. contains checks
 * membership without throwing, so callers can test a key before calling fromKey. isTree tests the
 * entry against the fixed TREES set.
 */
package com.lanrotro.plantix.domain.crop

enum class Crop(val key: String) {
    ALMOND(key = "ALMOND"),
    APPLE(key = "APPLE"),
    APRICOT(key = "APRICOT"),
    BANANA(key = "BANANA"),
    BARLEY(key = "BARLEY"),
    BITTER_GOURD(key = "BITTER_GOURD"),
    BEAN(key = "BEAN"),
    CABBAGE(key = "CABBAGE"),
    CANOLA(key = "CANOLA"),
    CARROT(key = "CARROT"),
    CAULIFLOWER(key = "CAULIFLOWER"),
    CHERRY(key = "CHERRY"),
    CHICKPEA(key = "CHICKPEA"),
    CITRUS(key = "CITRUS"),
    COTTON(key = "COTTON"),
    /**
     * CORN's key is "MAIZE" and PIGEON_PEA's is "PIGEONPEA", so keys differ from enum names.
     */
    CORN(key = "MAIZE"),
    CUCUMBER(key = "CUCUMBER"),
    CURRANT(key = "CURRANT"),
    EGGPLANT(key = "EGGPLANT"),
    GARLIC(key = "GARLIC"),
    GINGER(key = "GINGER"),
    GRAM(key = "GRAM"),
    GRAPE(key = "GRAPE"),
    LENTIL(key = "LENTIL"),
    LETTUCE(key = "LETTUCE"),
    MANGO(key = "MANGO"),
    MANIOC(key = "MANIOC"),
    MELON(key = "MELON"),
    MILLET(key = "MILLET"),
    ONION(key = "ONION"),
    PAPAYA(key = "PAPAYA"),
    PEACH(key = "PEACH"),
    PEA(key = "PEA"),
    PEANUT(key = "PEANUT"),
    PEAR(key = "PEAR"),
    PEPPER(key = "PEPPER"),
    PIGEON_PEA(key = "PIGEONPEA"),
    PLUM(key = "PLUM"),
    POMEGRANATE(key = "POMEGRANATE"),
    POTATO(key = "POTATO"),
    PUMPKIN(key = "PUMPKIN"),
    RASPBERRY(key = "RASPBERRY"),
    RICE(key = "RICE"),
    RYE(key = "RYE"),
    SORGHUM(key = "SORGHUM"),
    SOYBEAN(key = "SOYBEAN"),
    STRAWBERRY(key = "STRAWBERRY"),
    SUGARCANE(key = "SUGARCANE"),
    TOMATO(key = "TOMATO"),
    TURMERIC(key = "TURMERIC"),
    WHEAT(key = "WHEAT"),
    ZUCCHINI(key = "ZUCCHINI"),
    ADDITIONAL(key = "ADDITIONAL"),
    ORNAMENTAL(key = "ORNAMENTAL"),
    OLIVE(key = "OLIVE"),
    OKRA(key = "OKRA");

    /**
     * Tree crops: their plot size is counted in trees rather than in area.
     */
    fun isTree(): Boolean = this in TREES

    companion object {
        /**
         * Any crop not listed here counts as a non-tree. For example, BANANA.isTree() returns
         * false.
         */
        private val TREES = setOf(ALMOND, APPLE, APRICOT, CHERRY, CITRUS, MANGO, OLIVE, PEACH, PEAR, PLUM, POMEGRANATE)

        /**
         * Keys must stay unique: associateBy keeps the last entry, which would make an earlier
         * crop unreachable.
         */
        val map: Map<String, Crop> = values().associateBy(Crop::key)

        /**
         * The result keeps the input's order and duplicates, so ["RICE", "RICE"] gives [RICE,
         * RICE]. A single unknown key makes the whole call throw, and no partial list is returned.
         */
        @JvmStatic
        fun fromKeys(keys: Collection<String>) = keys.map(this::fromKey)

        /**
         * The parameter accepts null. Null is never a key in map, so contains(null) returns false
         * instead of failing.
         */
        @JvmStatic
        fun contains(key: String?): Boolean = key in map

        /**
         * Keys match exactly and case-sensitively. "MAIZE" gives CORN, while "maize" or "CORN"
         * throws.
         */
        @JvmStatic
        fun fromKey(key: String): Crop = map[key]
            ?: throw IllegalArgumentException("Unknown key '$key'.")
    }
}
