package com.lanrotro.plantix.diagnosis.model

/**
 * The "select other crop" cell after the crops; single instance, one column wide.
 */
internal object CropGroupDetectedAddItem : CropGroupDetectedItem {

    override fun isSameItem(otherItem: CropGroupDetectedItem): Boolean = otherItem is CropGroupDetectedAddItem

    override fun isSameContent(otherItem: CropGroupDetectedItem): Boolean = otherItem is CropGroupDetectedAddItem

    override val spanSize: Int = 1
}
