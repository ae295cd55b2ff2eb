/*
 * Builds a divider decoration whose draw condition receives the view types of the previous item,
 * the current item and the next item. It passes every style setting through unchanged. A neighbour
 * type is null at the list ends, or when the holder has no adapter position.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Color
import com.lanrotro.plantix.ui.recycler_view.DecoratorHelper.getNextViewType
import com.lanrotro.plantix.ui.recycler_view.DecoratorHelper.getPreviousViewType
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * The defaults are black, 1 dp height, zero padding, zero dash values, the bottom side and a
 * condition that returns true for every item. side is only forwarded to the parent and is not
 * stored here.
 */
open class ItemViewTypeDividerDecoration(
    private val dividerColor: Int = Color.BLACK,
    private val dividerHeight: Float = 1.dpToPx,
    private val dividerPadding: Float = 0f,
    private val dashGap: Float = 0f,
    private val dashWidth: Float = 0f,
    side: DividerItemDecoration.Side = DividerItemDecoration.Side.BOTTOM,
    private val shouldDrawDivider: (oldViewType: Int?, viewType: Int, nextViewType: Int?) -> Boolean = { _, _, _ -> true }
) : DividerItemDecoration(
    dividerColor = dividerColor,
    dividerHeight = dividerHeight,
    dividerPadding = dividerPadding,
    dashGap = dashGap,
    dashWidth = dashWidth,
    side = side,
    shouldDrawDivider = { viewHolder, recyclerView ->
        shouldDrawDivider(
            getPreviousViewType(viewHolder.absoluteAdapterPosition, recyclerView),
            viewHolder.itemViewType,
            getNextViewType(viewHolder.absoluteAdapterPosition, recyclerView)
        )
    }
)
