/*
 * Holds the string resource id of a labor intensity name.
 */
package com.lanrotro.plantix.crop_information

import androidx.annotation.StringRes

data class CropLaborIntensityPresenter(@StringRes val nameRes: Int)
