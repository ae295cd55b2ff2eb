/*
 * Groups the shops and prices for one quantity variant, along with that variant's lowest price.
 */
package com.lanrotro.plantix.domain.dukaan

interface DukaanShopProductOffers {
    val quantity: String
    val shopsAndPrices: List<DukaanShopAndPriceData>
    val lowestVariantPrice: Double
}
