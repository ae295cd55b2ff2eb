package com.lanrotro.plantix.domain.dukaan

/**
 * Services a shop offers besides selling.
 */
enum class ShopServiceOffer {
    DISCOUNT,
    DELIVERY,
}
