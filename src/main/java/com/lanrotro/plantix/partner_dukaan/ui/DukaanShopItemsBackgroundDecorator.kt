/*
 * Paints full-width backgrounds behind the shop-section rows of a RecyclerView, so that
 * neighbouring rows join into rounded cards. For each child bound by the given adapter, onDraw
 * looks up the item at its binding position. Shop-section items go to drawShopItemBackground,
 * which picks a shape from the item's neighbours and a paint from stock status. Every shape helper
 * rewrites the one shared backgroundRect and backgroundPath, so each path must be drawn before the
 * next helper call. Corner radii come from cornerRadii as the eight-value array that
 * Path.addRoundRect takes.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductItemsAdapter
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationPermissionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationServiceItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNearbyShopsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNoShopsAvailableItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRequestItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopsLoadErrorItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopsLoadingItem
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Rows from any adapter other than shopItemsAdapter (for example other parts of a ConcatAdapter)
 * are skipped, so the list can mix content.
 */
internal class DukaanShopItemsBackgroundDecorator(
    context: Context,
    private val shopItemsAdapter: DukaanProductItemsAdapter,
) : RecyclerView.ItemDecoration() {

    /**
     * Used for in-stock shop rows, and for a head row whose next item is an in-stock shop.
     */
    private val inStockShopsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary_flickr_50)
    }
    /**
     * Used for all other shop-section rows, and for the corner fill under an in-stock shop
     * followed by a request row.
     */
    private val notInStockShopsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.m3_surface_container_low)
    }
    /**
     * Shared by every row and reset on each shape call, so nothing from the previous row carries
     * over.
     */
    private val backgroundRect = RectF()
    private val backgroundPath = Path()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Backgrounds are drawn only in the real layout pass, not during pre-layout or measuring.
        if (state.isPreLayout || state.isMeasuring) {
            return
        }
        canvas.save()
        val childSize = parent.childCount
        for (childIndex in 0 until childSize) {
            val child = parent.getChildAt(childIndex)
            val childViewHolder = parent.getChildViewHolder(child)
            if (
                childViewHolder != null
                && childViewHolder.bindingAdapter == shopItemsAdapter
            ) {
                // bindingAdapterPosition is relative to shopItemsAdapter, so it indexes its items
                // list directly; NO_POSITION rows are skipped.
                val adapterPosition = childViewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                if (adapterPosition != null) {
                    val productItems = shopItemsAdapter.items
                    if (productItems != null) {
                        // getOrNull yields null when the position is past the end of the list, so
                        // that row is left undrawn.
                        val currentItem = productItems.getOrNull(adapterPosition)
                        if (currentItem is DukaanProductItem.ShopItem) {
                            drawShopItemBackground(
                                canvas = canvas,
                                item = currentItem,
                                itemPosition = adapterPosition,
                                productItems = productItems,
                                viewHolder = childViewHolder,
                                recyclerView = parent,
                            )
                        }
                    }
                }
            }
        }
        canvas.restore()
    }

    private fun drawShopItemBackground(
        canvas: Canvas,
        item: DukaanProductItem.ShopItem,
        itemPosition: Int,
        productItems: List<DukaanProductItem>,
        viewHolder: RecyclerView.ViewHolder,
        recyclerView: RecyclerView,
    ) {
        val itemView = viewHolder.itemView
        val top = itemView.top
        // Spans the full parent width whatever the row's own margins or padding are.
        val left = 0
        val right = recyclerView.width
        // Adding the bottom margin fills the gap down to the next row, so stacked shapes touch
        // with no seam.
        val bottom = itemView.bottom + (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orDefault()
        backgroundRect.set(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
        )

        when (item) {
            is DukaanProductLocationServiceItem,
            is DukaanProductLocationPermissionItem,
            is DukaanProductNoShopsAvailableItem,
            is DukaanProductShopsLoadErrorItem,
            is DukaanProductShopsLoadingItem,
                -> {
                // A row right under the head keeps square top corners and joins the head's
                // top-rounded shape; anywhere else it is a standalone rounded card.
                val previousItemIsHead = productItems.getOrNull(itemPosition - 1) is DukaanProductNearbyShopsHeadItem
                canvas.drawPath(
                    if (previousItemIsHead) {
                        backgroundRect.asBottomRoundedRect(backgroundPath)
                    } else {
                        backgroundRect.asRoundedRect(backgroundPath)
                    },
                    notInStockShopsPaint
                )
            }

            is DukaanProductNearbyShopsHeadItem -> {
                // The head takes the colour of the first row below it, so the card's top matches
                // an in-stock shop beneath.
                val nextItem = productItems.getOrNull(itemPosition + 1)
                canvas.drawPath(
                    backgroundRect.asTopRoundedRect(backgroundPath),
                    if (nextItem is DukaanProductShopItem && nextItem.isInStock) {
                        inStockShopsPaint
                    } else {
                        notInStockShopsPaint
                    }
                )
            }

            is DukaanProductShopItem -> {
                val nextItem = productItems.getOrNull(itemPosition + 1)
                // Example: shop, shop, request. The first shop gets a plain rect because another
                // shop follows. The second, if in stock, gets the strip fill plus a bottom-rounded
                // shape. If it is not in stock, it gets only the bottom-rounded shape.
                val path = when {
                    nextItem is DukaanProductShopItem -> backgroundRect.asRect(backgroundPath)
                    item.isInStock -> {
                        if (nextItem is DukaanProductRequestItem) {
                            // Fill the area behind the rounded bottom corners with the not-in-stock background.
                            canvas.drawPath(
                                backgroundRect.asRect(
                                    backgroundPath,
                                    RectF(
                                        left.toFloat(),
                                        bottom.toFloat() - CORNER_RAD,
                                        right.toFloat(),
                                        bottom.toFloat()
                                    )
                                ),
                                notInStockShopsPaint
                            )
                        }
                        backgroundRect.asBottomRoundedRect(backgroundPath)
                    }

                    else -> {
                        backgroundRect.asBottomRoundedRect(backgroundPath)
                    }
                }
                canvas.drawPath(
                    path,
                    if (item.isInStock) inStockShopsPaint else notInStockShopsPaint
                )
            }

            is DukaanProductRequestItem -> {
                // Corners are rounded only on sides with no shop neighbour: neither side gives a
                // full card, and both sides give a plain rect.
                val previousItemIsShopItem = productItems.getOrNull(itemPosition - 1) is DukaanProductShopItem
                val nextItemIsShopItem = productItems.getOrNull(itemPosition + 1) is DukaanProductShopItem
                canvas.drawPath(
                    when {
                        !previousItemIsShopItem && !nextItemIsShopItem -> backgroundRect.asRoundedRect(backgroundPath)
                        !previousItemIsShopItem -> backgroundRect.asTopRoundedRect(backgroundPath)
                        !nextItemIsShopItem -> backgroundRect.asBottomRoundedRect(backgroundPath)
                        else -> backgroundRect.asRect(backgroundPath)
                    },
                    notInStockShopsPaint
                )
            }
        }
    }

    /**
     * Like the helpers below it, this builds its shape from the rect argument (backgroundRect by
     * default), not from the receiver, and returns the shared path.
     */
    private fun RectF.asTopRoundedRect(
        path: Path,
        rect: RectF = backgroundRect,
    ): Path = rect.asRect(path, cornerRadii(CORNER_RAD, 0f))

    private fun RectF.asBottomRoundedRect(
        path: Path,
        rect: RectF = backgroundRect,
    ): Path = rect.asRect(path, cornerRadii(0f, CORNER_RAD))

    private fun RectF.asRoundedRect(
        path: Path,
        rect: RectF = backgroundRect,
    ): Path = rect.asRect(path, cornerRadii(CORNER_RAD))

    private fun RectF.asRect(
        path: Path,
        rect: RectF = backgroundRect,
    ): Path = rect.asRect(path, cornerRadii(0f))

    private fun RectF.asRect(
        path: Path,
        radii: FloatArray,
    ): Path {
        // Reset first so the previous row's shape is cleared before the new one is added.
        path.reset()
        path.addRoundRect(this, radii, Path.Direction.CW)
        return path
    }

    private fun cornerRadii(radius: Float): FloatArray = cornerRadii(radius, radius)

    /**
     * Path.addRoundRect reads x/y radius pairs for top-left, top-right, bottom-right and
     * bottom-left; cornerRadii(r, 0f) gives [r, r, r, r, 0, 0, 0, 0], rounding only the top.
     */
    private fun cornerRadii(topRadius: Float, bottomRadius: Float): FloatArray = floatArrayOf(
        // Top right/left
        topRadius, topRadius,
        topRadius, topRadius,
        // Bottom right/left
        bottomRadius, bottomRadius,
        bottomRadius, bottomRadius,
    )

    /**
     * Gives 0 when the layout params are not margin params, so bottom is then just
     * itemView.bottom.
     */
    private fun Int?.orDefault(default: Int = 0): Int = this ?: default

    companion object {
        /**
         * Kept in pixels and subtracted directly from Float coordinates when the corner strip is
         * drawn.
         */
        val CORNER_RAD = 16.dpToPx
    }
}
