/*
 * Holds the resource ids for one event category's appearance; the annotations let lint check each
 * id's resource type.
 */
package com.lanrotro.plantix.crop_calendar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EventCategoryPresenter(
    @ColorRes val color: Int,
    @ColorRes val backgroundColor: Int,
    @StringRes val title: Int,
    @DrawableRes val illustration: Int,
    @DrawableRes val listIllustration: Int,
)
