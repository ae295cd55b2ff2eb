/*
 * Navigation arguments for the product category screen; they hold the category and place
 * themselves into the destination bundle under one key.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductCategoryArguments(
    val category: DukaanProductCategory,
) : DukaanArguments(R.id.dukaanProductCategoryFragment) {

    override fun getDestinationArguments(): Bundle = bundleOf(
        "productCategoryArguments" to this,
    )
}
