/*
 * An error row. A new failureType counts as changed content of the same row, so the row is rebound
 * rather than replaced.
 */
package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.domain.FailureType

data class StageListErrorItem(
    val failureType: FailureType,
) : StageListItem {

    override fun isSameItem(otherItem: StageListItem): Boolean = otherItem is StageListErrorItem

    override fun isSameContent(otherItem: StageListItem): Boolean = otherItem == this
}
