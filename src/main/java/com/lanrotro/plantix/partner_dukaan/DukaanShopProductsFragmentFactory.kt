/*
 * Creates a new DukaanShopProductsFragment on each invoke, as a () -> Fragment.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.fragment.app.Fragment

internal object DukaanShopProductsFragmentFactory : Function0<Fragment> {
    override fun invoke() = DukaanShopProductsFragment()
}
