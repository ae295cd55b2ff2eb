/*
 * A single-span GridLayoutManager whose four find*VisibleItemPosition methods judge visibility by
 * a child's position on screen against the visible on-screen rectangle of its parent, not by
 * layout bounds. The "first" methods scan children forward from index 0 and the "last" methods
 * scan backward from the final child. Each returns the adapter position of the first child that
 * passes the check, or NO_POSITION. A single scratch Rect is refilled on every check.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

/**
 * No context is given, and the grid has a span count of 1.
 */
class FixedForAppBarGridLayoutManager protected constructor() : GridLayoutManager(null, 1) {
    private var tmpRecyclerViewBounds = Rect()

    override fun findFirstVisibleItemPosition(): Int {
        val firstVisibleChild = findVisibleItemInWindowViewport(0, childCount, false)
        return if (firstVisibleChild == null) NO_POSITION else getPosition(firstVisibleChild)
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        val firstVisibleChild = findVisibleItemInWindowViewport(0, childCount, true)
        return if (firstVisibleChild == null) NO_POSITION else getPosition(firstVisibleChild)
    }

    override fun findLastVisibleItemPosition(): Int {
        // This scans from the last child down to index 0; with no children the start index -1
        // already equals the stop index, so it returns NO_POSITION.
        val lastVisibleChild = findVisibleItemInWindowViewport(childCount - 1, -1, false)
        return if (lastVisibleChild == null) NO_POSITION else getPosition(lastVisibleChild)
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        val lastVisibleChild = findVisibleItemInWindowViewport(childCount - 1, -1, true)
        return if (lastVisibleChild == null) NO_POSITION else getPosition(lastVisibleChild)
    }

    private fun findVisibleItemInWindowViewport(fromIndex: Int, toIndex: Int, completelyVisibleRequired: Boolean): View? {
        // The step follows the scan direction: +1 when toIndex lies above fromIndex and -1
        // otherwise.
        val next = if (toIndex > fromIndex) 1 else -1
        var i = fromIndex
        while (i != toIndex) {
            val child = getChildAt(i)
            if (child != null) {
                if (checkIsVisibleInWindowViewport(child, completelyVisibleRequired)) {
                    return child
                }
                i += next
            }
        }
        return null
    }

    private fun checkIsVisibleInWindowViewport(view: View, completelyVisible: Boolean): Boolean {
        val viewBounds = IntArray(2)
        // These are the child's on-screen coordinates; they are compared with the parent's global
        // visible rectangle, which leaves out any part of the list that is clipped from view.
        view.getLocationOnScreen(viewBounds)
        (view.parent as View).getGlobalVisibleRect(tmpRecyclerViewBounds)

        return if (orientation == HORIZONTAL) {
            val startBound = viewBounds[0]
            val endBound = startBound + view.width
            if (completelyVisible) {
                startBound >= tmpRecyclerViewBounds.left && endBound <= tmpRecyclerViewBounds.right
            } else {
                // Partial visibility is any overlap with the edges counted inclusively; a child
                // from 1000 to 1200 against a visible span of 0..1080 passes here but fails the
                // complete check.
                startBound <= tmpRecyclerViewBounds.right && endBound >= tmpRecyclerViewBounds.left
            }
        } else {
            val startBound = viewBounds[1]
            val endBound = startBound + view.height
            if (completelyVisible) {
                // A complete match needs both edges inside the visible span.
                startBound >= tmpRecyclerViewBounds.top && endBound <= tmpRecyclerViewBounds.bottom
            } else {
                startBound <= tmpRecyclerViewBounds.bottom && endBound >= tmpRecyclerViewBounds.top
            }
        }
    }

}
