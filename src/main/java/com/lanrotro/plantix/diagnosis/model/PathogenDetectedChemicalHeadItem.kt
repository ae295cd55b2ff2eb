/*
 * A list row of type 4 holding optional text and a flag for whether pesticides are loading.
 */
package com.lanrotro.plantix.diagnosis.model

import android.text.TextUtils

data class PathogenDetectedChemicalHeadItem(
        @JvmField val chemicalText: CharSequence? = null,
        @JvmField val isLoadingPesticides: Boolean = false
) : PathogenDetectedItem {
    override val type = 4

    /**
     * Two null texts count as equal. Texts with identical characters match even if their spans
     * differ, while a changed isLoadingPesticides makes the content differ.
     */
    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        return (other is PathogenDetectedChemicalHeadItem
                && TextUtils.equals(chemicalText, other.chemicalText)
                && isLoadingPesticides == other.isLoadingPesticides)
    }
}
