/*
 * A list row showing how the chosen product is applied. Any two such rows are the same item, and a
 * different applicationMethod counts as changed content.
 */
package com.lanrotro.plantix.diagnosis.model.ppp_calculation

import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod

/**
 * How the selected product is applied.
 */
data class DiagnosisOverviewPPPApplicationMethodItem(val applicationMethod: ApplicationMethod) : DiagnosisOverviewItem {

    /**
     * The method is left out here, so switching it updates one row instead of replacing it.
     */
    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean =
        otherItem is DiagnosisOverviewPPPApplicationMethodItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
