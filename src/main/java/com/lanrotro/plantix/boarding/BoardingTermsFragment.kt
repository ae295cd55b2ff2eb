/*
 * Inflates the terms layout and connects it to the activity-scoped BoardingLanguageViewModel. A
 * tap on accept disables the button and calls acceptTerms. The termsAccepted value then either
 * starts the boarding focus crop selection and finishes this activity, or re-enables the button
 * and shows a network error toast.
 */
package com.lanrotro.plantix.boarding

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lanrotro.plantix.boarding.databinding.FragmentBoardingTermsBinding
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity
import com.lanrotro.plantix.legal.LegalActivity
import com.lanrotro.plantix.res.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Second boarding step: the user accepts the terms; language and country are stored, then the
 * focus crop selection follows.
 */
@AndroidEntryPoint(Fragment::class)
class BoardingTermsFragment : Hilt_BoardingTermsFragment() {

    /**
     * Scoped to the activity rather than to this fragment, so the instance and its termsAccepted
     * value outlive this fragment's view.
     */
    private val viewModel: BoardingLanguageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBoardingTermsBinding.inflate(inflater, container, false)
        binding.legalText.movementMethod = LinkMovementMethod.getInstance()
        binding.legalText.setOnClickListener { startActivity(Intent(requireContext(), LegalActivity::class.java)) }
        binding.buttonAccept.setOnClickListener {
            // Disabled before the call so repeated taps cannot start a second acceptance while one
            // is pending. Only the failure branch of the observer below turns it back on.
            binding.buttonAccept.isEnabled = false
            viewModel.acceptTerms()
        }
        viewModel.termsAccepted.observe(viewLifecycleOwner) { accepted ->
            if (accepted) {
                startActivity(FocusCropSelectionActivity.getBoardingStartIntent(requireContext()))
                // Finishing the boarding activity means back navigation from the focus crop
                // selection does not return to the terms.
                requireActivity().finish()
            } else {
                binding.buttonAccept.isEnabled = true
                Toast.makeText(requireContext(), R.string.error_generic_network, Toast.LENGTH_LONG).show()
            }
        }
        return binding.root
    }
}
