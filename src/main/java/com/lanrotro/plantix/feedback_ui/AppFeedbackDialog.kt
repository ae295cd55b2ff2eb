/*
 * Runs a three-choice rating dialog and reports the result to whatever opened it. Tapping a
 * choice's text or icon calls onSelection, which restyles the three choices, stores the rating and
 * enables submit. Submit hides the selection panel and inflates either the positive panel or the
 * do-better panel. Each panel's buttons call publishRatingAndDismiss, which posts the rating and a
 * continue flag as a fragment result on the parent fragment manager. The companion show functions
 * register a listener for that result before showing the dialog; the listener passes the values to
 * the caller's callback once and then removes itself.
 */
package com.lanrotro.plantix.feedback_ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.feedback_ui.databinding.DialogAppFeedbackBinding
import com.lanrotro.plantix.feedback_ui.databinding.DialogFeedbackDoBetterContentBinding
import com.lanrotro.plantix.feedback_ui.databinding.DialogFeedbackPositiveContentBinding
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.viewBinding

class AppFeedbackDialog : DialogFragment(com.lanrotro.plantix.feedback_ui.R.layout.dialog_app_feedback) {

    private val binding by viewBinding(DialogAppFeedbackBinding::bind)
    /**
     * Reading this property inflates doBetterContentStub, so it is first read in
     * showDoBetterContent, after a choice is submitted; the positive binding below works the same
     * way with its own stub.
     */
    private val doBetterViewBinding by viewBinding { DialogFeedbackDoBetterContentBinding.bind(binding.doBetterContentStub.inflate()) }
    private val positiveSelectionViewBinding by viewBinding { DialogFeedbackPositiveContentBinding.bind(binding.positiveSelectionContentStub.inflate()) }

    /**
     * Stays null until the user taps a choice, and submit does nothing while it is null.
     */
    private var feedbackUserRating: FeedbackUserRating? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.Base_Theme_DialogFragmentTheme)
    }

    private fun setFeedbackUserRating(feedbackUserRating: FeedbackUserRating?) {
        this.feedbackUserRating = feedbackUserRating
        // Submit is enabled only once a rating exists; the cancel button reads not-now before a
        // choice and cancel after one.
        binding.selectionContent.submitButton.isEnabled = feedbackUserRating != null
        binding.selectionContent.cancelButton.setText(
            if (feedbackUserRating != null) {
                com.lanrotro.plantix.res.R.string.action_cancel
            } else {
                com.lanrotro.plantix.res.R.string.action_not_now
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh view has no stored rating, so submit starts disabled.
        binding.selectionContent.submitButton.isEnabled = false
        // Each rating's text and icon share one listener, so tapping either one selects the same
        // rating.
        val onNegativeClick = View.OnClickListener { onSelection(FeedbackUserRating.NEGATIVE) }
        val onNeutralClick = View.OnClickListener { onSelection(FeedbackUserRating.NEUTRAL) }
        val onPositiveClick = View.OnClickListener { onSelection(FeedbackUserRating.POSITIVE) }
        binding.selectionContent.negativeText.setOnClickListener(onNegativeClick)
        binding.selectionContent.negativeIcon.setOnClickListener(onNegativeClick)
        binding.selectionContent.neutralText.setOnClickListener(onNeutralClick)
        binding.selectionContent.neutralIcon.setOnClickListener(onNeutralClick)
        binding.selectionContent.positiveText.setOnClickListener(onPositiveClick)
        binding.selectionContent.positiveIcon.setOnClickListener(onPositiveClick)

        binding.selectionContent.cancelButton.setOnClickListener {
            // Dismisses without setting a fragment result, so the caller's onSelectionDone is not
            // invoked.
            dismissAllowingStateLoss()
        }
        binding.selectionContent.submitButton.setOnClickListener {
            // Acts only when a rating is stored: POSITIVE opens the positive panel, while NEGATIVE
            // and NEUTRAL both open the do-better panel, which keeps the chosen rating.
            feedbackUserRating?.let { feedbackRating ->
                when (feedbackRating) {
                    FeedbackUserRating.POSITIVE -> {
                        showPositiveSelectionContent()
                    }

                    FeedbackUserRating.NEGATIVE,
                    FeedbackUserRating.NEUTRAL,
                        -> {
                        showDoBetterContent(feedbackRating)
                    }
                }
            }
        }
    }

    private fun showDoBetterContent(rating: FeedbackUserRating) {
        binding.selectionContent.root.visibility = View.GONE
        // Both buttons publish the same rating and differ only in continueFeedback: true to go on
        // and give feedback, false for not now.
        doBetterViewBinding.giveFeedbackButton.setOnClickListener {
            publishRatingAndDismiss(rating, continueFeedback = true)
        }
        doBetterViewBinding.notNowButton.setOnClickListener {
            publishRatingAndDismiss(rating, continueFeedback = false)
        }
    }

    private fun showPositiveSelectionContent() {
        binding.selectionContent.root.visibility = View.GONE
        positiveSelectionViewBinding.rateAppButton.setOnClickListener {
            publishRatingAndDismiss(FeedbackUserRating.POSITIVE, continueFeedback = true)
        }
        positiveSelectionViewBinding.notNowButton.setOnClickListener {
            publishRatingAndDismiss(FeedbackUserRating.POSITIVE, continueFeedback = false)
        }
    }

    private fun onSelection(rating: FeedbackUserRating) {
        // Exactly one flag is true. For NEUTRAL, the neutral text gets the medium font and both
        // neutral views are selected, while the negative and positive views go back to the regular
        // font and are unselected.
        val isNegative = rating == FeedbackUserRating.NEGATIVE
        val isNeutral = rating == FeedbackUserRating.NEUTRAL
        val isPositive = rating == FeedbackUserRating.POSITIVE
        binding.selectionContent.negativeText.typeface = ResourcesCompat.getFont(
            requireContext(),
            if (isNegative) TEXT_MEDIUM_FAMILY else TEXT_REGULAR_FAMILY
        )
        binding.selectionContent.neutralText.typeface = ResourcesCompat.getFont(
            requireContext(),
            if (isNeutral) TEXT_MEDIUM_FAMILY else TEXT_REGULAR_FAMILY
        )
        binding.selectionContent.positiveText.typeface = ResourcesCompat.getFont(
            requireContext(),
            if (isPositive) TEXT_MEDIUM_FAMILY else TEXT_REGULAR_FAMILY
        )
        binding.selectionContent.negativeText.isSelected = isNegative
        binding.selectionContent.negativeIcon.isSelected = isNegative
        binding.selectionContent.neutralText.isSelected = isNeutral
        binding.selectionContent.neutralIcon.isSelected = isNeutral
        binding.selectionContent.positiveText.isSelected = isPositive
        binding.selectionContent.positiveIcon.isSelected = isPositive
        setFeedbackUserRating(rating)
    }

    private fun publishRatingAndDismiss(feedbackUserRating: FeedbackUserRating, continueFeedback: Boolean) {
        // parentFragmentManager throws when the fragment is not attached, so the result is posted
        // only while the fragment is added; the dialog is dismissed either way.
        if (isAdded) {
            val resultBundle = bundleOf(
                KEY_FEEDBACK_RATING to feedbackUserRating,
                KEY_CONTINUE_FEEDBACK to continueFeedback,
            )
            parentFragmentManager.setFragmentResult(REQUEST_FEEDBACK_SELECTION, resultBundle)
        }
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns early when the manager already holds any fragment with this tag, so a second
        // call with the same tag does not add a second dialog.
        if (tag != null && manager.isFragmentShownWithTag(tag)) return
        super.show(manager, tag)
    }

    companion object {

        private const val REQUEST_FEEDBACK_SELECTION = "REQUEST_FEEDBACK_SELECTION"
        private const val KEY_FEEDBACK_RATING = "KEY_FEEDBACK_RATING"
        private const val KEY_CONTINUE_FEEDBACK = "KEY_CONTINUE_FEEDBACK"

        private val TEXT_REGULAR_FAMILY = R.font.noto_sans_regular
        private val TEXT_MEDIUM_FAMILY = R.font.noto_sans_medium

        private fun FragmentManager.isFragmentShownWithTag(tag: String): Boolean {
            return findFragmentByTag(tag) != null
        }

        /**
         * Uses the activity's fragment manager and makes the activity the lifecycle owner of the
         * result listener.
         */
        fun show(activity: AppCompatActivity, onSelectionDone: (rating: FeedbackUserRating, continueFeedback: Boolean) -> Unit) {
            show(activity.supportFragmentManager, activity, onSelectionDone)
        }

        fun show(parentFragment: Fragment, onSelectionDone: (rating: FeedbackUserRating, continueFeedback: Boolean) -> Unit) {
            // Uses the child fragment manager and the view lifecycle owner, so the listener is
            // removed when the parent's view is destroyed.
            show(parentFragment.childFragmentManager, parentFragment.viewLifecycleOwner, onSelectionDone)
        }

        private fun show(
            fragmentManager: FragmentManager,
            viewLifecycleOwner: LifecycleOwner,
            onSelectionDone: (rating: FeedbackUserRating, withFeedback: Boolean) -> Unit,
        ) {
            // The tag is the class simple name, which the show override also checks. When a dialog
            // with that tag already exists, neither a new listener nor a new dialog is added.
            val existingFragment = fragmentManager.findFragmentByTag(AppFeedbackDialog::class.simpleName)
            if (existingFragment == null) {
                // The listener is registered before the dialog is shown. Because it is tied to a
                // lifecycle owner, results are delivered only while that owner is at least
                // started.
                fragmentManager.setFragmentResultListener(REQUEST_FEEDBACK_SELECTION, viewLifecycleOwner) { key, bundle ->
                    if (REQUEST_FEEDBACK_SELECTION == key) {
                        // Reads the rating back as a Parcelable under the key
                        // publishRatingAndDismiss used; a bundle without it throws.
                        val rating = BundleCompat.getParcelable(bundle, KEY_FEEDBACK_RATING, FeedbackUserRating::class.java)
                            ?: throw IllegalStateException("No rating set.")
                        onSelectionDone(rating, bundle.getBoolean(KEY_CONTINUE_FEEDBACK))
                        // Removing the listener after one result gives each show call at most one
                        // callback, and the next call registers a fresh listener.
                        fragmentManager.clearFragmentResultListener(REQUEST_FEEDBACK_SELECTION)
                    }
                }
                AppFeedbackDialog().show(fragmentManager, AppFeedbackDialog::class.simpleName)
            }
        }
    }
}
