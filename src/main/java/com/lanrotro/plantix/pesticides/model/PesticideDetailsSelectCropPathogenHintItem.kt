package com.lanrotro.plantix.pesticides.model

/**
 * Asks the user to choose a crop and a pathogen; shown while either is missing.
 */
object PesticideDetailsSelectCropPathogenHintItem : PesticideDetailsItem {
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean = otherItem is PesticideDetailsSelectCropPathogenHintItem

    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean = otherItem is PesticideDetailsSelectCropPathogenHintItem

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? = null
}
