package com.lanrotro.plantix.profit_calculator.model

import androidx.annotation.DrawableRes
import com.lanrotro.plantix.profit_calculator.R

/**
 * Where a row stands in its group of rows; the group draws one rounded card.
 */
enum class ItemRelativePosition(@DrawableRes val backgroundRes: Int) {
    TOP(R.drawable.profit_calc_top_item_background),
    MIDDLE(R.drawable.profit_calc_middle_item_background),
    BOTTOM(R.drawable.profit_calc_bottom_item_background),
    SINGLE(R.drawable.profit_calc_single_item_background);

    companion object {
        fun of(index: Int, size: Int): ItemRelativePosition = when {
            size == 1 -> SINGLE
            index == 0 -> TOP
            index == size - 1 -> BOTTOM
            else -> MIDDLE
        }
    }
}
