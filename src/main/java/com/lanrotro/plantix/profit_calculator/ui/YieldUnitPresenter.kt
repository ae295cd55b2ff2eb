package com.lanrotro.plantix.profit_calculator.ui

import androidx.annotation.StringRes

/**
 * String resources of a yield unit: its name, its short name and the "price per unit" hint.
 */
data class YieldUnitPresenter(
    @StringRes val title: Int,
    @StringRes val shortTitle: Int,
    @StringRes val pricePerUnitHint: Int,
)
