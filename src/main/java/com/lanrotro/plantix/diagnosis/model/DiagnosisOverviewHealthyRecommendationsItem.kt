package com.lanrotro.plantix.diagnosis.model

/**
 * The care recommendations for a healthy plant, one bullet point per sentence; collapsed until
 * [isExpanded].
 */
data class DiagnosisOverviewHealthyRecommendationsItem(
    val step: Int,
    val points: List<String>,
    val isExpanded: Boolean,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean =
        otherItem is DiagnosisOverviewHealthyRecommendationsItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
