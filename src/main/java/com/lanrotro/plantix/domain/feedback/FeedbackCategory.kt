package com.lanrotro.plantix.domain.feedback

/**
 * What the feedback is about; the key is stored with the feedback and with its given-flag.
 */
enum class FeedbackCategory(val key: String) {
    APP("app"),
    DIAGNOSIS("diagnosis"),
    DIAGNOSIS_USER_SELECTED("diagnosis_user_selected"),
    LIBRARY("library"),
    CHAT_BOT("chat_bot"),
    FIELD_MONITORING_GUIDE("field_monitoring_guide"),
    PROFIT_CALC_FINANCIAL_OVERVIEW("profit_calc_financial_overview");
}
