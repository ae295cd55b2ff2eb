/*
 * Shop arguments that open the products screen for one shop.
 */
package com.lanrotro.plantix.partner_dukaan

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopProductsArguments(private val _shopId: Int) : ShopArguments(_shopId, DukaanShopScreen.PRODUCTS)
