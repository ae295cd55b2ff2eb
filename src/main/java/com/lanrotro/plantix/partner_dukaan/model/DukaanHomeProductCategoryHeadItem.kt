/*
 * Heads one product category in the Dukaan home list, optionally with a view-all button. The
 * category decides which entry it is, the button flag decides whether its content changed, and
 * equals and hashCode use both fields.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory

internal class DukaanHomeProductCategoryHeadItem(
    val category: DukaanProductCategory,
    val showViewAllButton: Boolean
) : DukaanHomeItem {
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductCategoryHeadItem
                && otherItem.category == category
    }

    /**
     * Category is left to isSameItem; here two heads of different categories with the same flag
     * still compare equal in content.
     */
    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductCategoryHeadItem
                && otherItem.showViewAllButton == showViewAllButton
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }

    override fun toString(): String {
        return "DukaanHomeProductCategoryHeadItem(category=$category, showViewAllButton=$showViewAllButton)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DukaanHomeProductCategoryHeadItem) return false

        if (category != other.category) return false
        if (showViewAllButton != other.showViewAllButton) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        // Standard 31-based mix; the Boolean hashes to 1231 for true and 1237 for false.
        result = 31 * result + showViewAllButton.hashCode()
        return result
    }


}
