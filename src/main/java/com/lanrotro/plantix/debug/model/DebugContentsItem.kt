package com.lanrotro.plantix.debug.model

/**
 * Table-of-contents entry; a click scrolls the list to the item with id [targetListItemId].
 */
data class DebugContentsItem(
    val targetId: String,
    val head: CharSequence,
    val targetListItemId: String,
) : DebugItem {
    override val id: String get() = targetId

    override fun isSameItem(otherItem: DebugItem): Boolean = otherItem is DebugContentsItem && otherItem.id == id

    override fun isSameContent(otherItem: DebugItem): Boolean = otherItem == this
}
