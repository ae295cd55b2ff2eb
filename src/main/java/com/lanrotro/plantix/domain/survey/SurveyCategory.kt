package com.lanrotro.plantix.domain.survey

/**
 * Which survey the answers belong to; [key] names it where it is stored and tracked.
 */
enum class SurveyCategory(val key: String) {
    DIAGNOSIS("diagnosis"),
    GROUND_TRUTHING_DIAGNOSIS("ground_truthing_diagnosis"),
    GROUND_TRUTHING_FRANCE_DIAGNOSIS("ground_truthing_france_diagnosis"),
    GROUND_TRUTHING_USA_DIAGNOSIS("ground_truthing_usa_diagnosis"),
}
