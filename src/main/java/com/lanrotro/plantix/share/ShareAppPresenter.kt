/*
 * Holds the drawable and string resource ids for one displayed item.
 */
package com.lanrotro.plantix.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ShareAppPresenter(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
)
