/*
 * Arguments for the shop product details destination, carrying the shop id, product id and source
 * string as one parcelable value.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopProductDetailsArguments(
    val shopId: Int,
    val productId: String,
    val source: String,
) : DukaanArguments(R.id.dukaanShopProductDetailsFragment) {

    override fun getDestinationArguments(): Bundle = bundleOf(
        "shopProductDetailsArguments" to this,
    )

    companion object;
}
