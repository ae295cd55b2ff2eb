/*
 * A singleton function that returns the three positive chatbot feedback options, in a fixed order.
 */
package com.lanrotro.plantix.home

object ChatBotPositiveOptions : () -> List<ChatBotFeedbackOption> {
    override fun invoke(): List<ChatBotFeedbackOption> = listOf(
        ChatBotFeedbackOption.ANSWERS_CORRECT,
        ChatBotFeedbackOption.INFO_USEFUL,
        ChatBotFeedbackOption.TEXT_CLEAR
    )
}
