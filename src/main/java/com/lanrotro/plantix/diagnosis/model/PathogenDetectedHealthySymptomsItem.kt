/*
 * A list row of type 2 holding required symptoms text.
 */
package com.lanrotro.plantix.diagnosis.model

import android.text.TextUtils

data class PathogenDetectedHealthySymptomsItem(@JvmField val symptomsText: CharSequence) : PathogenDetectedItem {
    override val type = 2

    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        // Content matches only when the other row is of this type and has the same characters,
        // ignoring any spans.
        return other is PathogenDetectedHealthySymptomsItem && TextUtils.equals(symptomsText, other.symptomsText)
    }
}
