package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected
import com.lanrotro.plantix.domain.pathogens.Pathogen

/**
 * The head of the overview: the photo with the detected pathogen (or the healthy entry).
 */
data class DiagnosisOverviewResultItem(
    val step: Int,
    val diagnosis: DiagnosisImagePathogenDetected,
    val pathogen: Pathogen,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewResultItem && otherItem.diagnosis.imageId == diagnosis.imageId
    }

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
