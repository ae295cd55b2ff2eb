/*
 * A list row of type 1 that carries a single result count.
 */
package com.lanrotro.plantix.diagnosis.model

data class CropDetectedResultCountItem(@JvmField val resultCount: Int) : CropDetectedItem {
    override val type: Int = 1
    /**
     * Only resultCount is compared, so a change from 3 to 4 counts as changed content.
     */
    override fun isSameContent(other: CropDetectedItem): Boolean {
        return other is CropDetectedResultCountItem && resultCount == other.resultCount
    }
}
