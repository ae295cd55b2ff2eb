/*
 * Groups the string, drawable and colour resource ids used to display one toxicity entry.
 */
package com.lanrotro.plantix.pesticides

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PesticideToxicityPresenter(
        @StringRes val nameRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val colorRes: Int
)
