/*
 * Variant picker row: any instance is treated as the same item, and its content differs only when
 * selectedVariant changes, so a new variants set with the same selection does not rebind the row.
 */
package com.lanrotro.plantix.partner_dukaan.model

data class DukaanProductVariantSelectionItem(
    val variants: Set<String>,
    var selectedVariant: String?,
) : DukaanProductItem {

    override fun isSameItem(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductVariantSelectionItem
    }

    override fun isSameContent(otherItem: DukaanProductItem): Boolean {
        return otherItem is DukaanProductVariantSelectionItem && otherItem.selectedVariant == selectedVariant
    }
}
