package com.lanrotro.plantix.crop_ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Resource ids of a crop's name, icon and colours (primary, a medium and a light shade).
 */
data class CropPresenter(
    @StringRes val nameRes: Int,
    @DrawableRes val drawableRes: Int,
    @ColorRes val primaryColor: Int,
    @ColorRes val secondaryColor: Int,
    @ColorRes val secondaryLightColor: Int,
)
