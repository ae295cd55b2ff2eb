package com.lanrotro.plantix.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.feedback.usecase.SendChatBotFeedbackUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * A chat picked for feedback by the chat bot screen is asked about on the home tab, once.
 */
@HiltViewModel
class HomeChatBotFeedbackViewModel @Inject constructor(
    private val appSettings: AppSettings,
    private val sendChatBotFeedback: SendChatBotFeedbackUseCase,
) : ViewModel() {

    val pendingFeedbackChatId: LiveData<String> =
        appSettings.pendingChatBotFeedbackChatId.distinctUntilChanged().filterNotNull().asLiveData(viewModelScope.coroutineContext)

    /** Asked once: the chat is no longer pending, whether the user answers or not. */
    fun onFeedbackAsked() {
        viewModelScope.launch { appSettings.setPendingChatBotFeedbackChatId(null) }
    }

    fun onFeedbackGiven(chatId: String, rating: FeedbackUserRating, result: FeedbackBottomSheetResult) {
        viewModelScope.launch {
            sendChatBotFeedback(chatId, rating, result.selectedOptionKeys, result.inputText)
        }
    }
}
