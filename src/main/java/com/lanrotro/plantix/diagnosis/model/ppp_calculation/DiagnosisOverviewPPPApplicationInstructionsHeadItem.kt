/*
 * A list row for the numbered head of the dosage calculator section. Any two heads are the same
 * row, and the step number decides whether the content changed.
 */
package com.lanrotro.plantix.diagnosis.model.ppp_calculation

import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem

/**
 * The numbered head of the dosage calculator section.
 */
data class DiagnosisOverviewPPPApplicationInstructionsHeadItem(val stepNumber: Int) : DiagnosisOverviewItem {

    /**
     * Only the class is checked, so a new stepNumber keeps the row in place and counts as changed
     * content.
     */
    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean =
        otherItem is DiagnosisOverviewPPPApplicationInstructionsHeadItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
