/*
 * Renders the search dialog's mixed list with one RecyclerView adapter and four view types, each
 * wrapping a view binding in a generic holder. updateItems diffs the new list against the current
 * one, swaps the contents and dispatches only the changes. Error rows and nothing-found rows share
 * one message layout, and binding decides its text and whether the retry button shows.
 */
package com.lanrotro.plantix.dukaan_ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductSearchItemBinding
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductSearchLoadingItemBinding
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductSearchNothingFoundItemBinding
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductSearchSubHeadItemBinding
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchErrorItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchLoadingItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchNothingFoundItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchProductItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchSubHeadItem
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * The rows of the product search dialog: section names, products, loading, nothing found and
 * errors (a RETRY error offers to search again).
 */
internal class DukaanProductSearchItemsAdapter(
    private val onProductClicked: (ProductSearchProductItem) -> Unit,
    private val onRetryClicked: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and replaced only in updateItems, so the diff and the bound positions
     * see the same list.
     */
    private val items = mutableListOf<ProductSearchItem>()

    fun updateItems(newItems: List<ProductSearchItem>) {
        // The diff is computed before items is cleared, because the callback reads the old list
        // through this same mutable reference; clearing first would diff from an empty list.
        val diffResult = DiffUtil.calculateDiff(SimpleDiffCallback.Default(items, newItems))
        items.clear()
        items.addAll(newItems)
        // Dispatched after the swap, so rebinds triggered by the notifications read the new rows.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ProductSearchProductItem -> VIEW_TYPE_PRODUCT
        is ProductSearchSubHeadItem -> VIEW_TYPE_SUB_HEAD
        // Loading is matched by equality rather than a type check; error and nothing-found items
        // both fall to VIEW_TYPE_MESSAGE.
        ProductSearchLoadingItem -> VIEW_TYPE_LOADING
        else -> VIEW_TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_PRODUCT -> BindingHolder(DukaanProductSearchItemBinding.inflate(inflater, parent, false))
            VIEW_TYPE_SUB_HEAD -> BindingHolder(DukaanProductSearchSubHeadItemBinding.inflate(inflater, parent, false))
            VIEW_TYPE_LOADING -> BindingHolder(DukaanProductSearchLoadingItemBinding.inflate(inflater, parent, false))
            else -> BindingHolder(DukaanProductSearchNothingFoundItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is a BindingHolder; the casts below hold only while getItemViewType and
        // onCreateViewHolder agree on the layout for each item type.
        val binding = (holder as BindingHolder<*>).binding
        when (val item = items[position]) {
            is ProductSearchProductItem -> with(binding as DukaanProductSearchItemBinding) {
                productName.text = item.productName
                productBrand.text = item.productCompany
                productDescription.text = item.compoundName
                // A null or blank compound name hides the description line instead of leaving an
                // empty gap.
                productDescription.isVisible = !item.compoundName.isNullOrBlank()
                productImage.load(item.productImage)
                root.setOnClickListener { onProductClicked(item) }
            }
            is ProductSearchSubHeadItem -> (binding as DukaanProductSearchSubHeadItemBinding).text.text = item.name
            is ProductSearchErrorItem -> with(binding as DukaanProductSearchNothingFoundItemBinding) {
                text.setText(com.lanrotro.plantix.res.R.string.dukaan_product_search_error)
                // Only a RETRY failure shows the button; other failure types show the message
                // alone.
                button.isVisible = item.failureType == FailureType.RETRY
                button.setText(com.lanrotro.plantix.res.R.string.button_retry)
                button.setOnClickListener { onRetryClicked() }
            }
            ProductSearchNothingFoundItem -> with(binding as DukaanProductSearchNothingFoundItemBinding) {
                text.setText(com.lanrotro.plantix.res.R.string.dukaan_product_search_nothing_found)
                // The holder may be recycled from an error row, so the button is hidden here
                // explicitly.
                button.isVisible = false
            }
        }
    }

    private class BindingHolder<B : androidx.viewbinding.ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val VIEW_TYPE_PRODUCT = 0
        const val VIEW_TYPE_SUB_HEAD = 1
        const val VIEW_TYPE_LOADING = 2
        const val VIEW_TYPE_MESSAGE = 3
    }
}
