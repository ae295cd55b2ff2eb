/*
 * Maps each crop watering intensity level to a presenter holding its label, reusing the same low,
 * intermediate and high strings as the labor intensity mapping.
 */
package com.lanrotro.plantix.crop_information

import com.lanrotro.plantix.domain.crop.CropWateringIntensity
import com.lanrotro.plantix.res.R

object CropWateringIntensityPresentation {
    @JvmStatic
    fun get(
        wateringIntensity: CropWateringIntensity,
    ): CropWateringIntensityPresenter {
        // There is no else branch, so a new watering level fails compilation until it is mapped
        // here.
        return when (wateringIntensity) {
            CropWateringIntensity.LOW -> CropWateringIntensityPresenter(
                R.string.intensity_low,
            )

            CropWateringIntensity.INTERMEDIATE -> CropWateringIntensityPresenter(
                R.string.intensity_intermediate,
            )

            CropWateringIntensity.HIGH -> CropWateringIntensityPresenter(
                R.string.intensity_high,
            )
        }
    }
}
