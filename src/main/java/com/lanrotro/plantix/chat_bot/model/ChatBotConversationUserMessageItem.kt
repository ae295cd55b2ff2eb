/*
 * One user message; rows match by message id, and a change in text, error flag or last-message
 * flag makes the content differ.
 */
package com.lanrotro.plantix.chat_bot.model

data class ChatBotConversationUserMessageItem(
    val messageId: Int,
    val text: String,
    val isSendError: Boolean = false,
    val isLastMessage: Boolean = true,
) : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean =
        otherItem is ChatBotConversationUserMessageItem && otherItem.messageId == messageId

    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean = otherItem == this
}
