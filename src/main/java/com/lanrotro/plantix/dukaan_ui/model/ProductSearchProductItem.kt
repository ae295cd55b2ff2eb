/*
 * A product row of the search list that also records its section. It converts to the
 * ProductDialogSearchItem the dialog hands back by copying fields one to one.
 */
package com.lanrotro.plantix.dukaan_ui.model

import android.net.Uri
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.dukaan_ui.DialogSearchSectionType
import com.lanrotro.plantix.dukaan_ui.ProductDialogSearchItem

/** A product row of the search dialog and the section it is listed in. */
data class ProductSearchProductItem(
    val productId: String,
    val productImage: Uri?,
    val productName: String,
    val productCompany: String,
    val productCategory: DukaanProductCategory,
    val compoundName: String?,
    val plantProtectionProductId: String?,
    val searchSectionType: DialogSearchSectionType,
) : ProductSearchItem {
    /**
     * The section type is part of identity, so the same product listed in two sections counts as
     * two separate rows.
     */
    override fun isSameItem(otherItem: ProductSearchItem) =
        otherItem is ProductSearchProductItem && otherItem.productId == productId && otherItem.searchSectionType == searchSectionType

    /**
     * Data class equality compares all eight properties, so any changed field makes the row
     * rebind.
     */
    override fun isSameContent(otherItem: ProductSearchItem) = otherItem == this

    /** The product as the dialog hands it back to its caller. */
    fun toDialogSearchItem() = ProductDialogSearchItem(
        productId = productId,
        productCompany = productCompany,
        productThumbnailUri = productImage,
        productName = productName,
        productCategory = productCategory,
        productCompoundName = compoundName,
        plantProtectionProductId = plantProtectionProductId,
    )
}
