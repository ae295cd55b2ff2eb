/*
 * A list row of type 5 holding optional text and a flag for whether pesticides are loading.
 */
package com.lanrotro.plantix.diagnosis.model

import android.text.TextUtils

data class PathogenDetectedBiologicalHeadItem(
        @JvmField val biologicalText: CharSequence? = null,
        @JvmField val isLoadingPesticides: Boolean = false
) : PathogenDetectedItem {
    override val type = 5

    /**
     * TextUtils.equals treats two null texts as equal and otherwise compares characters, so styled
     * and plain text with the same characters match. A change in the loading flag still counts as
     * changed content.
     */
    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        return (other is PathogenDetectedBiologicalHeadItem
                && TextUtils.equals(biologicalText, other.biologicalText)
                && isLoadingPesticides == other.isLoadingPesticides)
    }
}
