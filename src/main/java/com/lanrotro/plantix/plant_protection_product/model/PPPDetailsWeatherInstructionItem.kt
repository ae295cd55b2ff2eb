/*
 * Stateless singleton entry for the weather instruction in the details list; it matches only
 * itself, its content never differs from itself, and it gives no change payload.
 */
package com.lanrotro.plantix.plant_protection_product.model

internal object PPPDetailsWeatherInstructionItem : PPPDetailsItem {
    override fun isSameItem(otherItem: PPPDetailsItem): Boolean {
        // There is only one
        return otherItem is PPPDetailsWeatherInstructionItem
    }

    override fun isSameContent(otherItem: PPPDetailsItem): Boolean {
        return otherItem is PPPDetailsWeatherInstructionItem
    }

    override fun generatePayloadFor(differentItem: PPPDetailsItem): Collection<Any>? {
        return null
    }
}
