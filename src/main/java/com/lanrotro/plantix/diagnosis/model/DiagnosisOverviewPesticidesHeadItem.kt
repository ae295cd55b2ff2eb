package com.lanrotro.plantix.diagnosis.model

/**
 * The head above the plant protection products; without [hasItems] it tells that none is known.
 */
data class DiagnosisOverviewPesticidesHeadItem(val hasItems: Boolean) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewPesticidesHeadItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
