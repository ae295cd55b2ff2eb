package com.lanrotro.plantix.chat_bot.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * One row of the conversation list or its footer.
 */
interface ChatBotConversationItem : SimpleDiffCallback.DiffComparable<ChatBotConversationItem>
