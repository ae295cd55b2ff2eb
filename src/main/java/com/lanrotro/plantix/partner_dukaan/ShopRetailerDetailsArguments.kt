/*
 * Shop arguments that open the retailer details screen for one shop.
 */
package com.lanrotro.plantix.partner_dukaan

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopRetailerDetailsArguments(private val _shopId: Int) : ShopArguments(_shopId, DukaanShopScreen.DETAILS)
