/*
 * Singleton chat entry whose identity and content checks only test the other item's type, since
 * just one instance exists.
 */
package com.lanrotro.plantix.chat_bot.model

object ChatBotConversationSuggestedAnswerHintItem : ChatBotConversationItem {

    override fun isSameItem(otherItem: ChatBotConversationItem) =
        otherItem is ChatBotConversationSuggestedAnswerHintItem

    override fun isSameContent(otherItem: ChatBotConversationItem) =
        otherItem is ChatBotConversationSuggestedAnswerHintItem

}
