/*
 * Declares stored flags for the pest scouting guide tooltip and for visits to the pest and field
 * scouting guides.
 */
package com.lanrotro.plantix.domain.field_scouting

interface FieldScoutingSettings {
    fun isPestScoutingGuideTooltipShown(): Boolean
    fun setPestScoutingGuideTooltipShown(value: Boolean)

    fun hasUserVisitedPestScoutingGuide(): Boolean
    fun setUserVisitedPestScoutingGuide(value: Boolean)

    fun hasUserVisitedFieldScoutingGuide(): Boolean
    fun setUserVisitedFieldScoutingGuide(value: Boolean)
}
