/*
 * A chat bot entry pairing a numbered deeplink with a title, compared by deeplinkId for identity
 * and by title and deeplink for content.
 */
package com.lanrotro.plantix.chat_bot.model

import com.lanrotro.plantix.deeplink.Deeplink

data class ChatBotConversationDeeplinkItem(
    val deeplinkId: Int,
    val title: String,
    val deeplink: Deeplink
) : ChatBotConversationItem {

    /**
     * Only the id counts here, so an entry whose title changes is the same item with changed
     * content.
     */
    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean {
        return otherItem is ChatBotConversationDeeplinkItem && otherItem.deeplinkId == deeplinkId
    }

    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean {
        return otherItem is ChatBotConversationDeeplinkItem && otherItem.title == title && otherItem.deeplink == deeplink
    }
}
