/*
 * Exposes whether feedback for the field monitoring guide was already given, and records a new
 * rating. The LiveData runs the lookup in viewModelScope's context once it gets an active
 * observer. Sending a rating launches a coroutine that first marks the category as given, then
 * reports the category key, the rating key and a freshly generated random id to analytics.
 */
package com.lanrotro.plantix.field_monitoring

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.feedback.usecase.IsFeedbackGivenUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SetFeedbackGivenUseCase
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FieldMonitoringViewModel @Inject constructor(
    private val setFeedbackGiven: SetFeedbackGivenUseCase,
    private val isFeedbackGiven: IsFeedbackGivenUseCase,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    /**
     * Emits only the result of this lookup; sending a rating does not emit again, so observers
     * keep the earlier value.
     */
    internal val hasUserProvidedFeedback: LiveData<Boolean> = liveData(viewModelScope.coroutineContext) {
        emit(isFeedbackGiven(FeedbackCategory.FIELD_MONITORING_GUIDE))
    }

    internal fun sendFeedbackUserRating(rating: FeedbackUserRating) {
        viewModelScope.launch {
            // This runs before the analytics call, so if it throws, no rating is reported.
            setFeedbackGiven(FeedbackCategory.FIELD_MONITORING_GUIDE)
            analyticsService.onFeedbackUser(
                FeedbackCategory.FIELD_MONITORING_GUIDE.key,
                rating.key,
                universalDiagnosisId = UUID.randomUUID().toString()
            )
        }
    }
}
