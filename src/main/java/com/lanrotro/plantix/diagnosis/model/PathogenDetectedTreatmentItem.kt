/*
 * Singleton entry of type 3 whose content check returns true for any other entry.
 */
package com.lanrotro.plantix.diagnosis.model

object PathogenDetectedTreatmentItem : PathogenDetectedItem {

    override val type: Int
        get() = 3

    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        return true
    }
}
