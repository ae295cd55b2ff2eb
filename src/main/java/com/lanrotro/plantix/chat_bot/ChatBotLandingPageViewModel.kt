/*
 * Holds landing page state. It reads the optional chat bot arguments from saved state and uses the
 * use case to record that the disclaimer was seen.
 */
package com.lanrotro.plantix.chat_bot

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.chatbot.usecase.SetChatBotDisclaimerSeenUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ChatBotLandingPageViewModel @Inject constructor(
    private val setChatBotDisclaimerSeen: SetChatBotDisclaimerSeenUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * This is null when the key is absent, and no check is made here.
     */
    val arguments = savedStateHandle.get<ChatBotArguments>("chat_bot_arguments")

    fun setDisclaimerSeen() {
        // Runs in viewModelScope, so the write is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            setChatBotDisclaimerSeen(true)
        }
    }
}
