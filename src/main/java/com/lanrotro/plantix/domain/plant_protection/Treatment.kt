package com.lanrotro.plantix.domain.plant_protection

/**
 * How a plant protection product is used against a pathogen on a crop: the dosage (per
 * [dosageUnit]), the water it is diluted in, how often it is applied and the days to wait before
 * harvest.
 */
data class Treatment(
    val id: String,
    val applicationMethod: ApplicationMethod,
    val dosageMin: Double,
    val dosageMax: Double,
    val dosageUnit: DosageUnit,
    val dilutionMin: Double,
    val dilutionMax: Double,
    val treatmentsMin: Int,
    val treatmentsMax: Int,
    val intervalDaysMin: Int,
    val intervalDaysMax: Int,
    val preHarvestIntervalDays: Int?,
) {

    /**
     * What the dosage is given per: a hectare, the dilution water (per litre) or a kilogram of
     * seed, in millilitres or grams.
     */
    enum class DosageUnit(val key: String) {
        ML_PER_HECTARE("ml_per_ha"),
        GRAM_PER_HECTARE("g_per_ha"),
        ML_PER_DILUTION("ml_per_dilution"),
        GRAM_PER_DILUTION("g_per_dilution"),
        ML_PER_KG_SEED("ml_per_kg_seed"),
        GRAM_PER_KG_SEED("g_per_kg_seed");

        companion object {
            /** The unit with this wire key, null for an unknown key. */
            fun byKey(key: String?): DosageUnit? = values().firstOrNull { it.key == key }
        }
    }
}
