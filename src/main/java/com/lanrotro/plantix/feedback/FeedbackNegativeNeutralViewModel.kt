package com.lanrotro.plantix.feedback

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackNegativeNeutralViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val feedbackRepository: FeedbackRepository,
) : ViewModel() {

    // FeedbackActivity passes the arguments to the start destination under this key.
    private val arguments: FeedbackArguments = savedStateHandle["feedback_arguments"] ?: error("No arguments set.")

    /**
     * Sends the written app feedback with the rating the user chose.
     */
    fun sendFeedback(text: String) {
        viewModelScope.launch {
            feedbackRepository.sendRatingFeedback(FeedbackCategory.APP, arguments.feedbackUserRating, text)
        }
    }
}
