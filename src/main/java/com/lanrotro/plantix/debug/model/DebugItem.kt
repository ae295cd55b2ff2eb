package com.lanrotro.plantix.debug.model

/**
 * One row of a debug list. [id] is the identity for diffing; [isSameContent] decides a rebind.
 */
interface DebugItem {
    val id: String

    fun isSameItem(otherItem: DebugItem): Boolean

    fun isSameContent(otherItem: DebugItem): Boolean
}
