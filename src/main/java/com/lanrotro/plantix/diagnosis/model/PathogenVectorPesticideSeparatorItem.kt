/*
 * Singleton entry of type 4 whose content check succeeds for any other entry.
 */
package com.lanrotro.plantix.diagnosis.model

object PathogenVectorPesticideSeparatorItem : PathogenVectorItem {

    override val type: Int
        get() = 4

    override fun isSameContent(other: PathogenVectorItem): Boolean {
        return true
    }

}
