/*
 * Describes one shop's offer: the product, a quantity as text, and a price.
 */
package com.lanrotro.plantix.domain.dukaan

interface DukaanShopProductOffer {
    val shopId: Int
    val productId: String
    val quantity: String
    val price: Double
}
