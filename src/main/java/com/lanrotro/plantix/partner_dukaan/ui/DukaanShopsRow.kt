/*
 * A horizontal RecyclerView shows a row of shop cards and, when asked, one trailing "view all"
 * card; a ConcatAdapter joins the two adapters. The owner calls bindShops, which, when the list of
 * shops has changed, sizes an off-screen card for each shop, fixes the row height to the tallest
 * one and picks an overscroll mode. It then posts the adapter update. Every card takes its width
 * from rowItemsWidth and its height from rowItemsHeight, and taps are passed on through
 * onRowItemClick and onViewAllClicked.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanRowViewAllItemBinding
import com.lanrotro.plantix.partner_dukaan.R
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeShopRowItemBinding
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.utils.dpToPx

class DukaanShopsRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val inflater: LayoutInflater
        get() = LayoutInflater.from(context)
    /**
     * An off-screen card used only for measuring: it is inflated against this row without being
     * attached, and it is given the row's card width so that wrapped text measures as it will on
     * screen.
     */
    private val tmpShopRowView: ShopCardRowItemView by lazy {
        inflater.inflate(R.layout.dukaan_home_shop_row_item, this, false).apply {
            layoutParams = RecyclerView.LayoutParams(rowItemsWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } as ShopCardRowItemView
    }
    /**
     * The shops from the last height measurement; bindShops compares against this list so that a
     * change in distance alone does not cause a new measurement.
     */
    private val lastMeasuredShops = mutableListOf<DukaanShop>()

    /**
     * 40% of the screen width, capped at 215dp; for example, a 1080px screen at density 3 gives
     * min(432, 645) = 432px.
     */
    private val rowItemsWidth: Int = (0.40f * context.resources.displayMetrics.widthPixels).toInt()
        .coerceAtMost(215.dpToPx.toInt())
    /**
     * The height given to each new view holder; the measured height goes to the row itself, so
     * cards that match the parent all take the tallest card's height.
     */
    private var rowItemsHeight: Int = ViewGroup.LayoutParams.MATCH_PARENT
    internal var showShopDebugInfo: Boolean = false
    private val itemMargin: Int = 16.dpToPx.toInt()

    private val shopItemsAdapter = ShopsAdapter()
    private val viewAllCardAdapter = ViewAllButtonAdapter()
    /**
     * This starts with only the shop adapter; bindShops adds or removes the "view all" adapter,
     * which always follows the shops.
     */
    private val concatAdapter = ConcatAdapter(shopItemsAdapter)
    internal var onRowItemClick: (DukaanShop) -> Unit = {}
    internal var onViewAllClicked: () -> Unit = {}

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = concatAdapter

        isNestedScrollingEnabled = false
        // With no item animator, diff updates are applied at once without animation.
        itemAnimator = null

        val verticalPadding = 8.dpToPx.toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        val isRtl = resources.getBoolean(UiR.bool.is_rtl)
        // Each position gets itemMargin as its left distance, and isRtl is passed on so the
        // decoration can take the layout direction into account.
        addItemDecoration(
            GridDistanceItemDecoration(
                isRtl = isRtl,
                leftDistance = { position ->
                    if (position < concatAdapter.itemCount) itemMargin else 0
                }
            )
        )
    }

    internal fun bindShops(shopRowItems: List<DukaanShopRowItem>, hasViewAll: Boolean) {
        val shops = shopRowItems.map { it.shopDetails }
        // Only the shop objects are compared, so height and overscroll mode are recomputed only
        // when the shops themselves change.
        if (shops.map { it.shop } != lastMeasuredShops) {
            updateHeight(shops)
            updateOverScrollMode(shopCount = shops.size, hasViewAll = hasViewAll)
        }
        // The adapter changes are posted to run after this call returns. ConcatAdapter ignores
        // adding an adapter it already holds and removing one it does not hold, so doing this on
        // every bind does no harm.
        post {
            shopItemsAdapter.updateItems(shopRowItems)
            if (hasViewAll) {
                concatAdapter.addAdapter(viewAllCardAdapter)
            } else {
                concatAdapter.removeAdapter(viewAllCardAdapter)
            }
        }
    }

    private fun updateOverScrollMode(shopCount: Int, hasViewAll: Boolean) {
        val itemCountWithoutViewAll = shopCount + if (hasViewAll) 1 else 0
        // Example at density 3 with no start padding: 3 shops plus "view all" gives 4 items, so 0
        // + 3*48 + 4*432 = 1872 ≥ 1080, and content overscroll is allowed; a single shop gives
        // 432, so it is OVER_SCROLL_NEVER.
        val overallSize = paddingStart + (itemCountWithoutViewAll - 1) * itemMargin + rowItemsWidth * itemCountWithoutViewAll
        overScrollMode = if (overallSize >= resources.displayMetrics.widthPixels) {
            View.OVER_SCROLL_IF_CONTENT_SCROLLS
        } else {
            View.OVER_SCROLL_NEVER
        }
    }

    private fun updateHeight(shops: List<DukaanShopAndDistance>) {
        rowItemsHeight = ViewGroup.LayoutParams.MATCH_PARENT
        // Each shop is pre-measured at the card width and the tallest wins; for example, heights
        // of 300, 420 and 360 with 24px of padding above and below give a row height of 468.
        val maxItemHeight = shops.maxOf { shopAndDistance ->
            tmpShopRowView.preMeasureHeight(shopAndDistance, rowItemsWidth)
        }
        // Reassigning layoutParams requests a new layout with the new height.
        layoutParams = layoutParams.apply {
            height = maxItemHeight + paddingTop + paddingBottom
        }
        lastMeasuredShops.clear()
        lastMeasuredShops.addAll(shops.map { it.shop })
    }

    private inner class ShopsAdapter : RecyclerView.Adapter<ShopViewHolder>() {
        private val itemList = mutableListOf<DukaanShopRowItem>()

        fun updateItems(items: List<DukaanShopRowItem>) {
            // The old list is copied before it is cleared so the diff compares old contents with
            // new ones; updates are dispatched only after itemList holds the new data.
            val diffResult = DiffUtil.calculateDiff(PayloadDiffCallback.Default(itemList.toList(), items))
            itemList.clear()
            itemList.addAll(items)
            diffResult.dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
            return DukaanHomeShopRowItemBinding
                .inflate(inflater, parent, false)
                .apply {
                    with(root) {
                        val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                        layoutParams.width = rowItemsWidth
                        layoutParams.height = rowItemsHeight
                        this.layoutParams = layoutParams
                    }
                }
                .let { ShopViewHolder(it) }
        }

        override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
            val item = itemList[position]
            // The listener is set again on every bind so that a recycled holder reports the shop
            // it currently shows.
            holder.binding.root.setOnClickListener {
                onRowItemClick(item.shopDetails.shop)
            }
            holder.binding.root.bindShop(item.shopDetails)
            if (showShopDebugInfo) {
                holder.binding.root.addDebugInfo(item.shopDetails)
            }
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

    }

    private inner class ShopViewHolder(val binding: DukaanHomeShopRowItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class ViewAllButtonAdapter : RecyclerView.Adapter<ViewAllButtonViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewAllButtonViewHolder {
            return DukaanRowViewAllItemBinding
                .inflate(inflater, parent, false)
                .apply {
                    with(root) {
                        val layoutParams = this.layoutParams
                        layoutParams.width = rowItemsWidth
                        layoutParams.height = rowItemsHeight
                        this.layoutParams = layoutParams
                    }
                }
                .let { ViewAllButtonViewHolder(it) }
        }

        override fun onBindViewHolder(holder: ViewAllButtonViewHolder, position: Int) {
            // The whole card and its button both trigger the same callback.
            holder.binding.root.setOnClickListener { onViewAllClicked() }
            holder.binding.button.setOnClickListener { onViewAllClicked() }
        }

        /**
         * Always exactly one item; whether it appears is decided by adding or removing this
         * adapter in bindShops.
         */
        override fun getItemCount(): Int = 1

    }

    private inner class ViewAllButtonViewHolder(val binding: DukaanRowViewAllItemBinding) : RecyclerView.ViewHolder(binding.root)

}
