/*
 * Holds a collapsible block of text and its expanded flag as a list entry of type 0, with value
 * equality over both fields.
 */
package com.lanrotro.plantix.diagnosis.model

class PathogenDetectedSymptomsItem(
    @JvmField val text: CharSequence,
    @JvmField var isExpanded: Boolean
) : PathogenDetectedItem {

    override val type: Int
        get() = 0

    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        // Only the flag is compared, not the text, so entries with different text but equal flags
        // report the same content.
        return other is PathogenDetectedSymptomsItem && this.isExpanded == other.isExpanded
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathogenDetectedSymptomsItem) return false

        if (text != other.text) return false
        // isExpanded is mutable, so toggling it in place also changes what equals and hashCode
        // return for this entry.
        if (isExpanded != other.isExpanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (if (isExpanded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PathogenDetectedSymptomsItem(text=$text, isExpanded=$isExpanded)"
    }
}
