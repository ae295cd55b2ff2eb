package com.lanrotro.plantix.partner_dukaan

import androidx.fragment.app.Fragment

/** The pages of a retailer's shop screen, in the order the tabs show them. */
enum class DukaanShopScreen(val createFragment: () -> Fragment) {
    PRODUCTS(DukaanShopProductsFragmentFactory),
    DETAILS(DukaanShopRetailerDetailsFragmentFactory),
}
