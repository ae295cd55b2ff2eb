/*
 * Gives chosen RecyclerView items a fixed gap below them by setting only the bottom offset.
 * Nothing is drawn in the gap, and by default every item gets it.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [distance] pixels below each item for which [shouldAddDistance] is true.
 */
open class DistanceItemDecoration(
    private val distance: Int,
    private val shouldAddDistance: (viewHolder: RecyclerView.ViewHolder, recyclerView: RecyclerView) -> Boolean = { _, _ -> true }
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.findContainingViewHolder(view) ?: return
        // Items with no adapter position, such as ones being removed, get no gap, and the
        // predicate is not asked about them.
        if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION && shouldAddDistance(holder, parent)) {
            outRect.bottom = distance
        }
    }
}
