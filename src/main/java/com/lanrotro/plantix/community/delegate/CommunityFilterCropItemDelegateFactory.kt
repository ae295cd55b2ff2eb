/*
 * Builds the RecyclerView adapter delegates for a crop filter list: a header row, single crop
 * rows, and one row that holds a nested horizontal list of focus crops. The three public delegates
 * share the item type CommunityFilterCropSelectionItem, so one adapter can mix them. The nested
 * list uses its own private delegate over CommunityFilterCropItem. Clicking a crop row flips the
 * item's isSelected flag, updates the icon's selected state and passes the crop and its new state
 * to onSelectCrop.
 */
package com.lanrotro.plantix.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.community.databinding.CommunityFilterCropSelectionUserSelectedViewBinding
import com.lanrotro.plantix.community.model.CommunityFilterCropItem
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionHeadItem
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem
import com.lanrotro.plantix.community.model.CommunityFilterFocusCropsItem
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionHeaderItemBinding
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionItemBinding
import com.lanrotro.plantix.crop_ui.databinding.CropSelectionSmallItemBinding
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration
import com.lanrotro.plantix.ui.utils.getDpToPx

object CommunityFilterCropItemDelegateFactory {

    /**
     * Shows the header's string resource as the row's text.
     */
    fun createHeadItemDelegate(): AdapterDelegate<List<CommunityFilterCropSelectionItem>> {
        return adapterDelegateViewBinding<CommunityFilterCropSelectionHeadItem, CommunityFilterCropSelectionItem, CropSelectionHeaderItemBinding>(
            { layoutInflater, parent ->
                CropSelectionHeaderItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            bind {
                binding.root.setText(item.textRes)
            }
        }
    }

    /**
     * Selection state lives in the mutable item, not the view, so a rebind after scrolling
     * restores it from the item.
     */
    fun createCropItemDelegate(onSelectCrop: (Crop, Boolean) -> Unit): AdapterDelegate<List<CommunityFilterCropSelectionItem>> {
        return adapterDelegateViewBinding<CommunityFilterCropItem, CommunityFilterCropSelectionItem, CropSelectionItemBinding>(
            { layoutInflater, root ->
                CropSelectionItemBinding.inflate(layoutInflater, root, false)
            }
        ) {
            // The listener is set once per view holder. It reads item at click time, so a recycled
            // holder reports whichever crop is bound to it now.
            binding.root.setOnClickListener {
                // The flag is flipped before the callback runs, so the callback gets the new
                // state. For example, clicking an unselected crop passes true.
                item.isSelected = !item.isSelected
                binding.cropSelectionItemIcon.isSelected = item.isSelected
                onSelectCrop.invoke(item.crop, item.isSelected)
            }

            bind {
                binding.cropSelectionItemIcon.setImageResource(item.iconRes)
                // This must be reset on every bind, because a recycled view still carries the
                // selected state of the item it showed before.
                binding.cropSelectionItemIcon.isSelected = item.isSelected
                binding.cropSelectionItemText.text = item.name
            }
        }
    }

    fun createFocusCropsItemDelegate(onSelectCrop: (Crop, Boolean) -> Unit): AdapterDelegate<List<CommunityFilterCropSelectionItem>> {
        return adapterDelegateViewBinding<CommunityFilterFocusCropsItem, CommunityFilterCropSelectionItem, CommunityFilterCropSelectionUserSelectedViewBinding>(
            { layoutInflater, root ->
                CommunityFilterCropSelectionUserSelectedViewBinding.inflate(layoutInflater, root, false)
            }
        ) {
            // Each focus-crops view holder gets one inner adapter, created once and reused across
            // binds. It forwards clicks to the same onSelectCrop.
            val adapter = ListDelegationAdapter(createFocusCropItemDelegate(onSelectCrop))
            binding.root.adapter = adapter
            binding.root.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            // Added once at creation. Adding it in bind would stack decorations on each rebind.
            // Only the outer horizontal edges (before the first and after the last item) get 8dp,
            // converted to px.
            binding.root.addItemDecoration(
                GridDistanceItemDecoration(
                    isRtl = binding.root.resources.getBoolean(R.bool.is_rtl),
                    leftDistance = { position -> if (position == 0) 8.getDpToPx().toInt() else 0 },
                    rightDistance = { position -> if (position == adapter.itemCount - 1) 8.getDpToPx().toInt() else 0 },
                )
            )

            // Each bind replaces the whole inner list and refreshes it fully. The right-edge
            // margin reads itemCount at layout time, so it follows the new last item. With three
            // crops, position 2 gets the 8dp.
            bind {
                adapter.setItems(item.userFocusCrops)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does the same toggle-and-report as the outer crop delegate, but uses the small layout and
     * only serves the nested list.
     */
    private fun createFocusCropItemDelegate(onSelectCrop: (Crop, Boolean) -> Unit): AdapterDelegate<List<CommunityFilterCropItem>> {
        return adapterDelegateViewBinding<CommunityFilterCropItem, CommunityFilterCropItem, CropSelectionSmallItemBinding>(
            { layoutInflater, root ->
                CropSelectionSmallItemBinding.inflate(layoutInflater, root, false)
            }
        ) {
            binding.root.setOnClickListener {
                // Flips the flag on the object held in userFocusCrops, so the change survives the
                // next inner rebind.
                item.isSelected = !item.isSelected
                binding.cropSelectionItemIcon.isSelected = item.isSelected
                onSelectCrop.invoke(item.crop, item.isSelected)
            }

            bind {
                binding.cropSelectionItemIcon.setImageResource(item.iconRes)
                binding.cropSelectionItemIcon.isSelected = item.isSelected
                binding.cropSelectionItemText.text = item.name
            }
        }
    }

}
