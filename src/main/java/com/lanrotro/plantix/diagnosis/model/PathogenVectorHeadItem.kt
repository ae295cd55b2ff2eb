/*
 * Header entry of type 0 holding a symptoms text, a bullet-point text and a mutable expanded flag.
 * Equality covers all three fields, while the content check looks at the flag alone.
 */
package com.lanrotro.plantix.diagnosis.model

class PathogenVectorHeadItem(
    @JvmField val symptomsText: CharSequence,
    @JvmField val bulletPoints: CharSequence,
    @JvmField var isExpanded: Boolean
) : PathogenVectorItem {

    override val type: Int
        get() = 0

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        // Both texts are left out here, so two headers with different texts but the same flag
        // report equal content.
        return other is PathogenVectorHeadItem && other.isExpanded == this.isExpanded
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathogenVectorHeadItem) return false

        if (symptomsText != other.symptomsText) return false
        if (bulletPoints != other.bulletPoints) return false
        // isExpanded is a var, so flipping it in place changes this entry's equals and hashCode
        // results.
        if (isExpanded != other.isExpanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = symptomsText.hashCode()
        result = 31 * result + bulletPoints.hashCode()
        result = 31 * result + (if (isExpanded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PathogenVectorHeadItem(symptomsText=$symptomsText, bulletPoints=$bulletPoints, isExpanded=$isExpanded)"
    }

}
