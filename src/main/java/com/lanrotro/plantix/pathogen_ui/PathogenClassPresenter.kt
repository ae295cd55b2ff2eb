package com.lanrotro.plantix.pathogen_ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The title and icon shown for a pathogen class.
 */
data class PathogenClassPresenter(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
)
