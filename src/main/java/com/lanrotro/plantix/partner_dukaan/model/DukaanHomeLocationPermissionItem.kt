/*
 * Represents a location-permission entry of the Dukaan home list, keyed only on whether the
 * permission is permanently denied, which drives equals, hashCode and the content check.
 */
package com.lanrotro.plantix.partner_dukaan.model

internal class DukaanHomeLocationPermissionItem(val isPermissionPermanentDenied: Boolean) :
        DukaanHomeItem {
    /**
     * Every instance is the same entry, so a flip of the denial flag shows up as a content change
     * rather than as a new entry.
     */
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeLocationPermissionItem
    }

    /**
     * For example, old false and new true: isSameItem gives true but this gives false.
     */
    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeLocationPermissionItem
                && otherItem.isPermissionPermanentDenied == isPermissionPermanentDenied
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DukaanHomeLocationPermissionItem) return false

        return isPermissionPermanentDenied == other.isPermissionPermanentDenied
    }

    override fun hashCode(): Int {
        return isPermissionPermanentDenied.hashCode()
    }

    override fun toString(): String {
        return "DukaanHomeLocationPermissionItem(isPermissionPermanentDenied=$isPermissionPermanentDenied)"
    }
}
