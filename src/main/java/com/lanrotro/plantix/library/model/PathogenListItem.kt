package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * An entry of the pathogen list of a crop stage: the head, the pathogens (two a row) and the
 * health check at the end.
 */
interface PathogenListItem : SimpleDiffCallback.DiffComparable<PathogenListItem> {

    companion object {
        const val VIEW_TYPE_HEAD = 0
        const val VIEW_TYPE_PATHOGEN = 1
        const val VIEW_TYPE_DIAGNOSIS = 2

        /** Pathogens take one of the two columns, every other item the whole row. */
        fun getSpanSize(viewType: Int): Int = if (viewType == VIEW_TYPE_PATHOGEN) 1 else 2
    }
}
