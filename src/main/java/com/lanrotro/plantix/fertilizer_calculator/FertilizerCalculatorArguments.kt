/*
 * Carries the optional crop into the calculator, parcelled into the launching intent.
 */
package com.lanrotro.plantix.fertilizer_calculator

import android.os.Parcelable
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.parcelize.Parcelize

@Parcelize
data class FertilizerCalculatorArguments(val crop: Crop? = null) : Parcelable
