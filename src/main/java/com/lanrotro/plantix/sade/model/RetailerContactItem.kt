/*
 * Wraps one Retailer as a list row of type 0, with a shop-front display flag.
 */
package com.lanrotro.plantix.sade.model

import com.lanrotro.plantix.domain.Retailer

data class RetailerContactItem(
    val retailer: Retailer,
    val showRetailerShopFront: Boolean
) : RetailerItem {
    override val type = 0
}
