/*
 * A debug list row for a button, identified by targetId.
 */
package com.lanrotro.plantix.debug.model

import android.view.View

data class DebugButtonItem(
    val targetId: String,
    val text: CharSequence,
    val onClickListener: View.OnClickListener,
) : DebugItem {
    override val id: String get() = targetId

    override fun isSameItem(otherItem: DebugItem): Boolean = otherItem is DebugButtonItem && otherItem.id == id

    /**
     * Only the text is compared, so a new click listener alone does not count as changed content.
     */
    override fun isSameContent(otherItem: DebugItem): Boolean =
        otherItem is DebugButtonItem && otherItem.text == text
}
