package com.lanrotro.plantix.chat_bot.model

/**
 * Room below an answer for the tooltip of its read-aloud button.
 */
data class ChatBotConversationTtsTooltipSpaceItem(val height: Float) : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean =
        otherItem is ChatBotConversationTtsTooltipSpaceItem

    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean = otherItem == this
}
