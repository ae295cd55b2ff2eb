/*
 * Feeds paged product items into product cards and reports taps through the callback given at
 * construction. The PagingDataAdapter base holds the paged list and uses DiffCallback, which
 * defers to each old item's isSameItem and isSameContent, to work out changes between loads.
 * withLoadStateHeaderAndFooter wires this adapter's prepend and append load states into two
 * load-state adapters and wraps all three in one ConcatAdapter.
 */
package com.lanrotro.plantix.partner_dukaan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductCardItemBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryProductItem

/**
 * The paged product cards of a category (view type 1, one grid column each).
 */
internal class DukaanProductCategoryItemsPagingAdapter(
    private val onProductClicked: (item: DukaanProductCategoryProductItem) -> Unit,
) : PagingDataAdapter<DukaanProductCategoryItem, DukaanProductCategoryItemsPagingAdapter.ProductViewHolder>(DiffCallback) {

    /**
     * Like the library's withLoadStateHeaderAndFooter, with the given ConcatAdapter config.
     */
    fun withLoadStateHeaderAndFooter(
        config: ConcatAdapter.Config,
        header: LoadStateAdapter<*>,
        footer: LoadStateAdapter<*>,
    ): ConcatAdapter {
        // Each call adds one more listener. The prepend state drives the header above the list and
        // the append state drives the footer below it.
        addLoadStateListener { loadStates ->
            header.loadState = loadStates.prepend
            footer.loadState = loadStates.append
        }
        // The order header, this, footer sets where the rows appear in the combined list.
        return ConcatAdapter(config, header, this, footer)
    }

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(DukaanProductCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getItem returns null for a placeholder, and items of any other subtype are skipped too.
        // In both cases nothing is bound, and the holder keeps whatever it showed before.
        val item = getItem(position) as? DukaanProductCategoryProductItem ?: return
        holder.binding.root.bindItem(item.productRowItem)
        holder.binding.root.setOnClickListener { onProductClicked(item) }
    }

    class ProductViewHolder(val binding: DukaanProductCardItemBinding) : RecyclerView.ViewHolder(binding.root)

    private object DiffCallback : DiffUtil.ItemCallback<DukaanProductCategoryItem>() {
        override fun areItemsTheSame(oldItem: DukaanProductCategoryItem, newItem: DukaanProductCategoryItem) =
            oldItem.isSameItem(newItem)

        override fun areContentsTheSame(oldItem: DukaanProductCategoryItem, newItem: DukaanProductCategoryItem) =
            oldItem.isSameContent(newItem)
    }

    private companion object {
        const val VIEW_TYPE_PRODUCT = 1
    }
}
