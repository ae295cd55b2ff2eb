/*
 * Lays out product cards in a horizontal RecyclerView whose ConcatAdapter holds a products adapter
 * and, when asked for, a view-all adapter after it. bindProducts first measures each product on an
 * unattached card to fix one height. It then diffs the products in, adds or removes the view-all
 * adapter, and rebinds all cards if the height changed. Each bind sizes its card to the shared
 * width and height.
 */
package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductCardItemBinding
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanRowViewAllItemBinding
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Horizontal row of product cards, optionally ending in one "view all" card. Every card has the
 * same width, and the row's height is fixed to the tallest pre-measured product card.
 */
class DukaanProductsRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val inflater: LayoutInflater
        get() = LayoutInflater.from(context)

    /**
     * Inflated once and never attached; it only measures how tall a card would be.
     */
    private val measuringCard: ProductCardItemView by lazy {
        DukaanProductCardItemBinding.inflate(inflater, this, false).root
    }

    /** 40% of the screen width, capped at 180dp. */
    private val rowItemsWidth: Int = (0.40f * context.resources.displayMetrics.widthPixels).toInt()
        .coerceAtMost(180.dpToPx.toInt())
    /**
     * Stays WRAP_CONTENT until the first non-empty bind; sizeCard uses it as the card height, so
     * cards bound before then wrap their content.
     */
    private var rowItemsHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * The gap before each card, handed to GridDistanceItemDecoration as leftDistance together with
     * the RTL flag.
     */
    private val itemMargin: Int = 16.dpToPx.toInt()

    private val productsAdapter = ProductsAdapter()
    private val viewAllAdapter = ViewAllAdapter()
    /**
     * Starts with only the products adapter; bindProducts adds the view-all adapter when asked to.
     */
    private val concatAdapter = ConcatAdapter(productsAdapter)

    private var onRowItemClick: (DukaanProductUiItem) -> Unit = {}
    private var onViewAllClicked: () -> Unit = {}

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = concatAdapter
        isNestedScrollingEnabled = false
        // With no item animator, diff updates and height rebinds apply without change animations.
        itemAnimator = null
        val verticalPadding = 8.dpToPx.toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        clipToPadding = false
        addItemDecoration(
            GridDistanceItemDecoration(
                isRtl = resources.getBoolean(UiR.bool.is_rtl),
                leftDistance = { itemMargin },
            )
        )
    }

    fun setOnRowItemClick(listener: (DukaanProductUiItem) -> Unit) {
        onRowItemClick = listener
    }

    fun setOnViewAllClicked(listener: () -> Unit) {
        onViewAllClicked = listener
    }

    /**
     * Shows the products, and the view-all card after them when [bindViewAllButton] is set.
     * [onCommitted] runs once the new items are applied.
     */
    fun bindProducts(
        products: List<DukaanProductUiItem>,
        bindViewAllButton: Boolean,
        onCommitted: () -> Unit = {},
    ) {
        // Kept to tell, after updateHeight, whether cards already on screen need resizing.
        val previousHeight = rowItemsHeight
        updateHeight(products)
        productsAdapter.updateItems(products)
        if (bindViewAllButton) {
            // ConcatAdapter ignores adding an adapter it already holds and removing one it lacks,
            // so repeated binds with the same flag change nothing.
            concatAdapter.addAdapter(viewAllAdapter)
        } else {
            concatAdapter.removeAdapter(viewAllAdapter)
        }
        if (rowItemsHeight != previousHeight) {
            // Cards kept by the diff still carry the old height, so rebind them all.
            productsAdapter.notifyItemRangeChanged(0, products.size)
            // The view-all card is resized too, since sizeCard gives it the same height.
            viewAllAdapter.notifyItemChanged(0)
        }
        // Posted, so it runs later on the UI thread instead of inside this call.
        post(onCommitted)
    }

    /** The card shown at the position, or null while it is not laid out. */
    fun getProductViewAt(position: Int): ProductCardItemView? =
        findViewHolderForAdapterPosition(position)?.itemView as? ProductCardItemView

    private fun updateHeight(products: List<DukaanProductUiItem>) {
        // An empty list keeps the previous height, so the row does not collapse when emptied.
        if (products.isEmpty()) return
        // Example: cards measuring 240, 260 and 250 px at rowItemsWidth give a card height of 260,
        // and the row's own height adds the top and bottom padding to that.
        rowItemsHeight = products.maxOf { measuringCard.measureHeight(it, rowItemsWidth) }
        // Without layout params, for example before the view is added to a parent, only
        // rowItemsHeight changes, and cards still get it through sizeCard.
        layoutParams?.let { params ->
            params.height = rowItemsHeight + paddingTop + paddingBottom
            // Reassigning the params makes the view request a new layout; editing the height field
            // alone would not.
            layoutParams = params
        }
    }

    private fun sizeCard(view: android.view.View) {
        view.layoutParams = (view.layoutParams ?: LayoutParams(rowItemsWidth, rowItemsHeight)).apply {
            width = rowItemsWidth
            height = rowItemsHeight
        }
    }

    private inner class ProductsAdapter : Adapter<ProductViewHolder>() {
        private val itemList = mutableListOf<DukaanProductUiItem>()

        fun updateItems(items: List<DukaanProductUiItem>) {
            val diffResult = DiffUtil.calculateDiff(SimpleDiffCallback.Default(itemList, items))
            itemList.clear()
            itemList.addAll(items)
            diffResult.dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
            ProductViewHolder(DukaanProductCardItemBinding.inflate(inflater, parent, false))

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val item = itemList[position]
            sizeCard(holder.binding.root)
            // The listener captures the item bound now, so it is set again on every bind.
            holder.binding.root.setOnClickListener { onRowItemClick(item) }
            holder.binding.root.bindItem(item)
        }

        override fun getItemCount(): Int = itemList.size
    }

    private class ProductViewHolder(val binding: DukaanProductCardItemBinding) : ViewHolder(binding.root)

    private inner class ViewAllAdapter : Adapter<ViewAllViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewAllViewHolder =
            ViewAllViewHolder(DukaanRowViewAllItemBinding.inflate(inflater, parent, false))

        override fun onBindViewHolder(holder: ViewAllViewHolder, position: Int) {
            sizeCard(holder.binding.root)
            // The whole card and its button trigger the same callback.
            holder.binding.root.setOnClickListener { onViewAllClicked() }
            // Also set on the button because a clickable button takes its own taps, which would
            // not reach the root's listener.
            holder.binding.button.setOnClickListener { onViewAllClicked() }
        }

        /**
         * Always one card; whether it shows depends on this adapter being added to or removed from
         * the ConcatAdapter.
         */
        override fun getItemCount(): Int = 1
    }

    private class ViewAllViewHolder(val binding: DukaanRowViewAllItemBinding) : ViewHolder(binding.root)
}
