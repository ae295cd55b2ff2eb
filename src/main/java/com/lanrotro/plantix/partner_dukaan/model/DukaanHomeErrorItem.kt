/*
 * Carries a failure type as an error entry of the Dukaan home list, with equals and hashCode based
 * on that type alone.
 */
package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.FailureType

internal class DukaanHomeErrorItem(val failureType: FailureType) : DukaanHomeItem {
    /**
     * Any error item counts as the same entry, so isSameContent is what reports a change, and only
     * when the failure types differ.
     */
    override fun isSameItem(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeErrorItem
    }

    override fun isSameContent(otherItem: DukaanHomeItem): Boolean {
        return otherItem is DukaanHomeErrorItem && otherItem.failureType == failureType
    }

    override fun generatePayloadFor(differentItem: DukaanHomeItem): Collection<Int>? {
        return null
    }

    override fun toString(): String {
        return "DukaanHomeErrorItem(failureType=$failureType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DukaanHomeErrorItem) return false

        return failureType == other.failureType
    }

    override fun hashCode(): Int {
        return failureType.hashCode()
    }
}
