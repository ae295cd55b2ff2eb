/*
 * Describes a product, its shop offers per variant, and one lowest product price.
 */
package com.lanrotro.plantix.domain.dukaan

interface DukaanProductOffers {
    val product: DukaanProduct
    val shopVariantOffers: List<DukaanShopProductOffers>
    val lowestProductPrice: Double
}
