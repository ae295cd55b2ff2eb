package com.lanrotro.plantix.domain.dukaan

/**
 * A product and the ids of the shops nearby that sell it.
 */
interface DukaanProductSoldNearby {
    val product: DukaanProduct
    val soldByShops: Set<Int>
}
