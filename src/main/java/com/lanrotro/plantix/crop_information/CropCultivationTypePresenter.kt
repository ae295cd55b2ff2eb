/*
 * Pairs the string resource of a cultivation type's name with its icon drawable.
 */
package com.lanrotro.plantix.crop_information

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CropCultivationTypePresenter(
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int,
)
