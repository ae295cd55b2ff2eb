/*
 * Shows the list that StageListViewModel builds in a RecyclerView. A delegation adapter turns each
 * clicked row into an action: the crop dialog feeds onCropSelected back to the view model, and
 * pathogen rows open the details screen. Stage heads and view-all cards open the pathogen list of
 * that stage. The error row either retries or finishes the activity. A pathogen click also tells
 * the ad view model that details were opened. The back handler then decides whether to show its
 * interstitial before the activity finishes.
 */
package com.lanrotro.plantix.library

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.crop_ui.CropSelectionArgumentsFactory
import com.lanrotro.plantix.crop_ui.CropSelectionDialog
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.library.databinding.FragmentLibraryStageListBinding
import com.lanrotro.plantix.library.delegate.StageListItemDelegateFactory
import com.lanrotro.plantix.library.model.StageListItem
import com.lanrotro.plantix.navigation.LibraryNavigation
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The library's start: choose a crop and see its pathogens by crop stage; a pathogen opens its
 * details, a stage opens the list of all its pathogens.
 */
@AndroidEntryPoint(Fragment::class)
class StageListFragment : Hilt_StageListFragment(R.layout.fragment_library_stage_list) {

    /**
     * Injected by Hilt when the fragment attaches, which is before any click can reach the
     * delegates.
     */
    @Inject
    lateinit var navigation: LibraryNavigation
    private val viewModel: StageListViewModel by viewModels()
    /**
     * Scoped to this fragment, so it keeps its state for as long as the fragment stays in the back
     * stack.
     */
    private val adViewModel: StageListInterstitialAdViewModel by viewModels()
    private val binding: FragmentLibraryStageListBinding by viewBinding(FragmentLibraryStageListBinding::bind)

    /**
     * Starts with an empty list, so the first diff in onViewCreated has an old list to compare
     * against.
     */
    private val adapter = ListDelegationAdapter<List<StageListItem>>(
        StageListItemDelegateFactory.createCropSelectionItemDelegate { currentCrop, focusCrops, otherCrops ->
            CropSelectionDialog.show(
                fragment = this,
                cropSelectionArguments = CropSelectionArgumentsFactory.createFocusCropSelectionArguments(
                    requireContext(),
                    focusCrops,
                    otherCrops.filter { it != currentCrop },
                ),
                onCropSelected = { crop -> viewModel.onCropSelected(crop) }
            )
        },
        StageListItemDelegateFactory.createDiagnosisItemDelegate {
            // Each navigation from this screen passes "library_stage_list" as the source it was
            // opened from.
            navigation.navigateToCamera(requireActivity(), "library_stage_list")
        },
        StageListItemDelegateFactory.createAdvertisementItemDelegate(),
        StageListItemDelegateFactory.createPathogensRowItemDelegate(
            onPathogenClicked = { pathogenId, pathogenImageName, treatmentType, crop ->
                adViewModel.onPathogenDetailsOpened()
                navigation.navigateToPathogenDetails(
                    requireActivity(), crop, pathogenId, pathogenImageName, "library_stage_list", treatmentType,
                )
            },
            onViewAllPathogensInStageClicked = ::openPathogenList,
        ),
        StageListItemDelegateFactory.createStageHeadItemDelegate(::openPathogenList),
        StageListItemDelegateFactory.createErrorItemDelegate { failureType ->
            when (failureType) {
                // RETRY reloads the current crop, while FATAL closes the whole activity.
                FailureType.RETRY -> viewModel.retry()
                FailureType.FATAL -> requireActivity().finish()
            }
        },
        StageListItemDelegateFactory.createLoadingItemDelegate(),
        StageListItemDelegateFactory.createMorePathogensHeadItemDelegate(),
    ).apply { items = emptyList() }

    /**
     * Sets the toolbar as the activity's action bar, then wires the list to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setHomeButtonEnabled(true)
        }
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = adapter
        // Observed with the view's lifecycle, so updates stop when the view is destroyed while the
        // fragment stays.
        viewModel.items.observe(viewLifecycleOwner) { newItems ->
            val diffResult = DiffUtil.calculateDiff(PayloadDiffCallback.Default(oldItems = adapter.items, newItems = newItems))
            // The diff is computed against the old items first, then the list is swapped and the
            // changes are dispatched; swapping first would compare the new list with itself.
            adapter.items = newItems
            diffResult.dispatchUpdatesTo(adapter)
        }
        // Leaving the library after a pathogen was opened shows the interstitial ad, once.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // Back always finishes the activity, whether or not an ad was shown. The callback is
            // tied to the view's lifecycle, so it is removed with the view.
            override fun handleOnBackPressed() {
                val ad = adViewModel.interstitialAd
                if (adViewModel.showInterstitialAd && ad != null) {
                    ad.show(requireActivity())
                }
                requireActivity().finish()
            }
        })
    }

    /**
     * Passes the view model's source on, so the pathogen list knows where the library was opened
     * from.
     */
    private fun openPathogenList(stage: CropStage, crop: Crop) {
        findNavController().navigate(
            StageListFragmentDirections.actionToPathogenList(PathogenListArguments(crop, stage, viewModel.source))
        )
    }
}
