/*
 * Maps each crop cultivation type to a presenter holding its label string and illustration
 * drawable, for display on crop information screens.
 */
package com.lanrotro.plantix.crop_information

import com.lanrotro.plantix.domain.crop.CropCultivationType
import com.lanrotro.plantix.res.R

object CropCultivationTypePresentation {

    @JvmStatic
    fun get(
        cultivationType: CropCultivationType
    ): CropCultivationTypePresenter {
        // The when has no else branch, so adding a constant to CropCultivationType stops
        // compilation until a mapping is added here.
        return when (cultivationType) {
            CropCultivationType.TRANSPLANTED -> CropCultivationTypePresenter(
                R.string.cultivation_type_transplanted,
                com.lanrotro.plantix.crop_information.R.drawable.vec_transplanted
            )

            CropCultivationType.DIRECT_SEEDING -> CropCultivationTypePresenter(
                R.string.cultivation_type_direct_seeding,
                com.lanrotro.plantix.crop_information.R.drawable.vec_direct_seedling
            )
        }
    }
}
