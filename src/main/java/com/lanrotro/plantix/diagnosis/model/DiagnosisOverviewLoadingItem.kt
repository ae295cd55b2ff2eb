package com.lanrotro.plantix.diagnosis.model

/**
 * A progress placeholder standing in for the section whose first view type is [sectionViewType]
 * while that section loads.
 */
data class DiagnosisOverviewLoadingItem(val sectionViewType: Int) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewLoadingItem && otherItem.sectionViewType == sectionViewType
    }

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = isSameItem(otherItem)
}
