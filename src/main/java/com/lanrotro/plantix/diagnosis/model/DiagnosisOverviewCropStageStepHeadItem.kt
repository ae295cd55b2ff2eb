package com.lanrotro.plantix.diagnosis.model

/**
 * The numbered head of the section with the pathogens to expect in each crop stage.
 */
data class DiagnosisOverviewCropStageStepHeadItem(val step: Int) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewCropStageStepHeadItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
