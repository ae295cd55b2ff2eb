package com.lanrotro.plantix.chat_bot.model

import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback
import java.util.Date

/**
 * One row of the chat history: a past chat, or the loading, error or empty state of the list.
 */
sealed interface ChatBotHistoryItem : SimpleDiffCallback.DiffComparable<ChatBotHistoryItem> {

    override fun isSameContent(otherItem: ChatBotHistoryItem): Boolean = otherItem == this
}

/** A past chat: its first question and the time of its last message. */
data class ChatBotHistoryConversationItem(
    val chatId: String,
    val description: String,
    val date: Date,
) : ChatBotHistoryItem {

    override fun isSameItem(otherItem: ChatBotHistoryItem): Boolean =
        otherItem is ChatBotHistoryConversationItem && otherItem.chatId == chatId
}

data object ChatBotHistoryLoadingItem : ChatBotHistoryItem {
    override fun isSameItem(otherItem: ChatBotHistoryItem): Boolean = otherItem is ChatBotHistoryLoadingItem
}

data class ChatBotHistoryErrorItem(val failureType: FailureType) : ChatBotHistoryItem {
    override fun isSameItem(otherItem: ChatBotHistoryItem): Boolean = otherItem is ChatBotHistoryErrorItem
}

data object ChatBotHistoryEmptyItem : ChatBotHistoryItem {
    override fun isSameItem(otherItem: ChatBotHistoryItem): Boolean = otherItem is ChatBotHistoryEmptyItem
}
