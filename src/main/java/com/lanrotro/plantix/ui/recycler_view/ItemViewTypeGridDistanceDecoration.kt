/*
 * Sets the spacing around each RecyclerView item from caller-supplied lambdas keyed by adapter
 * position and view type. For each item, getItemOffsets finds its holder and collects the
 * neighbouring view types through DecoratorHelper. It then writes the four lambda results into
 * outRect. When isRtl is set, the left and right lambdas trade places.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Each lambda defaults to 0, so a side that no caller supplies gets no spacing. The top and bottom
 * lambdas also receive the neighbouring view types, so their spacing can depend on adjacent items.
 */
open class ItemViewTypeGridDistanceDecoration(
    private val isRtl: Boolean,
    private val leftDistance: ((position: Int, viewType: Int) -> Int) = { _, _ -> 0 },
    private val topDistance: ((position: Int, previousViewType: Int?, viewType: Int, nextViewType: Int?) -> Int) = { _, _, _, _ -> 0 },
    private val rightDistance: ((position: Int, viewType: Int) -> Int) = { _, _ -> 0 },
    private val bottomDistance: ((position: Int, previousViewType: Int?, viewType: Int, nextViewType: Int?) -> Int) = { _, _, _, _ -> 0 },
) : ItemDecoration() {
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val child: ViewHolder? = parent.findContainingViewHolder(view)
        // A view with no holder, or whose adapter position is NO_POSITION, keeps whatever the
        // super call left in outRect.
        if (child != null && child.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
            val previousViewType = DecoratorHelper.getPreviousViewType(child.absoluteAdapterPosition, parent)
            val viewType = child.itemViewType
            val nextViewType = DecoratorHelper.getNextViewType(child.absoluteAdapterPosition, parent)
            // Only left and right pass through the RTL-aware helpers. Example: with isRtl true,
            // leftDistance returning 8 and rightDistance returning 0, outRect gets left 0 and
            // right 8.
            outRect.set(
                getLeftDistance(child.absoluteAdapterPosition, viewType),
                topDistance(child.absoluteAdapterPosition, previousViewType, viewType, nextViewType),
                getRightDistance(child.absoluteAdapterPosition, viewType),
                bottomDistance(child.absoluteAdapterPosition, previousViewType, viewType, nextViewType)
            )
        }
    }

    private fun getRightDistance(position: Int, viewType: Int): Int {
        return if (isRtl) leftDistance(position, viewType) else rightDistance(position, viewType)
    }

    private fun getLeftDistance(position: Int, viewType: Int): Int {
        return if (isRtl) rightDistance(position, viewType) else leftDistance(position, viewType)
    }
}
