package com.lanrotro.plantix.domain.dukaan

/**
 * A shop with its distance from the user, in kilometres rounded to one decimal; null when the
 * shop has no location.
 */
data class DukaanShopAndDistance(
    val shop: DukaanShop,
    val distanceInKm: Double?,
)
