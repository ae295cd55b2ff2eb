package com.lanrotro.plantix.diagnosis.model

/**
 * The introduction text above the biological and chemical treatment texts.
 */
object DiagnosisOverviewPathogenRecommendationsTextItem : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem === this

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = otherItem === this
}
