/*
 * Shows the confirmation screen after a product request is submitted. It pads the root for the top
 * window inset and installs its toolbar as the action bar, with an up arrow and no title. It
 * chooses the success text from its view model's flag, and its button leaves the screen the same
 * way as a back press.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanProductRequestSubmitBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class DukaanProductRequestSubmitFragment :
    Hilt_DukaanProductRequestSubmitFragment(com.lanrotro.plantix.partner_dukaan.R.layout.fragment_dukaan_product_request_submit) {
    private val binding by viewBinding(FragmentDukaanProductRequestSubmitBinding::bind)
    private val viewModel by viewModels<DukaanProductRequestSubmitViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top is padded; the other sides are reset to zero each time insets arrive.
        binding.root.onApplyWindowTopInsets { paddingTop ->
            binding.root.setPadding(0, paddingTop, 0, 0)
        }
        requireActivity().let { activity ->
            (activity as AppCompatActivity).let {
                it.updateStatusBarIcons(false)
                it.setSupportActionBar(binding.toolbar)

                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                it.supportActionBar?.setDisplayShowTitleEnabled(false)
            }
        }

        // True shows the message that mentions contact details; false shows the one without them.
        binding.text.setText(if (viewModel.isSubmitWithContactDetails) R.string.dukaan_product_request_success_with_contact_details else R.string.dukaan_product_request_success_without_contact_details)
        binding.button.setOnClickListener {
            // Going through the dispatcher runs any registered back callbacks, just as the system
            // back action does.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
