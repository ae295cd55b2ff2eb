package com.lanrotro.plantix.dukaan_ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Name, icon and icon background resources shown for one product category.
 */
data class DukaanProductCategoryPresenter(
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconBackgroundRes: Int,
)
