package com.lanrotro.plantix.pesticides.ui

import android.os.Parcelable

/**
 * What the user enters for the dosage calculation: an area, a dilution volume or a seed weight.
 */
sealed interface ProductDosageInputParams : Parcelable {

    sealed interface WithPumpSize : ProductDosageInputParams {
        val pumpSize: Int?
    }
}
