/*
 * A single loading row with no data. Diffs match it only to itself and never mark it as changed.
 */
package com.lanrotro.plantix.library.model

object StageListLoadingItem : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean = otherItem is StageListLoadingItem

    override fun isSameContent(otherItem: StageListItem): Boolean = otherItem is StageListLoadingItem
}
