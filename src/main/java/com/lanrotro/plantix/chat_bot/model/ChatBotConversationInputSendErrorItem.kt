package com.lanrotro.plantix.chat_bot.model

import com.lanrotro.plantix.domain.FailureType

/**
 * The send error of the user message with this id, with a retry button.
 */
data class ChatBotConversationInputSendErrorItem(
    val messageId: Int,
    val failureType: FailureType,
) : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean =
        otherItem is ChatBotConversationInputSendErrorItem

    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean = otherItem == this
}
