/*
 * A DrawerLayout holding a full-height graphics overlay and a RecyclerView menu at the end edge;
 * it is also the DrawerMenu passed to menu builders. Menu items go to a
 * DebugDrawerOverlayMenuAdapter, which also receives the graphics overlay. While the menu is
 * closed, touches pass through to the app underneath, except a down press in a strip along the
 * right edge below the top, which can start a drawer drag.
 */
package com.lanrotro.plantix.debug_drawer

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.view.ContextThemeWrapper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug_drawer.adapter.DebugDrawerOverlayMenuAdapter
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerItem
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.getDpToPx
import kotlin.math.roundToInt

internal class DebugDrawerMenuOverlayImpl(context: Context) :
    DrawerLayout(ContextThemeWrapper(context, R.style.Base_Theme)), DrawerMenu {
    private val menuView: RecyclerView
    private val menuAdapter: DebugDrawerOverlayMenuAdapter
    private val graphicsOverlay: DebugGraphicsOverlayImpl = DebugGraphicsOverlayImpl(context)

    init {
        menuView = RecyclerView(context)
        menuAdapter = DebugDrawerOverlayMenuAdapter(graphicsOverlay)
        menuView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuAdapter
            clipToPadding = false
            setBackgroundColor(0xFFFFFFFF.toInt())
        }

        addViews()
    }

    fun addViews() {
        // Only the menu has an edge gravity, so DrawerLayout treats it as the drawer and the
        // graphics overlay as the content view.
        addView(graphicsOverlay, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(menuView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    val isOpened: Boolean
        get() = isDrawerOpen(menuView)

    override fun closeDrawer() {
        if (isDrawerOpen(menuView)) {
            closeDrawer(Gravity.END)
        }
    }

    override fun updateItem(item: DebugDrawerItem) {
        // indexOf relies on equals; an item not in the list, or a null list, yields -1 and nothing
        // is refreshed.
        val index = menuAdapter.items?.indexOf(item) ?: -1
        if (index >= 0) {
            menuAdapter.notifyItemChanged(index)
        }
    }

    fun setMenuItems(items: List<DebugDrawerItem>) {
        menuAdapter.updateList(items)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        var intercepted = false
        // While the menu is closed nothing is intercepted; a NullPointerException from the base
        // class is swallowed and counts as not intercepted.
        if (isDrawerOpen(menuView)) {
            try {
                intercepted = super.onInterceptTouchEvent(event)
            } catch (e: NullPointerException) {
                // Ignore!
            }
        }
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isDrawerVisible(menuView) && ev.action == MotionEvent.ACTION_DOWN) {
            // For example, at 3 px per dp on a 1080 px wide view, x must exceed 1032 and y must
            // exceed 504. Other down presses return false and reach the views behind.
            if (ev.x > width - getDpToPx(16) && ev.y > getDpToPx(168)) {
                return super.onTouchEvent(ev)
            } else {
                return false
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setDrawerSize(DisplayMetrics())
    }

    private fun setDrawerSize(metrics: DisplayMetrics) {
        display.getMetrics(metrics)
        // Until the display reports a width, the call retries on a later pass of the message loop.
        // After that the menu gets 70% of the display width, e.g. 1080 px gives 756.
        if (metrics.widthPixels == 0) {
            post { setDrawerSize(metrics) }
            return
        }
        menuView.apply {
            layoutParams = layoutParams.apply {
                width = (metrics.widthPixels * 0.7f).roundToInt()
            }
        }
    }
}
