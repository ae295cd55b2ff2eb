/*
 * Arguments for a shop's product category screen, passing the shop id and category together as one
 * parcelable object.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopProductCategoryArguments(
    val shopId: Int,
    val category: DukaanProductCategory
) : DukaanArguments(R.id.dukaanShopProductCategoryFragment) {

    companion object;

    /**
     * Stored whole under a single bundle key rather than as separate entries.
     */
    override fun getDestinationArguments(): Bundle = bundleOf(
        "shopProductCategoryArguments" to this,
    )
}
