/*
 * Maps each crop labor intensity level to a presenter that carries only the label for that level.
 */
package com.lanrotro.plantix.crop_information

import com.lanrotro.plantix.domain.crop.CropLaborIntensity
import com.lanrotro.plantix.res.R

object CropLaborIntensityPresentation {

    @JvmStatic
    fun get(
        laborIntensity: CropLaborIntensity,
    ): CropLaborIntensityPresenter {
        // The when covers all three levels without an else branch, so a new enum constant must be
        // mapped here before the code compiles.
        return when (laborIntensity) {
            CropLaborIntensity.LOW -> CropLaborIntensityPresenter(
                R.string.intensity_low,
            )

            CropLaborIntensity.INTERMEDIATE -> CropLaborIntensityPresenter(
                R.string.intensity_intermediate,
            )

            CropLaborIntensity.HIGH -> CropLaborIntensityPresenter(
                R.string.intensity_high,
            )
        }
    }
}
