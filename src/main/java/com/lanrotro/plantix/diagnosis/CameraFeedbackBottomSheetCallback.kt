/*
 * Callbacks a feedback bottom sheet uses to report the user's choice, along with the feedback mode
 * the sheet was shown in.
 */
package com.lanrotro.plantix.diagnosis

interface CameraFeedbackBottomSheetCallback {
    enum class FeedbackDismissAction {
        SWIPE_DOWN, BACK_PRESS, BUTTON_PRESS
    }

    /**
     * action tells whether a swipe, the back key or a button closed the sheet.
     */
    fun onRequestNewPicture(feedbackMode: CameraFeedbackBottomSheet.FeedbackMode, action: FeedbackDismissAction)
    fun onAskCommunity(feedbackMode: CameraFeedbackBottomSheet.FeedbackMode, bottomSheet: CameraFeedbackBottomSheet)
}
