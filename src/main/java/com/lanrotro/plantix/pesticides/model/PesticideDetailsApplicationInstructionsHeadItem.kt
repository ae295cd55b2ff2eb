/*
 * Stateless singleton head for the application instructions, with nothing to compare or send as
 * payload.
 */
package com.lanrotro.plantix.pesticides.model

object PesticideDetailsApplicationInstructionsHeadItem : PesticideDetailsItem {
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsApplicationInstructionsHeadItem
    }

    /**
     * With no state, content equality is just the type check, the same as identity.
     */
    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsApplicationInstructionsHeadItem
    }

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? {
        return null
    }
}
