/*
 * A diagnosis overview list item that holds only an optional spray time span. Any two such items
 * fill the same slot, their content is equal exactly when the spans are equal, and no partial
 * payload is ever offered.
 */
package com.lanrotro.plantix.diagnosis.model.ppp_calculation

import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.weather_ui.DaySprayTimeSpan

data class DiagnosisOverviewPPPWeatherInstructionItem(
    val sprayTimeSpan: DaySprayTimeSpan? = null
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewPPPWeatherInstructionItem
    }

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean {
        return otherItem is DiagnosisOverviewPPPWeatherInstructionItem
                && otherItem.sprayTimeSpan == sprayTimeSpan
    }

    /**
     * Always null, so a changed span has no partial payload.
     */
    override fun generatePayloadFor(differentItem: DiagnosisOverviewItem): Collection<Any>? = null
}
