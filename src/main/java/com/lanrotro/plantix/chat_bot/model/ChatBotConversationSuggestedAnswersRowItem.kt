/*
 * Chat row holding suggested answer strings, compared by type for identity and by answers for
 * content.
 */
package com.lanrotro.plantix.chat_bot.model

data class ChatBotConversationSuggestedAnswersRowItem(
    val answers: List<String>
) : ChatBotConversationItem {

    /**
     * Any two rows count as the same item, so a changed answer list shows up as new content in one
     * row, not as a new row.
     */
    override fun isSameItem(otherItem: ChatBotConversationItem): Boolean {
        return otherItem is ChatBotConversationSuggestedAnswersRowItem
    }

    override fun isSameContent(otherItem: ChatBotConversationItem): Boolean {
        return otherItem is ChatBotConversationSuggestedAnswersRowItem &&
                otherItem.answers == this.answers
    }
}
