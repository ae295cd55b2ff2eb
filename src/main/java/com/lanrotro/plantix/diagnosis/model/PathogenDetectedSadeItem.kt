/*
 * A list row of type 8 holding an entry status, a crop and a pathogen id.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.SadeEntryStatus

data class PathogenDetectedSadeItem(
        val sadeEntryStatus: SadeEntryStatus,
        val crop: Crop,
        val pathogenId: Int) : PathogenDetectedItem {
    override val type = 8
    /**
     * Uses data-class equality over the three constructor values, so a change in any of them
     * counts as changed content.
     */
    override fun isSameContent(other: PathogenDetectedItem): Boolean {
        return this == other
    }
}
