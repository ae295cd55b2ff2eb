package com.lanrotro.plantix.crop_advisory

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The resources a category is drawn with; title is the title string.
 */
data class EventCategoryPresenter(
    @ColorRes val color: Int,
    @ColorRes val bgColor: Int,
    @StringRes val titleResId: Int,
    @DrawableRes val illustrationResId: Int,
    @DrawableRes val iconResId: Int,
) {
    @get:StringRes
    val title: Int get() = titleResId
}
