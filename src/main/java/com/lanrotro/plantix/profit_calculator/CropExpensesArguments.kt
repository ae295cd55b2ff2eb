package com.lanrotro.plantix.profit_calculator

import android.os.Parcelable
import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the crop expenses screens: the crop whose expenses are shown.
 */
@Parcelize
data class CropExpensesArguments(val crop: Crop) : Parcelable
