/*
 * Wraps a SadeEntryStatus as an entry of type 6, with equality and hash taken from that status
 * only.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.SadeEntryStatus

class PathogenVectorSadeItem(
    val sadeEntryStatus: SadeEntryStatus
) : PathogenVectorItem {

    override val type: Int
        get() = 6

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        // Delegates to equals, so content matches only when the other entry is of this class and
        // holds an equal status.
        return this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathogenVectorSadeItem) return false

        if (sadeEntryStatus != other.sadeEntryStatus) return false

        return true
    }

    override fun hashCode(): Int {
        return sadeEntryStatus.hashCode()
    }

    override fun toString(): String {
        return "PathogenVectorSadeItem(sadeEntryStatus=$sadeEntryStatus)"
    }

}
