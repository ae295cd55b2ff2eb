package com.lanrotro.plantix.pesticide_ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Holds resource ids only; resolve them against a Context when displaying.
 */
data class ToxicityPresenter(
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int,
)
