/*
 * Turns each list of focus crops into the rows of the crop selection list and passes them on to
 * the outer flow collector. Focus crops get their own section under headers, and every remaining
 * crop follows.
 */
package com.lanrotro.plantix.community

import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionHeadItem
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem
import com.lanrotro.plantix.community.model.CommunityFilterFocusCropsItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.FocusCrop
import com.lanrotro.plantix.res.R
import kotlinx.coroutines.flow.FlowCollector

internal class CropItemsCollector(
    private val collector: FlowCollector<List<CommunityFilterCropSelectionItem>>,
    private val viewModel: CommunityFilterCropSelectionViewModel
) : FlowCollector<List<FocusCrop>> {

    override suspend fun emit(value: List<FocusCrop>) {
        val allCrops = value.map { it.crop }

        // Every Crop value not among the focus crops, sorted with the shared comparator.
        val otherCropItems = enumValues<Crop>()
            .subtract(allCrops.toSet())
            .map { crop -> viewModel.createFilterCropItem(crop, viewModel.selectedCrops) }
            .sortedWith(CommunityFilterCropSelectionViewModel.CROP_ITEM_COMPARATOR)

        val cropSelectionItems = mutableListOf<CommunityFilterCropSelectionItem>()

        // With no focus crops there are no headers, so the list holds only the other crops.
        if (allCrops.isNotEmpty()) {
            cropSelectionItems += CommunityFilterCropSelectionHeadItem(R.string.home_card_crops_title)
            // Focus crops keep the order the use case gave them and are not sorted.
            cropSelectionItems += CommunityFilterFocusCropsItem(
                allCrops.map { crop -> viewModel.createFilterCropItem(crop, viewModel.selectedCrops) }
            )

            cropSelectionItems += CommunityFilterCropSelectionHeadItem(R.string.post_filter_other_crops)
        }
        cropSelectionItems.addAll(otherCropItems)

        // The selection flags reflect selectedCrops at this moment only.
        collector.emit(cropSelectionItems)
    }
}
