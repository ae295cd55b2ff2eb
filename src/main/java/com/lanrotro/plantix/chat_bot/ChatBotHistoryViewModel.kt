/*
 * Holds the history rows in a StateFlow exposed as LiveData, starting with one loading row and
 * loading once on creation. loadHistory shows loading again, then replaces it with one of three
 * results: an error row, the conversations newest first, or a single empty row. The screen's retry
 * button calls loadHistory again.
 */
package com.lanrotro.plantix.chat_bot

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryConversationItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryEmptyItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryErrorItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryLoadingItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.chatbot.ChatBotRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChatBotHistoryViewModel @Inject constructor(
    private val chatBotRepository: ChatBotRepository,
) : ViewModel() {

    /**
     * Starts with a loading row, so the first observer sees it before the repository answers.
     */
    private val historyState = MutableStateFlow<List<ChatBotHistoryItem>>(listOf(ChatBotHistoryLoadingItem))
    /**
     * Collected in viewModelScope's context, so the LiveData follows this view model's lifetime.
     */
    internal val history: LiveData<List<ChatBotHistoryItem>> = historyState.asLiveData(viewModelScope.coroutineContext)

    init {
        loadHistory()
    }

    /**
     * The user's past chats, the most recent first.
     */
    internal fun loadHistory() {
        viewModelScope.launch {
            // Sets loading first, so a retry after an error shows the loading row again before the
            // result.
            historyState.emit(listOf(ChatBotHistoryLoadingItem))
            // A Loading result is treated as impossible and throws IllegalStateException. Chats
            // dated earlier and later are listed later-first, and zero chats give a single empty
            // row.
            historyState.emit(
                when (val conversations = chatBotRepository.getConversations()) {
                    is Loading -> error("Loading not expected here.")
                    is Failure -> listOf(ChatBotHistoryErrorItem(conversations.failureType))
                    is Success -> conversations.data
                        .sortedByDescending { it.date }
                        .map { ChatBotHistoryConversationItem(it.chatId, it.description, it.date) }
                        .ifEmpty { listOf(ChatBotHistoryEmptyItem) }
                }
            )
        }
    }
}
