/*
 * Sets each item's four offsets from functions of its absolute adapter position. Every side
 * defaults to the uniform distance. When isRtl is set, the left and right functions trade places,
 * so leftDistance acts as the start side and rightDistance as the end side.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GridDistanceItemDecoration(
    private val isRtl: Boolean,
    private val distance: Int = 0,
    private val leftDistance: (position: Int) -> Int = { distance },
    private val topDistance: (position: Int) -> Int = { distance },
    private val rightDistance: (position: Int) -> Int = { distance },
    private val bottomDistance: (position: Int) -> Int = { distance }
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The default implementation zeroes outRect. A view that is skipped below therefore gets
        // no offsets.
        super.getItemOffsets(outRect, view, parent, state)
        val holder = parent.findContainingViewHolder(view)
        // A holder can be missing, or its position can be NO_POSITION, for example while the item
        // is being removed. Those views keep zero offsets.
        if (holder != null && holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
            // Kotlin turns this indexed assignment into Rect.set(left, top, right, bottom), where
            // the last argument is the bottom value.
            outRect[
                getLeftDistance(holder.absoluteAdapterPosition),
                topDistance(holder.absoluteAdapterPosition),
                getRightDistance(holder.absoluteAdapterPosition)
            ] = bottomDistance(holder.absoluteAdapterPosition)
        }
    }

    fun getRightDistance(position: Int): Int {
        return if (isRtl) {
            leftDistance(position)
        } else {
            rightDistance(position)
        }
    }

    // Example: with isRtl true, leftDistance 8 and rightDistance 16, the view gets a left offset
    // of 16 and a right offset of 8.
    fun getLeftDistance(position: Int): Int {
        return if (isRtl) {
            rightDistance(position)
        } else {
            leftDistance(position)
        }
    }
}
