/*
 * Gives the view type of the item before or after an adapter position. It returns null when that
 * neighbour does not exist, when the position is NO_POSITION, or when no adapter is attached.
 */
package com.lanrotro.plantix.ui.recycler_view

import androidx.recyclerview.widget.RecyclerView

object DecoratorHelper {
    fun getPreviousViewType(adapterPosition: Int, parent: RecyclerView): Int? {
        return if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition > 0) {
            parent.adapter?.getItemViewType(adapterPosition - 1)
        } else {
            null
        }
    }

    fun getNextViewType(adapterPosition: Int, parent: RecyclerView): Int? {
        // With no adapter, the count falls back to -1, so the check fails. With 5 items, position
        // 4 tests 5 < 5 and returns null.
        return if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition + 1 < (parent.adapter?.itemCount ?: -1)) {
            parent.adapter?.getItemViewType(adapterPosition + 1)
        } else {
            null
        }
    }
}
