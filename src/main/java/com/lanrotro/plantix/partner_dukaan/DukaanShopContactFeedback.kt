/*
 * Builds and shows the feedback sheet that follows a shop contact. Four fixed option keys are each
 * paired with a localized label in a fixed order. showBottomSheet passes these options and a title
 * to the shared feedback dialog. The user's result goes to the caller's callback, which the
 * contact feedback view model can forward to analytics.
 */
package com.lanrotro.plantix.partner_dukaan

import android.content.Context
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetArguments
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetDialog
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.feedback_ui.FeedbackOption

/**
 * The sheet that asks, after the user came back from calling or messaging a shop, how the contact
 * went. One option can be chosen; OTHER is always last.
 */
object DukaanShopContactFeedback {

    /**
     * These keys come back in the sheet's result as selected option keys. They are then sent to
     * analytics as both rating and selection key, so renaming one changes the tracked value.
     */
    const val OPTION_SHOP_REACHED = "shop_reached"
    const val OPTION_NO_ANSWER = "no_answer"
    const val OPTION_WRONG_NUMBER = "wrong_number"
    const val OPTION_OTHER = "other"

    /**
     * The fragment must be attached, because requireContext and getString need a context. Options
     * are rebuilt on each call, so their labels follow the current locale. The third, positional
     * argument is passed as true.
     */
    fun showBottomSheet(fragment: Fragment, onFeedbackDone: (FeedbackBottomSheetResult) -> Unit) {
        FeedbackBottomSheetDialog.show(
            parentFragment = fragment,
            bottomSheetArguments = FeedbackBottomSheetArguments(
                title = fragment.getString(R.string.dukaan_shop_contact_feedback_title),
                feedbackOptions = getFeedbackOptions(fragment.requireContext()),
                true
            ),
            callback = onFeedbackDone
        )
    }

    /**
     * A new list is built on each call, and its order is the order shown in the sheet, with OTHER
     * placed last.
     */
    fun getFeedbackOptions(context: Context): ArrayList<FeedbackOption> = arrayListOf(
        FeedbackOption(OPTION_SHOP_REACHED, context.getString(R.string.dukaan_shop_contact_feedback_reached)),
        FeedbackOption(OPTION_NO_ANSWER, context.getString(R.string.dukaan_shop_contact_feedback_no_answer)),
        FeedbackOption(OPTION_WRONG_NUMBER, context.getString(R.string.dukaan_shop_contact_feedback_wrong_number)),
        FeedbackOption(OPTION_OTHER, context.getString(R.string.dukaan_shop_contact_feedback_other)),
    )
}
