package com.lanrotro.plantix.pesticide_ui

import androidx.annotation.StringRes

/**
 * Holds only the name resource of a product type, resolved against a Context before display.
 */
data class PlantProtectionTypePresenter(
    @StringRes val nameRes: Int,
)
