/*
 * A single stage list row with no data. Diffs match it only to itself and never report it as
 * changed.
 */
package com.lanrotro.plantix.library.model

object StageMoreHeadItem : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean = otherItem is StageMoreHeadItem

    override fun isSameContent(otherItem: StageListItem): Boolean = otherItem is StageMoreHeadItem
}
