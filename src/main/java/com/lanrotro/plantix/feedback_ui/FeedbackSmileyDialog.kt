/*
 * Shows a framed-less dialog with a required title, an optional subtitle, three rating choices and
 * a cancel button, and hands the chosen rating back to the caller. The companion's show registers
 * a fragment result listener on the parent fragment's child FragmentManager, then creates the
 * dialog with its text in the arguments. Tapping a rating publishes the result under a shared
 * request key to that same manager, and then dismisses the dialog. The listener reads the rating,
 * passes it to the callback and unregisters itself, so each shown dialog reports at most one
 * selection.
 */
package com.lanrotro.plantix.feedback_ui

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.feedback_ui.databinding.DialogSmileyFeedbackBinding
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.viewBinding

/**
 * The layout passed to the DialogFragment constructor is inflated as the dialog's view, and the
 * binding binds to it.
 */
class FeedbackSmileyDialog : DialogFragment(com.lanrotro.plantix.feedback_ui.R.layout.dialog_smiley_feedback) {
    private val binding by viewBinding(DialogSmileyFeedbackBinding::bind)

    init {
        // Runs in init so the style is set before the dialog window is created.
        setStyle(STYLE_NO_FRAME, R.style.Base_Theme_DialogFragmentTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // A missing title throws here. The companion's show always sets it.
        binding.title.text = arguments.getString(ARG_TITLE) ?: throw IllegalStateException("No title set.")
        val subTitle = arguments.getString(ARG_SUB_TITLE)
        // The subtitle view is hidden when no subtitle was passed, and its text is then null.
        binding.subTitle.isVisible = subTitle != null
        binding.subTitle.text = subTitle

        // Each rating has one lambda, shared by its text and its icon, so either tap target
        // publishes the same result.
        val onNegativeClicked = { publishRatingAndDismiss(FeedbackUserRating.NEGATIVE) }
        val onNeutralClicked = { publishRatingAndDismiss(FeedbackUserRating.NEUTRAL) }
        val onPositiveClicked = { publishRatingAndDismiss(FeedbackUserRating.POSITIVE) }

        binding.negativeText.setOnClickListener { onNegativeClicked() }
        binding.negativeIcon.setOnClickListener { onNegativeClicked() }
        binding.neutralText.setOnClickListener { onNeutralClicked() }
        binding.neutralIcon.setOnClickListener { onNeutralClicked() }
        binding.positiveText.setOnClickListener { onPositiveClicked() }
        binding.positiveIcon.setOnClickListener { onPositiveClicked() }
        // Cancel dismisses without publishing a result, so onSelectionDone is not called and the
        // listener stays registered.
        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun publishRatingAndDismiss(feedbackUserRating: FeedbackUserRating) {
        // parentFragmentManager throws when the fragment is not attached. A detached dialog only
        // dismisses.
        if (isAdded) {
            parentFragmentManager.setFragmentResult(REQUEST_FEEDBACK_SELECTION, bundleOf(
                KEY_FEEDBACK_RATING to feedbackUserRating
            ))
        }
        // Allowing state loss keeps a tap that arrives after state was saved from throwing.
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // With a null tag the dialog is always shown. Otherwise it is skipped when any fragment
        // already holds that tag, so repeated calls do not stack dialogs.
        if (tag == null || !isFragmentShownWithTag(manager, tag)) {
            super.show(manager, tag)
        }
    }

    companion object {
        private const val REQUEST_FEEDBACK_SELECTION = "REQUEST_FEEDBACK_SELECTION"
        private const val DIALOG_TAG = "FeedbackSmileyDialog"
        private const val KEY_FEEDBACK_RATING = "KEY_FEEDBACK_RATING"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_SUB_TITLE = "ARG_SUB_TITLE"

        /**
         * Needs the parent's view to exist, since viewLifecycleOwner throws otherwise. The
         * dialog's parentFragmentManager is this child manager, which is why the result reaches
         * the listener.
         */
        fun show(parentFragment: Fragment, title: String, subTitle: String? = null, onSelectionDone: (FeedbackUserRating) -> Unit) {
            show(parentFragment.childFragmentManager, parentFragment.viewLifecycleOwner, title, subTitle, onSelectionDone)
        }

        private fun show(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, title: String, subTitle: String? = null, onSelectionDone: (FeedbackUserRating) -> Unit) {
            // If the dialog is already showing, neither a new listener nor a new dialog is
            // created, and the earlier callback keeps receiving the result.
            if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
                // Tied to the view lifecycle, the listener is removed when the parent's view is
                // destroyed.
                fragmentManager.setFragmentResultListener(REQUEST_FEEDBACK_SELECTION, lifecycleOwner) { requestKey, bundle ->
                    if (REQUEST_FEEDBACK_SELECTION == requestKey) {
                        // A result without a rating throws instead of calling back.
                        val rating = BundleCompat.getParcelable(bundle, KEY_FEEDBACK_RATING, FeedbackUserRating::class.java)
                            ?: throw IllegalStateException("No rating set.")
                        onSelectionDone(rating)
                        // Clearing after delivery makes the callback one-shot.
                        fragmentManager.clearFragmentResultListener(REQUEST_FEEDBACK_SELECTION)
                    }
                }
                FeedbackSmileyDialog().apply {
                    this.arguments = bundleOf(
                        ARG_TITLE to title,
                    )
                    // The subtitle key is only written when non-null, matching the null check in
                    // onViewCreated.
                    subTitle?.let { subTitle ->
                        arguments!!.putString(ARG_SUB_TITLE, subTitle)
                    }
                }.show(fragmentManager, DIALOG_TAG)
            }
        }

        private fun isFragmentShownWithTag(fragmentManager: FragmentManager, tag: String): Boolean {
            return fragmentManager.findFragmentByTag(tag) != null
        }
    }
}
