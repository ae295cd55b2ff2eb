package com.lanrotro.plantix.community.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A label of the post list's filter head: an active crop filter or the sorting.
 */
data class FilterItem @JvmOverloads constructor(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int? = null,
)
