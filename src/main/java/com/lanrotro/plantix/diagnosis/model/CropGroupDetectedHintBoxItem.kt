package com.lanrotro.plantix.diagnosis.model

/**
 * The hint box across the whole grid; single instance, its content never changes.
 */
internal object CropGroupDetectedHintBoxItem : CropGroupDetectedItem {

    override fun isSameItem(otherItem: CropGroupDetectedItem): Boolean = otherItem is CropGroupDetectedHintBoxItem

    override fun isSameContent(otherItem: CropGroupDetectedItem): Boolean = otherItem is CropGroupDetectedHintBoxItem

    override val spanSize: Int = 3
}
