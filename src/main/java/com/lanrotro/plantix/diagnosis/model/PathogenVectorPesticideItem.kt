/*
 * Wraps one PesticideItem as an entry of type 3, and its equality and hash are taken from that
 * wrapped item.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem

class PathogenVectorPesticideItem(
    @JvmField val pesticide: PesticideItem
) : PathogenVectorItem {

    override val type: Int
        get() = 3

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        // Content always counts as equal, so this class tells entries apart only through
        // isSameItem below.
        return true
    }

    override fun isSameItem(other: PathogenVectorItem): Boolean {
        // Two entries are the same item when both are of this class and their nested pesticide
        // objects share a pesticideId, even if other fields differ.
        return other is PathogenVectorPesticideItem
                && other.pesticide.pesticide.pesticideId == pesticide.pesticide.pesticideId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathogenVectorPesticideItem) return false

        if (pesticide != other.pesticide) return false

        return true
    }

    override fun hashCode(): Int {
        return pesticide.hashCode()
    }

    override fun toString(): String {
        return "PathogenVectorPesticideItem(pesticide=$pesticide)"
    }

}
