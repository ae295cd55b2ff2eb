/*
 * Draws the advisory's stage items from the activity-scoped CropAdvisoryViewModel in a grid,
 * reusing the layout manager and binding code of the tasks list fragment. A tap on the sowing-date
 * prompt opens the date dialog, which writes the picked date back to the view model. A tap on a
 * pathogen or stage event opens its details for the view model's current crop.
 */
package com.lanrotro.plantix.crop_advisory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lanrotro.plantix.crop_advisory.CropAdvisoryTasksListFragment.Companion.bindItems
import com.lanrotro.plantix.crop_advisory.CropAdvisoryTasksListFragment.Companion.createGridLayoutManager
import com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryAdapter
import com.lanrotro.plantix.crop_advisory.databinding.FragmentCropAdvisoryStageListBinding
import com.lanrotro.plantix.crop_advisory.dialog.SowingDateDialog
import com.lanrotro.plantix.crop_advisory.ui.ItemDotDividers
import com.lanrotro.plantix.crop_advisory.ui.ItemPaddingDividers
import dagger.hilt.android.AndroidEntryPoint

/**
 * The stages of the advisory laid on the sowing date, with the weeks that hold events; without a
 * sowing date it asks for one.
 */
@AndroidEntryPoint(Fragment::class)
class CropAdvisoryStageListFragment : Hilt_CropAdvisoryStageListFragment(R.layout.fragment_crop_advisory_stage_list) {

    /**
     * This is shared with the host activity, so a crop or sowing date set there shows here.
     */
    private val viewModel: CropAdvisoryViewModel by activityViewModels()

    /**
     * Built with the fragment, before any view exists; the callbacks touch requireContext and the
     * view model only when clicked.
     */
    private val adapter = CropAdvisoryAdapter(
        onAddSowingDateClicked = {
            SowingDateDialog.show(requireContext(), viewModel.sowingDate.value) { viewModel.setSowingDate(it) }
        },
        onPathogenEventClicked = { eventId, _ -> openEvent(eventId) },
        onStageEventClicked = { openEvent(it.id) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCropAdvisoryStageListBinding.bind(view)
        binding.stageList.layoutManager = createGridLayoutManager(adapter)
        binding.stageList.addItemDecoration(ItemDotDividers(requireContext(), adapter))
        binding.stageList.addItemDecoration(ItemPaddingDividers(requireContext(), adapter))
        binding.stageList.adapter = adapter
        // Observing with viewLifecycleOwner ends the observer with the view, so it is not added
        // twice when the view is recreated.
        viewModel.stageItems.observe(viewLifecycleOwner) { bindItems(adapter, it) }
    }

    private fun openEvent(eventId: Int) {
        // With no crop selected yet, the tap is ignored.
        val crop = viewModel.crop.value ?: return
        CropAdvisoryEventDetailsActivity.IntentBuilder.getInstance(requireContext(), eventId, crop)
            .start(requireActivity())
    }
}
