/*
 * Maps each yield unit to its string resource ids for the full name, the short name and the
 * price-per-unit hint.
 */
package com.lanrotro.plantix.profit_calculator.ui

import com.lanrotro.plantix.domain.profit_calculator.YieldUnit
import com.lanrotro.plantix.res.R

internal object YieldUnitPresentation {
    /**
     * Builds a new YieldUnitPresenter on each call. The when has no else branch, so adding a
     * YieldUnit constant means adding a branch here before the code compiles.
     */
    fun get(unit: YieldUnit): YieldUnitPresenter = when (unit) {
        YieldUnit.KILOGRAM -> YieldUnitPresenter(
            title = R.string.unit_kilogram,
            shortTitle = R.string.unit_short_kilogram,
            pricePerUnitHint = R.string.price_per_kilogram
        )

        YieldUnit.QUINTAL -> YieldUnitPresenter(
            title = R.string.unit_quintal,
            shortTitle = R.string.unit_short_quintal,
            pricePerUnitHint = R.string.price_per_quintal,
        )

        YieldUnit.TONNE -> YieldUnitPresenter(
            title = R.string.unit_tonne,
            shortTitle = R.string.unit_short_tonne,
            pricePerUnitHint = R.string.price_per_tonne,
        )

        YieldUnit.DOZEN -> YieldUnitPresenter(
            title = R.string.unit_dozen,
            shortTitle = R.string.unit_short_dozen,
            pricePerUnitHint = R.string.price_per_dozen,
        )

        YieldUnit.BALE -> YieldUnitPresenter(
            title = R.string.unit_bale,
            shortTitle = R.string.unit_short_bale,
            pricePerUnitHint = R.string.price_per_bale,
        )

        YieldUnit.OTHER -> YieldUnitPresenter(
            title = R.string.unit_other,
            shortTitle = R.string.unit_short_other,
            pricePerUnitHint = R.string.price_per_other,
        )
    }
}
