/*
 * Gives the conversation screen its required arguments, their source, and whether the disclaimer
 * should be shown.
 */
package com.lanrotro.plantix.chat_bot

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.lanrotro.plantix.domain.chatbot.usecase.IsChatBotDisclaimerSeenUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChatBotViewModel @Inject constructor(
    private val isChatBotDisclaimerSeen: IsChatBotDisclaimerSeenUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws IllegalStateException while the view model is being built if the navigation key is
     * missing.
     */
    val arguments: ChatBotArguments = checkNotNull(
        savedStateHandle.get<ChatBotArguments>("chat_bot_arguments")
    ) { "No arguments set." }


    val source = arguments.source

    /**
     * The block runs once it is observed and emits the inverse of the stored flag, so a stored
     * false becomes true and the disclaimer shows.
     */
    val showDisclaimer: LiveData<Boolean> = liveData {
        emit(!isChatBotDisclaimerSeen())
    }
}
