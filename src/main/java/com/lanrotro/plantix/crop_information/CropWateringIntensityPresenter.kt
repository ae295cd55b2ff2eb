/*
 * Holds the string resource id of a watering intensity name.
 */
package com.lanrotro.plantix.crop_information

import androidx.annotation.StringRes

data class CropWateringIntensityPresenter(@StringRes val nameRes: Int)
