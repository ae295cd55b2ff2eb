package com.lanrotro.plantix.domain.plant_protection

import com.lanrotro.plantix.domain.dukaan.DukaanProduct

/**
 * A shop product advised against a pathogen, with its plant protection product and the shops
 * nearby that sell it.
 */
interface DukaanProductAdvice {
    val product: DukaanProduct
    val plantProtectionProduct: PlantProtectionProduct
    val soldByShops: Set<Int>
}
