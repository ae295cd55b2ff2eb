/*
 * A singleton function that returns the three negative chatbot feedback options, in a fixed order.
 */
package com.lanrotro.plantix.home

object ChatBotNegativeOptions : () -> List<ChatBotFeedbackOption> {
    override fun invoke(): List<ChatBotFeedbackOption> = listOf(
        ChatBotFeedbackOption.ANSWERS_WRONG,
        ChatBotFeedbackOption.INFO_MISSING,
        ChatBotFeedbackOption.TEXT_UNCLEAR
    )
}
