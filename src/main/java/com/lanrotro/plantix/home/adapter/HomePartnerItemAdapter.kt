/*
 * Holds at most one partner promotion card, which update adds or removes. The learn-more button
 * and the card body share one callback, and the dismiss button has another.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.home.databinding.PartnerPromotionItemBinding
import com.lanrotro.plantix.home.model.HomePartnerItem

/**
 * Zero or one partner promotion item at position 0; null removes it.
 */
class HomePartnerItemAdapter(
    private val onLearnMoreClicked: () -> Unit,
    private val onDismissClicked: () -> Unit,
) : RecyclerView.Adapter<HomePartnerItemAdapter.ViewHolder>() {

    private val items = mutableListOf<HomePartnerItem>()

    fun update(item: HomePartnerItem?) {
        // A non-null item is inserted only when the list is empty; with a card already shown, the
        // list and the view stay unchanged, which fits a bind that sets nothing.
        if (item != null) {
            if (items.isEmpty()) {
                items.add(item)
                notifyItemInserted(0)
            }
        } else if (items.isNotEmpty()) {
            // Removal happens only when a card is shown, so repeated nulls send no notifications.
            items.clear()
            notifyItemRemoved(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PartnerPromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.learnMoreButton.setOnClickListener { onLearnMoreClicked() }
        binding.card.setOnClickListener { onLearnMoreClicked() }
        binding.dismissButton.setOnClickListener { onDismissClicked() }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    class ViewHolder(binding: PartnerPromotionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
