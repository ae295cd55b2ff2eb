package com.lanrotro.plantix.chat_bot.model

import com.lanrotro.plantix.domain.FailureType

/**
 * Replaces the whole conversation when it could not be started or loaded.
 */
data class ChatBotFullChatErrorItem(val failureType: FailureType) : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean = otherItem is ChatBotFullChatErrorItem

    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean = otherItem == this
}
