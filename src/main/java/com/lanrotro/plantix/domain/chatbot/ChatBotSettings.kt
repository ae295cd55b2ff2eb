/*
 * Stored chat bot flags: onboarding and disclaimer are observed as Flows and set by suspending
 * calls, while the tooltip flag is synchronous.
 */
package com.lanrotro.plantix.domain.chatbot

import kotlinx.coroutines.flow.Flow

interface ChatBotSettings {
    fun isChatBotBoardingShown(): Flow<Boolean>
    suspend fun setChatBotBoardingShown(isShown: Boolean)

    fun isChatBotDisclaimerSeen(): Flow<Boolean>
    suspend fun setChatBotDisclaimerSeen(isSeen: Boolean)

    fun isChatBotTtsButtonTooltipShown(): Boolean
    fun setChatBotTtsButtonTooltipShown(value: Boolean)
}
