package com.lanrotro.plantix.chat_bot

import com.lanrotro.plantix.tracking.AnalyticsService

/**
 * Reports the group the chat bot's read-aloud test assigned the user to.
 */
class ChatBotTtsAbTestListener(
    private val analyticsService: AnalyticsService,
) : (String, String) -> Unit {

    override fun invoke(testName: String, testGroup: String) {
        analyticsService.onAbTestAssigned(testName, testGroup)
    }
}
