package com.lanrotro.plantix.domain.fertilizer

/**
 * The fertilizers the calculation names, by their id, with the NPK grade the shop is asked for.
 */
enum class FertilizerNpkCombination(
    val fertilizerId: String,
    override val nitrogenValue: Int,
    override val phosphorusValue: Int,
    override val potassiumValue: Int,
) : NpkCombination {
    UREA("urea", 46, 0, 0),
    DAP("dap", 18, 46, 0),
    MOP("mop", 0, 0, 60),
    SSP("ssp", 0, 16, 0),
    NPK_10_26_26("npk_10_26_26", 10, 26, 26),
    NPK_12_32_16("npk_12_32_16", 12, 32, 16),
    NPK_19_19_19("npk_19_19_19", 19, 19, 19);

    companion object {
        fun findNpkCombination(fertilizerId: String): FertilizerNpkCombination? =
            entries.firstOrNull { it.fertilizerId == fertilizerId }
    }
}
