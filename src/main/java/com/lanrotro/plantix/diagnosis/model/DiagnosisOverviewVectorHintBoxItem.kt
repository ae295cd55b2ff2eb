package com.lanrotro.plantix.diagnosis.model

/**
 * Tells that the detected virus is carried by the pest [vectorName].
 */
data class DiagnosisOverviewVectorHintBoxItem(val vectorName: String) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewVectorHintBoxItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
