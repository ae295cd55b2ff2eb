package com.lanrotro.plantix.domain.fertilizer

/**
 * Nitrogen, phosphorus and potassium amounts a crop needs (kg per hectare); all zero means none
 * entered.
 */
interface NpkCombination {
    val nitrogenValue: Int
    val phosphorusValue: Int
    val potassiumValue: Int

    fun isEmpty(): Boolean = nitrogenValue == 0 && phosphorusValue == 0 && potassiumValue == 0
}
