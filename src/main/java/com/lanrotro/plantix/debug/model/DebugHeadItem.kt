/*
 * A heading row identified by targetId, whose content is its whole data.
 */
package com.lanrotro.plantix.debug.model

/**
 * Heading; [headStyle] 0 is the largest, 2 the smallest.
 */
data class DebugHeadItem(
    val targetId: String,
    val head: CharSequence,
    val headStyle: Int,
) : DebugItem {
    override val id: String get() = targetId

    override fun isSameItem(otherItem: DebugItem): Boolean = otherItem is DebugHeadItem && otherItem.id == id

    /**
     * Data-class equality compares targetId, head and headStyle, so a new style counts as changed
     * content.
     */
    override fun isSameContent(otherItem: DebugItem): Boolean = otherItem == this
}
