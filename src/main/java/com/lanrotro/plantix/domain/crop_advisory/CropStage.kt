package com.lanrotro.plantix.domain.crop_advisory

/**
 * The stages of a crop in the order they follow one another; key is the stage name the server uses.
 */
enum class CropStage(val key: String) {
    PRE_SEEDLING(key = "pre_seedling"),
    SEEDLING(key = "seedling"),
    VEGETATIVE(key = "vegetative"),
    FLOWERING(key = "flowering"),
    FRUITING(key = "fruiting"),
    HARVESTING(key = "harvesting");

    companion object {
        private val map: Map<String, CropStage> = values().associateBy(CropStage::key)

        @JvmField
        val cropStageComparator: Comparator<CropStage> = compareBy { it.ordinal }

        @JvmStatic
        fun contains(key: String): Boolean = key in map

        @JvmStatic
        fun fromKey(key: String): CropStage = map[key] ?: throw IllegalArgumentException("Unknown key '$key'.")
    }
}
