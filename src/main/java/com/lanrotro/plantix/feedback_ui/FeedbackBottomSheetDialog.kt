/*
 * Shows a bottom sheet that collects feedback as a set of option chips plus optional free text,
 * and hands the answer back to the caller as a FeedbackBottomSheetResult. The companion show
 * methods register a one-shot fragment result listener on the given FragmentManager and then add
 * the sheet, passing FeedbackBottomSheetArguments in its arguments bundle. onViewCreated reads
 * those arguments, fills the title and chips, and wires chip and text changes to the send-button
 * and counter logic. Pressing send builds the result, posts it to the same FragmentManager under
 * the shared request key, and dismisses the sheet; the listener then unpacks it, calls the
 * callback and removes itself.
 */
package com.lanrotro.plantix.feedback_ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanrotro.plantix.feedback_ui.databinding.FragmentBottomsheetFeedbackBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.R as PR
import com.lanrotro.plantix.ui.utils.setErrorIconGravity
import com.lanrotro.plantix.ui.utils.viewBinding

class FeedbackBottomSheetDialog :
    BottomSheetDialogFragment(com.lanrotro.plantix.feedback_ui.R.layout.fragment_bottomsheet_feedback) {

    /**
     * Bound from the layout passed to the superclass constructor.
     */
    val binding: FragmentBottomsheetFeedbackBinding by viewBinding(FragmentBottomsheetFeedbackBinding::bind)

    /**
     * setStyle has to run before the dialog is built in onCreateDialog, so it is called from the
     * constructor.
     */
    init {
        setStyle(
            STYLE_NO_FRAME,
            PR.style.BottomSheetTheme_FixedCorners_WithInput,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only outside touches are ignored; other ways of cancelling the dialog are not changed
        // here.
        dialog.setCanceledOnTouchOutside(false)

        // The sheet view exists only once the dialog is shown, so the behavior is set up in the
        // show listener; skipCollapsed makes a downward drag hide the sheet instead of stopping at
        // a peek height.
        dialog.setOnShowListener {
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).apply {
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no bundle was set, and a bundle without the parcelable throws
        // here, so the sheet can only be opened through show.
        val arguments = BundleCompat.getParcelable(
            requireArguments(),
            ARG_ARGUMENTS,
            FeedbackBottomSheetArguments::class.java
        ) ?: throw IllegalStateException("No arguments set.")

        binding.title.text = arguments.title

        binding.selectionGroup.isSingleSelection = arguments.isSingleSelection
        arguments.feedbackOptions.forEach(binding.selectionGroup::addOption)

        // Disabled at first, since nothing is chosen and no text is entered yet.
        binding.sendButton.isEnabled = false
        binding.selectionGroup.onSelectionChanged = {
            updateSendButtonState()
        }
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit re-checks the send button and updates the counter and its messages.
            override fun afterTextChanged(s: Editable?) {
                updateSendButtonState()
                updateCharactersCount()
            }
        })
        binding.sendButton.setOnClickListener {
            publishFeedbackResult()
        }
        binding.inputTextLayout.setErrorIconGravity(Gravity.TOP)
    }

    /**
     * Send is enabled when any chip is checked, or when the text has 1 to MAX_LENGTH counted
     * characters. For example, 2600 characters and no chip leave it disabled, but the same text
     * with one chip checked enables it, so the chip alone is enough.
     */
    fun updateSendButtonState() {
        val countLength = binding.inputTextLayout.lengthCounter.countLength(binding.inputText.text)
        val isOptionSelected = binding.selectionGroup.isAnOptionSelected
        val lengthIsValid = countLength <= MAX_LENGTH
        binding.sendButton.isEnabled = isOptionSelected || (countLength > 0 && lengthIsValid)
    }

    /**
     * Keeps the counter hidden below SHOW_COUNTER_LENGTH. From 2250 to 2500 characters it shows
     * the counter with a hint, and above 2500 it shows an error instead. The delayed transition
     * animates the surrounding layout as the counter appears or disappears, but leaves the input
     * layout itself out.
     */
    fun updateCharactersCount() {
        val countLength = binding.inputTextLayout.lengthCounter.countLength(binding.inputText.text)
        if (countLength >= SHOW_COUNTER_LENGTH) {
            if (!binding.inputTextLayout.isCounterEnabled) {
                binding.root?.let { root ->
                    TransitionManager.beginDelayedTransition(
                        root,
                        AutoTransition().excludeTarget(binding.inputTextLayout, true)
                    )
                }
                binding.inputTextLayout.isCounterEnabled = true
            }
            if (countLength > MAX_LENGTH) {
                // The helper text is cleared first so that only the error message shows.
                binding.inputTextLayout.helperText = null
                binding.inputTextLayout.error =
                    getString(R.string.community_error_too_many_characters)
            } else {
                binding.inputTextLayout.error = null
                binding.inputTextLayout.helperText = getString(R.string.feedback_input_text_length_hint)
            }
        } else {
            if (binding.inputTextLayout.isCounterEnabled) {
                binding.root?.let { root ->
                    TransitionManager.beginDelayedTransition(
                        root,
                        AutoTransition().excludeTarget(binding.inputTextLayout, true)
                    )
                }
                binding.inputTextLayout.isCounterEnabled = false
            }
            binding.inputTextLayout.helperText = null
            binding.inputTextLayout.error = null
        }
    }

    /**
     * With no chip checked the keys default to a list holding "other". Text is trimmed, and blank
     * text becomes null, so "  hi " is sent as "hi" and "   " as null. The sheet is dismissed
     * whether or not it was still added.
     */
    fun publishFeedbackResult() {
        if (isAdded) {
            val selectedOptions = binding.selectionGroup.getSelectedOptions()
                .map(FeedbackOption::key)
                .ifEmpty { listOf("other") }
            val feedbackText = binding.inputText.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
            val result = FeedbackBottomSheetResult(
                inputText = feedbackText,
                selectedOptionKeys = selectedOptions
            )
            // parentFragmentManager is the manager the sheet was shown on, which is where show
            // registered the listener for this key.
            parentFragmentManager.setFragmentResult(FEEDBACK_RESULT_KEY, bundleOf(FEEDBACK_RESULT to result))
        }
        // Does not throw if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val FEEDBACK_RESULT_KEY = "feedback_request"
        private const val FEEDBACK_RESULT = "result_feedback"
        private const val ARG_ARGUMENTS = "ARG_ARGUMENTS"

        /**
         * The counter appears 250 characters before the limit.
         */
        private const val MAX_LENGTH = 2500
        private const val SHOW_COUNTER_LENGTH = 2250

        /**
         * Lets show detect a sheet that is already open in the same FragmentManager.
         */
        private const val FRAGMENT_TAG = "FeedbackBottomSheet"

        /**
         * Uses the child manager and the view lifecycle, so the listener lives only as long as the
         * parent fragment's view.
         */
        fun show(
            parentFragment: Fragment,
            bottomSheetArguments: FeedbackBottomSheetArguments,
            callback: (FeedbackBottomSheetResult) -> Unit,
        ) {
            show(
                fragmentManager = parentFragment.childFragmentManager,
                owner = parentFragment.viewLifecycleOwner,
                function = callback,
                arguments = bottomSheetArguments
            )
        }

        fun show(
            activity: FragmentActivity,
            bottomSheetArguments: FeedbackBottomSheetArguments,
            callback: (FeedbackBottomSheetResult) -> Unit,
        ) {
            show(
                fragmentManager = activity.supportFragmentManager,
                owner = activity,
                function = callback,
                arguments = bottomSheetArguments
            )
        }

        /**
         * Does nothing if a sheet with FRAGMENT_TAG is already present; in that case this callback
         * is never registered. The listener is tied to the owner's lifecycle and is set before the
         * sheet is added, so it is in place for the first result.
         */
        fun show(
            fragmentManager: FragmentManager,
            owner: LifecycleOwner,
            function: (FeedbackBottomSheetResult) -> Unit,
            arguments: FeedbackBottomSheetArguments
        ) {
            val isSheetShown = fragmentManager.findFragmentByTag(FRAGMENT_TAG) != null
            if (!isSheetShown) {
                fragmentManager.setFragmentResultListener(
                    FEEDBACK_RESULT_KEY,
                    owner
                ) { requestKey, bundle ->
                    if (requestKey == FEEDBACK_RESULT_KEY) {
                        // A result bundle without the parcelable throws instead of calling the
                        // callback.
                        val result: FeedbackBottomSheetResult = BundleCompat.getParcelable(
                            bundle,
                            FEEDBACK_RESULT,
                            FeedbackBottomSheetResult::class.java
                        ) ?: throw IllegalStateException("No result set.")
                        function(result)
                        // Removed after the first result, so each show call delivers at most one
                        // callback.
                        fragmentManager.clearFragmentResultListener(FEEDBACK_RESULT_KEY)
                    }
                }

                FeedbackBottomSheetDialog().apply {
                    this.arguments = bundleOf(ARG_ARGUMENTS to arguments)
                }.show(fragmentManager, FRAGMENT_TAG)
            }
        }
    }
}
