/*
 * Holds the resources and label strings that style one graph bar: its icon, normal and selected
 * bar colors, and a label title, text and text color.
 */
package com.lanrotro.plantix.profit_calculator.ui

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class GraphBarPresentation(
    @DrawableRes val iconRes: Int,
    @ColorRes val barColorRes: Int,
    @ColorRes val selectedBarColorRes: Int,
    val labelTitle: String,
    val labelText: String,
    @ColorInt val labelTextColor: Int,
)
