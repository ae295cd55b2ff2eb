package com.lanrotro.plantix.pesticides.model

/**
 * Tells the user to apply only in stable weather; follows methods that depend on it.
 */
object PesticideDetailsWeatherInstructionItem : PesticideDetailsItem {
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean = otherItem is PesticideDetailsWeatherInstructionItem

    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean = otherItem is PesticideDetailsWeatherInstructionItem

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? = null
}
