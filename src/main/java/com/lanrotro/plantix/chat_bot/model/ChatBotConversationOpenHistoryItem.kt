/*
 * A single instance that matches another item only when that item is this object, for row and
 * content alike.
 */
package com.lanrotro.plantix.chat_bot.model

/**
 * The card that opens the chat history.
 */
object ChatBotConversationOpenHistoryItem : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem) = otherItem is ChatBotConversationOpenHistoryItem

    override fun isSameContent(otherItem: ChatBotConversationItem) = otherItem is ChatBotConversationOpenHistoryItem
}
