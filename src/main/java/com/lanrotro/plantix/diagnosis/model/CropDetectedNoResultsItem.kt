/*
 * A list row of type 3 that carries no data.
 */
package com.lanrotro.plantix.diagnosis.model

object CropDetectedNoResultsItem : CropDetectedItem {
    override val type: Int = 3
    /**
     * Returns true for any other item, because the row has nothing to compare.
     */
    override fun isSameContent(other: CropDetectedItem): Boolean = true
}
