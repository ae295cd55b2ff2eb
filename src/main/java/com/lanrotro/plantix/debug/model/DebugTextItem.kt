/*
 * A debug list row holding text that may be hidden; rows match by id, and contents match by text
 * and hidability while ignoring the current isHidden state.
 */
package com.lanrotro.plantix.debug.model

open class DebugTextItem(
    override val id: String,
    open val text: CharSequence,
    val isHidable: Boolean,
) : DebugItem {
    var isHidden: Boolean = isHidable

    override fun isSameItem(otherItem: DebugItem): Boolean {
        return otherItem is DebugTextItem && otherItem.id == id
    }

    override fun isSameContent(otherItem: DebugItem): Boolean {
        return otherItem is DebugTextItem && otherItem.text == text && otherItem.isHidable == isHidable
    }
}
