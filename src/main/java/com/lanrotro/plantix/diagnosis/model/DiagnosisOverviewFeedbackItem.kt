package com.lanrotro.plantix.diagnosis.model

/**
 * Asks for a rating of the diagnosis; once [isGiven] it thanks instead.
 */
data class DiagnosisOverviewFeedbackItem(val isGiven: Boolean) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewFeedbackItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
