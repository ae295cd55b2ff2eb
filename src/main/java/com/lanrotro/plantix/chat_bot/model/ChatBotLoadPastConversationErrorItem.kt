/*
 * Chat entry that marks a failed load of past conversation messages, carrying the failure type.
 */
package com.lanrotro.plantix.chat_bot.model

import com.lanrotro.plantix.domain.FailureType

data class ChatBotLoadPastConversationErrorItem(
    val failureType: FailureType,
) : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean {
        return otherItem is ChatBotLoadPastConversationErrorItem
    }

    /**
     * The failureType is ignored here, so two such errors with different failure types still
     * compare as equal content.
     */
    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean {
        return otherItem is ChatBotLoadPastConversationErrorItem
    }
}
