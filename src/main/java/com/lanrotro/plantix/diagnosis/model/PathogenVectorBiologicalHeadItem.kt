/*
 * Carries the header data for a biological-pesticide section: how many biological pesticides there
 * are, whether chemical ones also exist, and a display text. It is an entry of type 5, and both
 * its content check and its value equality compare all three fields.
 */
package com.lanrotro.plantix.diagnosis.model

class PathogenVectorBiologicalHeadItem(
    @JvmField val biologicalPesticidesCount: Int,
    @JvmField val hasChemicalPesticides: Boolean,
    @JvmField val biologicalText: String,
) : PathogenVectorItem {

    override val type: Int
        get() = 5

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        // Content matches only when the other entry is of this class and all three fields agree,
        // which gives the same answer as equals.
        return other is PathogenVectorBiologicalHeadItem
                && other.biologicalText == this.biologicalText
                && other.hasChemicalPesticides == this.hasChemicalPesticides
                && other.biologicalPesticidesCount == this.biologicalPesticidesCount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathogenVectorBiologicalHeadItem) return false

        if (biologicalPesticidesCount != other.biologicalPesticidesCount) return false
        if (hasChemicalPesticides != other.hasChemicalPesticides) return false
        if (biologicalText != other.biologicalText) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: count 2, chemical true and text hash h give (31*2+1)*31+h = 1953+h.
        var result = biologicalPesticidesCount
        result = 31 * result + (if (hasChemicalPesticides) 1 else 0)
        result = 31 * result + biologicalText.hashCode()
        return result
    }

    override fun toString(): String {
        return "PathogenVectorBiologicalHeadItem(biologicalPesticidesCount=$biologicalPesticidesCount, " +
                "hasChemicalPesticides=$hasChemicalPesticides, biologicalText=$biologicalText)"
    }
}
