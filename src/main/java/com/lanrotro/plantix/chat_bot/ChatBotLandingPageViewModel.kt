package com.lanrotro.plantix.chat_bot

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.chatbot.usecase.SetChatBotDisclaimerSeenUseCase
import kotlinx.coroutines.launch

class ChatBotLandingPageViewModel(
    private val setChatBotDisclaimerSeen: SetChatBotDisclaimerSeenUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Nullable here: a missing "chat_bot_arguments" entry gives null instead of failing as in
     * ChatBotViewModel.
     */
    val arguments = savedStateHandle.get<ChatBotArguments>("chat_bot_arguments")

    fun setDisclaimerSeen() {
        viewModelScope.launch {
            setChatBotDisclaimerSeen(true)
        }
    }
}
