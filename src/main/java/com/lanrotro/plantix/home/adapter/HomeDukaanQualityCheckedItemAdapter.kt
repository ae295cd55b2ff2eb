/*
 * Shows at most one quality-checked banner row in a RecyclerView. Taps on the banner's lab test
 * products button go to the callback given to the constructor. update toggles the row at position
 * 0: an item adds the row if it is absent, and null removes it.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.home.databinding.HomeItemDukaanQualityCheckedBinding
import com.lanrotro.plantix.home.model.HomeDukaanQualityBannerItem

class HomeDukaanQualityCheckedItemAdapter(
    private val onDukaanQualityCheckedBannerClicked: () -> Unit,
) : RecyclerView.Adapter<HomeDukaanQualityCheckedItemAdapter.ViewHolder>() {

    private val items = mutableListOf<HomeDukaanQualityBannerItem>()

    /**
     * A second non-null item while a row is shown is ignored, so the row is never rebound with
     * newer data.
     */
    fun update(item: HomeDukaanQualityBannerItem?) {
        if (item != null) {
            if (items.isEmpty()) {
                items.add(item)
                notifyItemInserted(0)
            }
        } else if (items.isNotEmpty()) {
            items.clear()
            notifyItemRemoved(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HomeItemDukaanQualityCheckedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The listener is set once per created holder and captures no item, which is why
        // onBindViewHolder has nothing to do.
        binding.banner.viewLabTestProductsButton.setOnClickListener {
            onDukaanQualityCheckedBannerClicked()
        }
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Input handling is done in view holder creation
    }

    inner class ViewHolder(private val binding: HomeItemDukaanQualityCheckedBinding) : RecyclerView.ViewHolder(binding.root)
}
