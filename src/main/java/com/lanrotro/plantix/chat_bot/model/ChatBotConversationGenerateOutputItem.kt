/*
 * Having one instance, it compares equal to any item of its own type, both as the same row and as
 * the same content.
 */
package com.lanrotro.plantix.chat_bot.model

/**
 * Shown while the bot writes its answer.
 */
object ChatBotConversationGenerateOutputItem : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem) = otherItem is ChatBotConversationGenerateOutputItem

    override fun isSameContent(otherItem: ChatBotConversationItem) = otherItem is ChatBotConversationGenerateOutputItem
}
