package com.lanrotro.plantix.domain.plant_protection

/**
 * The products advised against a pathogen on a crop: shop products, plant protection products,
 * or none.
 */
sealed interface DiseaseAdvice {

    data class DukaanProducts(val products: List<DukaanProductAdvice>) : DiseaseAdvice

    data class PlantProtectionProducts(val products: List<PlantProtectionProduct>) : DiseaseAdvice

    object NotAvailable : DiseaseAdvice
}
