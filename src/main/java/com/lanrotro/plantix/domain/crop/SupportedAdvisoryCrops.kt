/*
 * Lists the crops that advisory features accept: contains returns true only for the enum values
 * named here and false for every other crop.
 */
package com.lanrotro.plantix.domain.crop

object SupportedAdvisoryCrops {

    /**
     * This lets Java callers invoke it as a static method.
     */
    @JvmStatic
    fun contains(crop: Crop) = when (crop) {
        Crop.TOMATO,
        Crop.SOYBEAN,
        Crop.CORN,
        Crop.RICE,
        Crop.COTTON,
        Crop.PEPPER,
        Crop.WHEAT,
        Crop.EGGPLANT,
        Crop.GRAM,
        Crop.SORGHUM,
        Crop.POTATO,
        Crop.BEAN,
        Crop.CHICKPEA,
        Crop.CUCUMBER,
        Crop.SUGARCANE,
        Crop.MELON,
        Crop.ONION,
        Crop.PEANUT,
        Crop.OKRA, -> true
        else -> false
    }
}
