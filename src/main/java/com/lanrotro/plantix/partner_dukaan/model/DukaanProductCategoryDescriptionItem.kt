/*
 * Diff checks for the head row of a category list: any two such rows count as the same row, and
 * content changes only when the wrapped category differs.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory

/** The head of a category list, describing the category. */
data class DukaanProductCategoryDescriptionItem(val category: DukaanProductCategory) : DukaanProductCategoryItem {
    override fun isSameItem(otherItem: DukaanProductCategoryItem) = otherItem is DukaanProductCategoryDescriptionItem

    override fun isSameContent(otherItem: DukaanProductCategoryItem) = otherItem == this

    override fun generatePayloadFor(differentItem: DukaanProductCategoryItem): Collection<Int>? = null
}
