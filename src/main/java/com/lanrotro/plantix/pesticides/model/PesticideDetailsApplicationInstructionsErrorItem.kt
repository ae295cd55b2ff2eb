/*
 * Models a failed load of application instructions as an item carrying its FailureType.
 */
package com.lanrotro.plantix.pesticides.model

import com.lanrotro.plantix.domain.FailureType

data class PesticideDetailsApplicationInstructionsErrorItem(val failureType: FailureType) :
    PesticideDetailsItem {
    /**
     * Identity ignores the failure type, so a changed failure is the same item with new content
     * and no payload.
     */
    override fun isSameItem(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsApplicationInstructionsErrorItem
    }

    override fun isSameContent(otherItem: PesticideDetailsItem): Boolean {
        return otherItem is PesticideDetailsApplicationInstructionsErrorItem && otherItem.failureType == failureType
    }

    override fun generatePayloadFor(differentItem: PesticideDetailsItem): Collection<Any>? {
        return null
    }
}
