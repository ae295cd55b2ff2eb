/*
 * Creates a new DukaanShopRetailerDetailsFragment on each invoke, as a () -> Fragment.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.fragment.app.Fragment

object DukaanShopRetailerDetailsFragmentFactory : () -> Fragment {
    override fun invoke() = DukaanShopRetailerDetailsFragment()
}
