/*
 * Error entry for a failed product load in the Dukaan home list, compared by failure type in
 * equals, hashCode and isSameContent.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.FailureType

internal class DukaanHomeProductLoadErrorItem(val failureType: FailureType) : DukaanHomeItem {
    /**
     * All such items count as one entry, so swapping one failure type for another is reported as a
     * content change.
     */
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductLoadErrorItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeProductLoadErrorItem && otherItem.failureType == failureType
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }

    override fun toString(): String {
        return "DukaanHomeProductLoadErrorItem(failureType=$failureType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DukaanHomeProductLoadErrorItem) return false

        return failureType == other.failureType
    }

    override fun hashCode(): Int {
        return failureType.hashCode()
    }


}
