/*
 * Remembers that a shop was just contacted and turns the next onResume it receives into a request
 * to show the feedback sheet. The chosen options are then sent to analytics. The expected order is
 * onContactingShop, then onResume, which consumes the flag so that one contact asks only once,
 * then sendFeedback, which hides the sheet. onResume only fires if this object is registered as a
 * lifecycle observer.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject

/**
 * Observes the activity lifecycle: once a shop was contacted (the dialer or WhatsApp opened), the
 * next resume of the activity asks for feedback on the contact.
 */
@HiltViewModel
class DukaanShopContactFeedbackViewModel @Inject constructor(
    private val analyticsService: AnalyticsService,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * This is plain in-memory state, not saved state, so it is lost with the view model. It is set
     * by onContactingShop and cleared when onResume consumes it.
     */
    private var shopContacted = false
    private val _showFeedback = MutableLiveData(false)
    val showFeedback: LiveData<Boolean> = _showFeedback

    fun onContactingShop() {
        shopContacted = true
    }

    override fun onResume(owner: LifecycleOwner) {
        if (shopContacted) {
            shopContacted = false
            // Stays true until sendFeedback resets it, so an observer that comes back later still
            // sees the request.
            _showFeedback.value = true
        }
    }

    fun sendFeedback(result: FeedbackBottomSheetResult) {
        _showFeedback.value = false
        // One id is shared by every option of this submission, so their events can be grouped. If
        // no option was selected, nothing is sent.
        val feedbackId = UUID.randomUUID().toString()
        for (option in result.selectedOptionKeys) {
            // The option key is used as both the rating key and the selection key.
            analyticsService.onFeedbackUser(
                feedbackCategoryKey = FEEDBACK_CATEGORY,
                feedbackUserRatingKey = option,
                feedbackUserSelectionKey = option,
                universalDiagnosisId = feedbackId,
            )
        }
    }

    private companion object {
        const val FEEDBACK_CATEGORY = "dukaan_shop_contact"
    }
}
