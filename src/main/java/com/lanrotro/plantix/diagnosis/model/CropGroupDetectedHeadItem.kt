/*
 * Singleton head entry for a crop-group list that always matches itself and spans 3.
 */
package com.lanrotro.plantix.diagnosis.model

internal object CropGroupDetectedHeadItem : CropGroupDetectedItem {

    /**
     * Only the type is checked, since the object holds no state.
     */
    override fun isSameItem(otherItem: CropGroupDetectedItem): Boolean {
        return otherItem is CropGroupDetectedHeadItem
    }

    override fun isSameContent(otherItem: CropGroupDetectedItem): Boolean {
        return otherItem is CropGroupDetectedHeadItem
    }

    override val spanSize: Int = 3
}
