/*
 * Pairs a rank's display name string resource with its badge drawable resource.
 */
package com.lanrotro.plantix.forum

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CommunityUserRankPresenter(
    @StringRes
    val nameRes: Int,
    @DrawableRes
    val iconRes: Int
)
