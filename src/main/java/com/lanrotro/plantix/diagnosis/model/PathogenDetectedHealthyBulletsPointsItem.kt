/*
 * A list row of type 1 holding required bullet-point text that is never null.
 */
package com.lanrotro.plantix.diagnosis.model

import android.text.TextUtils

data class PathogenDetectedHealthyBulletsPointsItem(@JvmField val bulletPointsText: CharSequence) : PathogenDetectedItem {
    override val type = 1

    /**
     * TextUtils.equals compares the characters of the texts rather than their identity, so a
     * rebuilt text with the same characters is reported as unchanged.
     */
    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        return (other is PathogenDetectedHealthyBulletsPointsItem
                && TextUtils.equals(bulletPointsText, other.bulletPointsText))
    }
}
