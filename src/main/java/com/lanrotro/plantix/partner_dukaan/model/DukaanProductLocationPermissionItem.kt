package com.lanrotro.plantix.partner_dukaan.model

/** Asks for the location permission in the nearby shops section. */
data class DukaanProductLocationPermissionItem(val isPermissionPermanentDenied: Boolean) : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem is DukaanProductLocationPermissionItem

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem == this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}
