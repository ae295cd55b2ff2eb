/*
 * Builds the three RecyclerView row delegates for a list of CropGroupDetectedItem: one row per
 * detected crop, a fixed hint box, and a row for choosing another crop. Each factory returns an
 * AdapterDelegates view-binding delegate to register with one adapter, and the item's type picks
 * the delegate. Crop and add rows share the bordered crop layout but take separate click callbacks
 * from the caller.
 */
package com.lanrotro.plantix.diagnosis.delegate

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionItemBorderedBinding
import com.lanrotro.plantix.diagnosis.model.CropGroupDetectedAddItem
import com.lanrotro.plantix.diagnosis.model.CropGroupDetectedCropItem
import com.lanrotro.plantix.diagnosis.model.CropGroupDetectedHintBoxItem
import com.lanrotro.plantix.diagnosis.model.CropGroupDetectedItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.databinding.HighPriorityBoxM3Binding
import com.lanrotro.plantix.ui.utils.dpToPx

object CropGroupDetectedItemDelegateFactory {

    /**
     * Row for one detected crop; a click hands that row's crop to onCropClicked.
     */
    internal fun createCropItemDelegate(onCropClicked: (Crop) -> Unit) =
        adapterDelegateViewBinding<CropGroupDetectedCropItem, CropGroupDetectedItem, CropSelectionItemBorderedBinding>(
            viewBinding = { layoutInflater, parent ->
                CropSelectionItemBorderedBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ -> item is CropGroupDetectedCropItem },
            block = {
                bind {
                    // bind runs on every binding, so a recycled view gets the current item's name
                    // and icon.
                    val cropPresentation = CropPresentation.get(item.crop)
                    binding.cropName.setText(cropPresentation.nameRes)
                    binding.cropIcon.setImageResource(cropPresentation.drawableRes)

                    // The listener is set again on each bind so it captures the crop now shown,
                    // not one from an earlier bind.
                    binding.root.setOnClickListener {
                        onCropClicked(item.crop)
                    }
                }
            }
        )

    /**
     * Content is fixed, so block sets it once per view holder with no bind step. Inflating against
     * the RecyclerView parent yields RecyclerView.LayoutParams, so the cast holds, and the 16 dp
     * margin in pixels goes on all four sides.
     */
    internal fun createHintBoxItemDelegate() =
        adapterDelegateViewBinding<CropGroupDetectedHintBoxItem, CropGroupDetectedItem, HighPriorityBoxM3Binding>(
            viewBinding = { layoutInflater, parent ->
                HighPriorityBoxM3Binding.inflate(layoutInflater, parent, false)
            },
            block = {
                val root = binding.root
                val params = root.layoutParams as RecyclerView.LayoutParams
                val verticalPadding = 16.dpToPx.toInt()
                params.setMargins(verticalPadding, verticalPadding, verticalPadding, verticalPadding)
                root.layoutParams = params
                binding.root.iconRes = R.drawable.ic_info_outline
                binding.root.text = getString(R.string.diagnosis_crop_group_detected_hint_text)
            },
        )

    internal fun createAddItemDelegate(onAddCropClicked: () -> Unit) =
        adapterDelegateViewBinding<CropGroupDetectedAddItem, CropGroupDetectedItem, CropSelectionItemBorderedBinding>(
            viewBinding = { layoutInflater, parent ->
                CropSelectionItemBorderedBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ -> item is CropGroupDetectedAddItem },
            block = {
                binding.cropName.setText(R.string.action_select_other_crop)
                binding.cropIcon.setImageResource(R.drawable.ic_add_circle)
                binding.root.setOnClickListener {
                    // Label, icon and listener never depend on the item, so setting them once in
                    // block is enough.
                    onAddCropClicked()
                }
            }
        )
}
