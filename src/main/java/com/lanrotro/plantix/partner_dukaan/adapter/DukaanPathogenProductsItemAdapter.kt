/*
 * Shows pathogen product items as product cards in a plain RecyclerView adapter. updateItems diffs
 * the new items and then replaces the backing list. Each bound card gets the product together with
 * the shops that sell it, and a click listener that reports the product.
 */
package com.lanrotro.plantix.partner_dukaan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductCardItemBinding
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanPathogenProductItem
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * The grid of shop products advised against a pathogen, one product card each.
 */
internal class DukaanPathogenProductsItemAdapter(
    private val onProductClicked: (product: DukaanProduct) -> Unit,
) : RecyclerView.Adapter<DukaanPathogenProductsItemAdapter.ViewHolder>() {

    private val items = mutableListOf<DukaanPathogenProductItem>()

    fun updateItems(newItems: List<DukaanPathogenProductItem>) {
        // calculateDiff runs to completion before the list is cleared, so the diff compares the
        // old contents with the new ones.
        val diffResult = DiffUtil.calculateDiff(SimpleDiffCallback.Default(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DukaanProductCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Wraps the item's product and the shops selling it into the card's UI model.
        holder.binding.root.bindItem(
            DukaanProductUiItem(product = item.product.product, soldByShops = item.product.soldByShops)
        )
        // The listener captures the item bound at this point; a later rebind replaces it.
        holder.binding.root.setOnClickListener { onProductClicked(item.product.product) }
    }

    /**
     * Holds the card binding, whose root view is the card that bindItem fills.
     */
    class ViewHolder(val binding: DukaanProductCardItemBinding) : RecyclerView.ViewHolder(binding.root)
}
