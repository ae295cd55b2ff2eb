/*
 * Shows the boarding language list and moves on to the terms step. The list and its selection live
 * in the activity-scoped BoardingLanguageViewModel. A tap only informs the view model, and the
 * redrawn list comes back through languageItems.
 */
package com.lanrotro.plantix.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.R
import com.lanrotro.plantix.boarding.databinding.FragmentBoardingLanguageSelectionBinding
import com.lanrotro.plantix.languages_ui.adapter.LanguageSelectionItemsAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * First boarding step: the user picks the app language.
 */
@AndroidEntryPoint(Fragment::class)
class BoardingLanguageSelectionFragment : Hilt_BoardingLanguageSelectionFragment() {

    /**
     * Shared with the activity's other fragments, so the selection survives navigating to the
     * terms step.
     */
    private val viewModel: BoardingLanguageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBoardingLanguageSelectionBinding.inflate(inflater, container, false)
        val adapter = LanguageSelectionItemsAdapter { item -> viewModel.selectLanguage(item.languageIso) }
        binding.languageList.layoutManager = LinearLayoutManager(requireContext())
        binding.languageList.adapter = adapter
        viewModel.languageItems.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)
            // An empty list, or one with no selected item, leaves Next disabled.
            binding.buttonNext.isEnabled = items.any { it.isSelected }
        }
        binding.buttonNext.setOnClickListener {
            // Navigation alone stores nothing. The choice stays in the view model until
            // acceptTerms runs.
            findNavController().navigate(R.id.boardingTermsFragment)
        }
        return binding.root
    }
}
