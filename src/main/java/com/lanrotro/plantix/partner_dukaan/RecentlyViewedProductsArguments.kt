/*
 * Parcelable singleton naming the recently viewed products destination; it carries no data of its
 * own.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

@Parcelize
data object RecentlyViewedProductsArguments : DukaanArguments(R.id.dukaanProductRecentlyViewedFragment) {

    override fun getDestinationArguments(): Bundle = bundleOf()

}
