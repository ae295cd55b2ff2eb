/*
 * Stands for a product category with nothing to show in the Dukaan home list. The category
 * identifies the entry, and equals and hashCode use it alone.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory

internal class DukaanHomeProductEmptyCategoryItem(val category: DukaanProductCategory) :
    DukaanHomeItem {
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductEmptyCategoryItem && otherItem.category == category
    }

    /**
     * The item holds no other data, so any two empty-category items pass this check, including two
     * with different categories.
     */
    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductEmptyCategoryItem
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }

    override fun toString(): String {
        return "DukaanHomeProductEmptyCategoryItem(category=$category)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DukaanHomeProductEmptyCategoryItem) return false

        return category == other.category
    }

    override fun hashCode(): Int {
        return category.hashCode()
    }
}
