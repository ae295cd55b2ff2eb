/*
 * Builds the four view-binding delegates the crop-selection adapter registers, one for each kind
 * of CropSelectionItem: crop rows, headers, hint boxes and section info boxes. Each delegate
 * inflates its layout when a view holder is created and fills it in bind, which runs again every
 * time the holder is reused for another row. Hint and info boxes share one box layout and differ
 * only in icon, text and the info box's margins.
 */
package com.lanrotro.plantix.crop_ui.delegate

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionHeaderItemBinding
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionItemBinding
import com.lanrotro.plantix.crop_ui.model.CropHeaderItem
import com.lanrotro.plantix.crop_ui.model.CropHintItem
import com.lanrotro.plantix.crop_ui.model.CropItem
import com.lanrotro.plantix.crop_ui.model.CropSectionInfoBoxItem
import com.lanrotro.plantix.crop_ui.model.CropSelectionItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.databinding.HighPriorityBoxM3Binding
import com.lanrotro.plantix.ui.utils.dpToPx

object CropSelectionItemDelegateFactory {

    fun createCropItemDelegate(
        onCropClicked: (Crop) -> Unit,
    ): AdapterDelegate<List<CropSelectionItem>> {
        // The first type argument is the row class this delegate handles; only list items of that
        // class are bound here.
        return adapterDelegateViewBinding<CropItem, CropSelectionItem, CropSelectionItemBinding>(
            { layoutInflater, viewGroup ->
                CropSelectionItemBinding.inflate(layoutInflater, viewGroup, false)
            },
        ) {
            // The listener is set once per holder, but it reads item when the tap happens, so it
            // reports the crop currently bound, not the first one.
            binding.root.setOnClickListener { onCropClicked(item.crop) }
            bind {
                with(binding) {
                    cropSelectionItemIcon.setImageResource(item.cropIcon)
                    cropSelectionItemText.setText(item.cropName)
                    cropSelectionItemLabel.isVisible = item.label != null
                    cropSelectionItemLabel.setText(item.label)
                    // Both the enabled and disabled branches set every value, so a reused holder
                    // never keeps a previous row's look. A disabled crop shows its icon at 0.6
                    // opacity with no elevation, while an enabled one shows it at full opacity
                    // with 2dp of elevation converted to pixels.
                    root.isEnabled = item.isEnabled
                    cropSelectionItemIcon.isEnabled = item.isEnabled
                    cropSelectionItemIcon.alpha = if (item.isEnabled) {
                        1f
                    } else {
                        .6f
                    }
                    cropSelectionItemIcon.elevation = if (item.isEnabled) {
                        2.dpToPx
                    } else {
                        0f
                    }
                }

            }
        }
    }

    fun createHeaderItemDelegate(): AdapterDelegate<List<CropSelectionItem>> {
        return adapterDelegateViewBinding<CropHeaderItem, CropSelectionItem, CropSelectionHeaderItemBinding>(
            { layoutInflater, viewGroup ->
                CropSelectionHeaderItemBinding.inflate(layoutInflater, viewGroup, false)
            },
        ) {
            bind {
                binding.root.setText(item.headText)
            }
        }
    }

    fun createHintItemDelegate(): AdapterDelegate<List<CropSelectionItem>> {
        return adapterDelegateViewBinding<CropHintItem, CropSelectionItem, HighPriorityBoxM3Binding>(
            { layoutInflater, viewGroup ->
                HighPriorityBoxM3Binding.inflate(layoutInflater, viewGroup, false)
            },
        ) {
            bind {
                binding.root.setIconRes(R.drawable.ic_error)
                binding.root.setText(item.hintText)
            }
        }
    }

    fun createSectionInfoBoxItemDelegate(): AdapterDelegate<List<CropSelectionItem>> {
        return adapterDelegateViewBinding<CropSectionInfoBoxItem, CropSelectionItem, HighPriorityBoxM3Binding>(
            { layoutInflater, viewGroup ->
                HighPriorityBoxM3Binding.inflate(layoutInflater, viewGroup, false)
            },
        ) {
            // Runs once per holder instead of per bind, since the margins never depend on the row.
            // The sides get 16dp and the top gets 8dp, converted to pixels and truncated to Int.
            // The bottom keeps whatever margin the layout already had. The cast to
            // RecyclerView.LayoutParams relies on inflating against the RecyclerView parent.
            with(binding.root) {
                // Set items margin
                updateLayoutParams<RecyclerView.LayoutParams> {
                    setMargins(
                        /* left = */ 16.dpToPx.toInt(),
                        /* top = */ 8.dpToPx.toInt(),
                        /* right = */ 16.dpToPx.toInt(),
                        /* bottom = */ bottomMargin,
                    )
                }
            }
            bind {
                binding.root.setIconRes(R.drawable.ic_info_outline)
                binding.root.setText(item.sectionInfoBoxText)
            }
        }
    }
}
