/*
 * Maps each PlantProtectionProduct.Type to a presenter that holds its display-name string
 * resource. The when is an expression with no else branch, so it must cover every Type, and a new
 * Type won't compile until a branch is added. Each call returns a new presenter, and unlike
 * application methods no icon is carried.
 */
package com.lanrotro.plantix.pesticide_ui

import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.res.R

object PlantProtectionTypePresentation {

    fun get(type: PlantProtectionProduct.Type) = when (type) {
        PlantProtectionProduct.Type.INSECTICIDE -> PlantProtectionTypePresenter(
            nameRes = R.string.pesticide_insecticide,
        )

        PlantProtectionProduct.Type.BACTERICIDE -> PlantProtectionTypePresenter(
            nameRes = R.string.pesticide_bactericide,
        )

        PlantProtectionProduct.Type.FUNGICIDE -> PlantProtectionTypePresenter(
            nameRes = R.string.pesticide_fungicide,
        )

        PlantProtectionProduct.Type.HERBICIDE -> PlantProtectionTypePresenter(
            nameRes = R.string.pesticide_herbicide,
        )

        PlantProtectionProduct.Type.MITICIDE -> PlantProtectionTypePresenter(
            nameRes = R.string.pesticide_miticide,
        )

        PlantProtectionProduct.Type.NEMATICIDE -> PlantProtectionTypePresenter(
            nameRes = R.string.pesticide_nematicide,
        )

        // OTHER has an explicit generic label of its own, not a catch-all branch, so unknown-type
        // handling stays tied to this enum value.
        PlantProtectionProduct.Type.OTHER -> PlantProtectionTypePresenter(
            nameRes = R.string.pesticide_other,
        )
    }
}
