package com.lanrotro.plantix.diagnosis.model

/**
 * The button that opens the chat bot for this diagnosis.
 */
object DiagnosisOverviewStartChatBotButtonItem : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem === this

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = otherItem === this
}
