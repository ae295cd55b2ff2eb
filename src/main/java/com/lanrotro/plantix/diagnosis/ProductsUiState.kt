package com.lanrotro.plantix.diagnosis

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.plant_protection.DukaanProductAdvice

/**
 * Which kind of treatment products the overview shows; the survey and the dosage calculator
 * follow it.
 */
sealed class ProductsUiState {

    /**
     * Shop products: [shownProductsInUi] are those in the row, [allProducts] every recommended one.
     */
    data class DukaanProducts(
        val crop: Crop,
        val pathogen: Pathogen,
        val diseaseAdvices: List<DukaanProductAdvice>,
        val shownProductsInUi: List<DukaanProduct>,
        val allProducts: List<DukaanProduct>,
    ) : ProductsUiState()

    object PlantProtectionProducts : ProductsUiState()

    object NoProducts : ProductsUiState()
}
