package com.lanrotro.plantix.diagnosis.model

/**
 * The treatment step of a virus: control the carrying pest, since the virus itself can't be
 * treated.
 */
data class DiagnosisOverviewVectorTreatmentItem(
    val step: Int,
    val pathogenName: String,
    val vectorName: String,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewVectorTreatmentItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
