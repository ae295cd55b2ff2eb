/*
 * One bot answer with its read-aloud state; rows match by message id, and a change in any field,
 * such as isTtsPlaying, counts as new content.
 */
package com.lanrotro.plantix.chat_bot.model

import com.lanrotro.plantix.tts.TextToSpeechSetupResult

data class ChatBotConversationAnswerItem(
    val messageId: Int,
    val text: String,
    val ttsSetupResult: TextToSpeechSetupResult?,
    val isTtsPlaying: Boolean = false,
    val isLastAnswer: Boolean = true,
) : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean =
        otherItem is ChatBotConversationAnswerItem && otherItem.messageId == messageId

    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean = otherItem == this
}
