package com.lanrotro.plantix.domain.weather

/**
 * A farming activity the weather forecast says whether it is good to do; key is the server's.
 */
enum class WeatherFarmingActivityType(val key: String) {
    CHEMICAL_PLANT_PROTECTION("chemical_plant_protection"),
    FERTILIZATION_CONVENTIONAL("fertilization_conventional"),
    WEEDING("weeding");

    companion object {
        /** The type with this key, null for an unknown key. */
        @JvmStatic
        fun getByKey(key: String): WeatherFarmingActivityType? = entries.firstOrNull { it.key == key }
    }
}
