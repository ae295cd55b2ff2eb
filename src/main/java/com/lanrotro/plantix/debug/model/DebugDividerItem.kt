/*
 * A single shared divider row; identity and content both compare by reference.
 */
package com.lanrotro.plantix.debug.model

/**
 * Horizontal line between list parts.
 */
object DebugDividerItem : DebugItem {
    /**
     * Fixed, because there is only one instance.
     */
    override val id: String = "divider"

    override fun isSameItem(otherItem: DebugItem): Boolean = otherItem === this

    override fun isSameContent(otherItem: DebugItem): Boolean = otherItem === this
}
