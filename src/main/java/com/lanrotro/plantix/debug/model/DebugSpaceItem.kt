/*
 * A spacer row identified by targetId, whose content is its whole data.
 */
package com.lanrotro.plantix.debug.model

/**
 * Empty row, [spaceHeight] times the base space high.
 */
data class DebugSpaceItem(
    val targetId: String,
    val spaceHeight: Int = 1,
) : DebugItem {
    override val id: String get() = targetId

    override fun isSameItem(otherItem: DebugItem): Boolean = otherItem is DebugSpaceItem && otherItem.id == id

    /**
     * Data-class equality, so a new spaceHeight counts as changed content.
     */
    override fun isSameContent(otherItem: DebugItem): Boolean = otherItem == this
}
