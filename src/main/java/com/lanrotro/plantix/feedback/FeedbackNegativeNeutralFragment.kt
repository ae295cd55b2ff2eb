/*
 * Collects free-text feedback after a negative or neutral rating. The send button is enabled only
 * while the text is non-blank and its counted length is at most MAX_INPUT_LENGTH. Sending hands
 * the text to the view model and then moves to the feedback-sent screen through the main nav
 * controller, without waiting for a result. updateCharactersCount runs once at view creation and
 * again after every edit. Once the length reaches 90% of the limit, it shows the counter with an
 * animated layout change and a helper hint, and it swaps that hint for an error past the limit.
 */
package com.lanrotro.plantix.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.lanrotro.plantix.feedback.databinding.FragmentNegativeNeutralFeedbackBinding
import com.lanrotro.plantix.navigation.FeedbackNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.ui.utils.setErrorIconGravity
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class FeedbackNegativeNeutralFragment : Hilt_FeedbackNegativeNeutralFragment(R.layout.fragment_negative_neutral_feedback) {

    private val viewModel: FeedbackNegativeNeutralViewModel by viewModels()
    @Inject
    lateinit var feedbackNavigation: FeedbackNavigation
    private val binding by viewBinding(FragmentNegativeNeutralFeedbackBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
        }
        binding.inputText.setOnFocusChangeListener { _, hasFocus ->
            // The hint is only shown while the input is not focused.
            binding.inputText.hint = if (hasFocus) null else getString(string.feedback_input_hint)
        }

        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                s?.let { editable ->
                    val postLength = binding.inputTextLayout.lengthCounter.countLength(binding.inputText.text)
                    binding.sendButton.isEnabled = editable.isNotBlank() &&  postLength <= MAX_INPUT_LENGTH
                    updateCharactersCount()
                }
            }
        })

        binding.sendButton.setOnClickListener {
            val inputText = binding.inputText.text
            if (inputText != null) {
                // Example: 2501 characters skips sending and only moves focus back to the input.
                if (inputText.length in 1..MAX_INPUT_LENGTH) {
                    viewModel.sendFeedback(
                        text = inputText.toString()
                    )
                    // Navigation happens right after the call, without waiting for the view model.
                    feedbackNavigation.navigateToFeedbackSent(findMainNavController())
                } else {
                    binding.inputText.requestFocus()
                }
            }
        }

        binding.inputTextLayout.setCounterMaxLength(MAX_INPUT_LENGTH)
        binding.inputTextLayout.setErrorIconGravity(Gravity.TOP)

        // Brings the counter and helper state into line with any text already present, such as
        // restored input, before the first edit.
        updateCharactersCount()
    }

    private fun updateCharactersCount() {
        val postLength = binding.inputTextLayout.lengthCounter.countLength(binding.inputText.text)
        // With MAX_INPUT_LENGTH at 2500, the threshold is 90 * 2500 / 100 = 2250. The
        // multiplication comes first, so the integer division does not lose the fraction.
        if (postLength >= 90 * MAX_INPUT_LENGTH / 100) {
            if (!binding.inputTextLayout.isCounterEnabled) {
                // scrollContent is nullable, so the animation is skipped in layouts without it,
                // and only the counter toggle happens. The input layout is excluded from the
                // transition so that only the views around it animate.
                binding.scrollContent?.let { scrollContent ->
                    val transition = AutoTransition()
                    transition.excludeTarget(binding.inputTextLayout, true)
                    TransitionManager.beginDelayedTransition(scrollContent, transition)
                }
                binding.inputTextLayout.isCounterEnabled = true
            }
            // The helper text is cleared before the error is set, so the two are never shown
            // together.
            if (postLength > MAX_INPUT_LENGTH) {
                binding.inputTextLayout.helperText = null
                binding.inputTextLayout.error = getString(string.community_error_too_many_characters)
            } else {
                binding.inputTextLayout.error = null
                binding.inputTextLayout.helperText = getString(string.feedback_input_text_length_hint)
            }
        } else {
            // Below the threshold, the counter is hidden with the same animation, and both the
            // helper and the error are cleared.
            if (binding.inputTextLayout.isCounterEnabled) {
                binding.scrollContent?.let { scrollContent ->
                    val transition = AutoTransition()
                    transition.excludeTarget(binding.inputTextLayout, true)
                    TransitionManager.beginDelayedTransition(scrollContent, transition)
                }
                binding.inputTextLayout.isCounterEnabled = false  // Hide the counter
            }
            binding.inputTextLayout.helperText = null // Clear the helper text
            binding.inputTextLayout.error = null
        }
    }

    companion object {
        private const val MAX_INPUT_LENGTH = 2500
    }

}
