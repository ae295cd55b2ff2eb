/*
 * Holds the drawable and string resource ids that display one shop service offer.
 */
package com.lanrotro.plantix.dukaan_ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ShopServiceOfferPresenter(
    @DrawableRes val iconRes: Int,
    @StringRes val descriptionRes: Int
)
