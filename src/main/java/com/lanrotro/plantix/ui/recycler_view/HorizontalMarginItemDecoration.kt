/*
 * Adds horizontal offsets so that the list's outer edges get one sideMargin, while each gap
 * between neighbours gets two margins from each side. With sideMargin 8 in left-to-right order,
 * the first item gets 8/16, middle items get 16/16 and the last gets 16/8. That gives 32 between
 * items and 8 at the ends. isRtl mirrors the edge items.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalMarginItemDecoration(
    private val sideMargin: Int,
    private val isRtl: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = parent.adapter?.itemCount ?: 0
        // With zero or one item there are no gaps, so both sides get a single margin. With exactly
        // two items, positions 0 and 1 go to the first-item and last-item branches.
        if (itemCount > 1) {
            // A view without a position returns NO_POSITION (-1), which matches neither edge case
            // and falls to the else branch.
            when (parent.getChildAdapterPosition(view)) {
                0 -> applyStartMargin(outRect)
                (itemCount - 1) -> applyEndMargin(outRect)
                else -> applyStartEndMargin(outRect)
            }
        } else {
            outRect.left = sideMargin
            outRect.right = sideMargin
        }
    }

    private fun applyStartEndMargin(outRect: Rect) {
        outRect.left = sideMargin * 2
        outRect.right = sideMargin * 2
    }

    /**
     * In RTL the first item sits at the right edge, so the single margin goes on its right.
     */
    private fun applyStartMargin(outRect: Rect) {
        if (isRtl) {
            outRect.left = sideMargin * 2
            outRect.right = sideMargin
        } else {
            outRect.left = sideMargin
            outRect.right = sideMargin * 2
        }
    }

    private fun applyEndMargin(outRect: Rect) {
        if (isRtl) {
            outRect.left = sideMargin
            outRect.right = sideMargin * 2
        } else {
            outRect.left = sideMargin * 2
            outRect.right = sideMargin
        }
    }
}
