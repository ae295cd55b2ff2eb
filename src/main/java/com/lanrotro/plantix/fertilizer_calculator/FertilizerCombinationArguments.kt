package com.lanrotro.plantix.fertilizer_calculator

import android.os.Parcelable
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.parcelize.Parcelize

/**
 * The mix the user opened from the calculator's results, with the plot it was calculated for.
 */
@Parcelize
data class FertilizerCombinationArguments(
    val crop: Crop,
    val schemeId: Int,
    val plotSizeHa: Double,
    val showProducts: Boolean,
) : Parcelable
