/*
 * Narrows DividerItemDecoration to a predicate that sees only the item's position. The other
 * parameters pass straight through, and by default draw a black divider on the BOTTOM side with no
 * padding.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.ui.utils.getDpToPx

open class SimpleDividerItemDecoration(
    @ColorInt private val dividerColor: Int = Color.BLACK,
    private val dividerHeight: Float = 1.getDpToPx(),
    private val dividerPadding: Float = 0f,
    private val dashGap: Float = 0f,
    private val dashWidth: Float = 0f,
    side: DividerItemDecoration.Side = DividerItemDecoration.Side.BOTTOM,
    val shouldDrawDivider: (position: Int) -> Boolean = { true }
) : DividerItemDecoration(
    dividerColor = dividerColor,
    dividerHeight = dividerHeight,
    dividerPadding = dividerPadding,
    dashGap = dashGap,
    dashWidth = dashWidth,
    side = side,
    shouldDrawDivider = { holder, _ ->
        holder.absoluteAdapterPosition != RecyclerView.NO_POSITION && shouldDrawDivider(holder.absoluteAdapterPosition)
    }
)
