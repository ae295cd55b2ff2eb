/*
 * Singleton entry of type 1 whose content check always returns true.
 */
package com.lanrotro.plantix.diagnosis.model

object PathogenVectorTreatmentItem : PathogenVectorItem {

    override val type: Int
        get() = 1

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        return true
    }

}
