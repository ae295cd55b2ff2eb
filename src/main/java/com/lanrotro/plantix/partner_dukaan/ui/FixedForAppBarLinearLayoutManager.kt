/*
 * Finds the first and last visible, or completely visible, item positions by comparing each
 * child's on-screen coordinates with the parent view's visible rectangle, not with the
 * RecyclerView's layout bounds. All four overrides use one helper that walks the children either
 * forward or backward. For each child, a second helper checks overlap or containment along the
 * current orientation, and the first child that passes wins. Positions come from getPosition, or
 * NO_POSITION when no child qualifies.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] that finds the first and last (completely) visible items by comparing
 * each child's on-screen location with the globally visible bounds of its parent, instead of
 * relying on the layout bounds of the RecyclerView.
 */
class FixedForAppBarLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * One Rect is reused by every visibility check to hold the parent's visible bounds, and it is
     * overwritten on each call.
     */
    private val tmpRecyclerViewBounds = Rect()

    override fun findFirstVisibleItemPosition(): Int {
        // Scans upward from child index 0, with childCount as the exclusive end; with zero
        // children the loop never runs and NO_POSITION is returned.
        val child = findVisibleItemInWindowViewport(0, childCount, false)
        return if (child == null) RecyclerView.NO_POSITION else getPosition(child)
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        val child = findVisibleItemInWindowViewport(0, childCount, true)
        return if (child == null) RecyclerView.NO_POSITION else getPosition(child)
    }

    override fun findLastVisibleItemPosition(): Int {
        // Scans downward from the last child, with -1 as the exclusive end; with zero children the
        // start, -1, already equals the end.
        val child = findVisibleItemInWindowViewport(childCount - 1, -1, false)
        return if (child != null) getPosition(child) else RecyclerView.NO_POSITION
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        val child = findVisibleItemInWindowViewport(childCount - 1, -1, true)
        return if (child != null) getPosition(child) else RecyclerView.NO_POSITION
    }

    private fun findVisibleItemInWindowViewport(
        fromIndex: Int,
        toIndex: Int,
        fullyVisible: Boolean,
    ): View? {
        // The step direction comes from the bounds: 0 to 5 steps by +1, and 4 to -1 steps by -1.
        val next = if (toIndex > fromIndex) 1 else -1
        var index = fromIndex
        while (index != toIndex) {
            val child = getChildAt(index)
            if (child != null) {
                if (checkIsVisibleInWindowViewport(child, fullyVisible)) {
                    return child
                }
                index += next
            }
        }
        return null
    }

    private fun checkIsVisibleInWindowViewport(view: View, fullyVisible: Boolean): Boolean {
        val childLocation = IntArray(2)
        // Fills the child's x and y screen coordinates, which are compared below with the parent's
        // visible rectangle.
        view.getLocationOnScreen(childLocation)
        (view.parent as View).getGlobalVisibleRect(tmpRecyclerViewBounds)
        if (orientation == HORIZONTAL) {
            val childStart = childLocation[0]
            val childEnd = childStart + view.width
            if (fullyVisible) {
                // Both edges must lie inside the bounds; with left 0 and right 1080, a child
                // spanning 100..400 passes and one spanning 1000..1200 fails.
                if (childStart >= tmpRecyclerViewBounds.left && childEnd <= tmpRecyclerViewBounds.right) return true
            } else {
                // This is an overlap test with inclusive edges, so a child whose end exactly
                // touches the bounds' left counts as visible.
                if (childStart <= tmpRecyclerViewBounds.right && childEnd >= tmpRecyclerViewBounds.left) return true
            }
        } else {
            // Vertical layouts repeat the same tests using the y coordinate and height.
            val childStart = childLocation[1]
            val childEnd = childStart + view.height
            if (fullyVisible) {
                if (childStart >= tmpRecyclerViewBounds.top && childEnd <= tmpRecyclerViewBounds.bottom) return true
            } else {
                if (childStart <= tmpRecyclerViewBounds.bottom && childEnd >= tmpRecyclerViewBounds.top) return true
            }
        }
        return false
    }
}
