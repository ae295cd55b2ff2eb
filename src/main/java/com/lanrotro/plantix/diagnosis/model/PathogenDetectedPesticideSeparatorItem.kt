/*
 * A data-free list row of type 6. Any other item counts as having the same content.
 */
package com.lanrotro.plantix.diagnosis.model

object PathogenDetectedPesticideSeparatorItem : PathogenDetectedItem {
    override val type: Int = 6
    override fun isSameContent(other: PathogenDetectedItem): Boolean = true
}
