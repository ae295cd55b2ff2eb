package com.lanrotro.plantix.partner_dukaan.model

/** Head of the crops and pathogens a plant protection product targets. */
object DukaanProductPlantProtectionCropTargetHeadItem : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem === this

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem === this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}
