package com.lanrotro.plantix.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.feedback.databinding.FragmentFeedbackSentBinding
import com.lanrotro.plantix.ui.utils.viewBinding

/**
 * Thanks the user after the feedback went out; closing it ends the feedback activity.
 */
internal class FeedbackSentFragment : Fragment(R.layout.fragment_feedback_sent) {

    private val binding by viewBinding(FragmentFeedbackSentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }
    }
}
