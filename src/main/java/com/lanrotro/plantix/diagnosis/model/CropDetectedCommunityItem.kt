/*
 * Single stateless row of type 2, so its content always compares equal.
 */
package com.lanrotro.plantix.diagnosis.model

object CropDetectedCommunityItem : CropDetectedItem {
    override val type: Int = 2

    override fun isSameContent(other: CropDetectedItem): Boolean = true
}
