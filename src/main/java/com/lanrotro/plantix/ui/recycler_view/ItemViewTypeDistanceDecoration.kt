/*
 * Builds a distance decoration whose condition receives the previous, current and next item view
 * types instead of the holder. A neighbour type is null at either end of the list.
 */
package com.lanrotro.plantix.ui.recycler_view

import com.lanrotro.plantix.ui.recycler_view.DecoratorHelper.getNextViewType
import com.lanrotro.plantix.ui.recycler_view.DecoratorHelper.getPreviousViewType

/**
 * Neighbour types are looked up from the holder's absolute adapter position each time the wrapped
 * lambda runs.
 */
open class ItemViewTypeDistanceDecoration(
    private val distance: Int,
    private val shouldAddDistance: (oldViewType: Int?, viewType: Int, nextViewType: Int?) -> Boolean
) : DistanceItemDecoration(
    distance = distance,
    shouldAddDistance = { viewHolder, recyclerView ->
        shouldAddDistance(
            getPreviousViewType(viewHolder.absoluteAdapterPosition, recyclerView),
            viewHolder.itemViewType,
            getNextViewType(viewHolder.absoluteAdapterPosition, recyclerView)
        )
    }
)
