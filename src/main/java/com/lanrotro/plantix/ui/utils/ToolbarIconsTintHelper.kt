/*
 * Tints toolbar icons, buttons and item backgrounds in step with an AppBarLayout's collapse.
 * setupWith stores start and end colors and optional alpha bounds, then registers a scroll-offset
 * listener. On each offset change, the listener maps the collapse fraction through an accelerate
 * curve and retints every collected drawable. The collect/add methods gather menu icons, overflow
 * and home-up icons and nav item backgrounds; several of them wait for a global layout pass first.
 * Each item added is tinted immediately with the last computed color, so items collected
 * mid-scroll match the rest.
 */
package com.lanrotro.plantix.ui.utils

import android.animation.ArgbEvaluator
import android.animation.FloatEvaluator
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.util.forEach
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.ui.R
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Holds mutable tint state per instance; collected drawables stay in its sets until replaced or
 * cleared.
 */
class ToolbarIconsTintHelper {

    private val interpolator = AccelerateInterpolator()
    private val argbEvaluator = ArgbEvaluator()
    private val alphaEvaluator = FloatEvaluator()

    private val drawables = HashSet<Drawable>()
    private val buttons = HashSet<MaterialButton>()
    private val menuItems = SparseArray<Drawable>()
    private val menuItemBackgrounds = HashSet<Drawable>()
    /**
     * Keyed by HOME_UP_ICON or OVERFLOW_ICON, so re-adding the same icon type replaces the earlier
     * drawable.
     */
    private val toolbarMainButtons = SparseArray<Drawable>()

    private var startColor: Int = 0
    private var endColor: Int = 0
    private var itemBackgroundAlphaStart: Float? = null
    private var itemBackgroundAlphaEnd: Float? = null

    /**
     * Last interpolated color, used to tint anything added between scroll events.
     */
    private var currentColor: Int = 0
    private var currentItemBackgroundAlpha: Float = 1.0f

    /**
     * Held weakly so the helper does not keep toolbar views alive; a cleared reference triggers a
     * fresh lookup.
     */
    var homeUpButtonReference: WeakReference<ImageButton>? = null
    var overflowButtonReference: WeakReference<AppCompatImageView>? = null

    fun setupWith(
        appBarLayout: AppBarLayout,
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        itemBackgroundAlphaStart: Float?,
        itemBackgroundAlphaEnd: Float?,
    ) {
        this.startColor = startColor
        this.endColor = endColor
        this.currentColor = startColor

        this.itemBackgroundAlphaStart = itemBackgroundAlphaStart
        this.itemBackgroundAlphaEnd = itemBackgroundAlphaEnd
        // A null start alpha leaves the previous current alpha in place.
        if (itemBackgroundAlphaStart != null) this.currentItemBackgroundAlpha = itemBackgroundAlphaStart

        // Removing before adding keeps repeated setupWith calls from registering the listener
        // twice, which would retint twice per scroll.
        appBarLayout.removeOnOffsetChangedListener(appbarScrollOffsetCallback)
        appBarLayout.addOnOffsetChangedListener(appbarScrollOffsetCallback)

        colorizeDrawables(currentColor)
    }

    fun addMenuItem(menuItem: MenuItem) {
        // mutate() gives the icon its own state, so tinting does not leak to other users of the
        // same drawable. A duplicate itemId overwrites the earlier entry.
        menuItem.icon?.let {
            menuItems.put(menuItem.itemId, DrawableCompat.wrap(it.mutate()).also { d ->
                DrawableCompat.setTint(d, currentColor)
            })
        }
    }

    fun collectAndAddMenuItems(menu: Menu) {
        for (i in 0 until menu.size()) addMenuItem(menu.getItem(i))
    }

    fun collectAndAddOverflowIcon(toolbar: Toolbar, overflowDescription: String) {
        // A live cached button is used directly; if its drawable is null, nothing is added.
        // Otherwise the lookup is deferred to layout.
        when (val button = overflowButtonReference?.get()) {
            null -> {
                extractOverflowIcon(toolbar, overflowDescription)
            }
            else -> addToolbarIcon(OVERFLOW_ICON, button.drawable ?: return)
        }
    }

    fun collectAndAddHomeUpIcon(toolbar: Toolbar) {
        extractHomeUpIcon(toolbar)?.also {
            addToolbarIcon(HOME_UP_ICON, it)
        }
    }

    fun collectAndAddToolbarItemBackgrounds(toolbar: Toolbar) {
        // Runs only when both alpha bounds are set, matching the check in the scroll listener.
        if (itemBackgroundAlphaEnd != null && itemBackgroundAlphaStart != null) {
            val observer = toolbar.viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Clearing first means each layout pass rebuilds the set rather than
                    // accumulating stale backgrounds.
                    menuItemBackgrounds.clear()
                    toolbar.children.forEach { child ->
                        child.iterateNavBackground()
                    }
                    // Removing from a dead observer throws IllegalStateException, so liveness is
                    // checked first.
                    if (observer.isAlive) {
                        observer.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    /**
     * Direct ImageButton children and the children of the ActionMenuView are the only views whose
     * backgrounds are considered.
     */
    private fun View.iterateNavBackground() {
        if (this is ImageButton) {
            addToolbarNavBackground()
        }
        if (this is ActionMenuView) {
            children.forEach { child ->
                child.addToolbarNavBackground()
            }
        }
    }

    private fun View.addToolbarNavBackground() {
        (background as? LayerDrawable)?.findDrawableByLayerId(R.id.nav_item_background)?.also { drawable ->
            val mutableDrawable = drawable.mutate()
            // Applies the current alpha right away, e.g. 0.5 gives 127.
            mutableDrawable.alpha = (255 * currentItemBackgroundAlpha).toInt()
            menuItemBackgrounds.add(mutableDrawable)
        }
    }


    private fun addToolbarIcon(iconType: Int, icon: Drawable) {
        val mutableDrawable = DrawableCompat.wrap(icon.mutate())
        toolbarMainButtons.put(iconType, mutableDrawable)
        DrawableCompat.setTint(mutableDrawable, currentColor)
    }

    private fun extractOverflowIcon(toolbar: Toolbar, text: String) {
        val observer = toolbar.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The overflow button is only reachable through its content description.
                val list = ArrayList<View>()
                // The listener stays registered until a matching view appears, so it retries on
                // later layouts.
                toolbar.findViewsWithText(list, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                val appCompatButtons = list.filterIsInstance(AppCompatImageView::class.java)
                if (appCompatButtons.isEmpty()) {
                    return
                }
                appCompatButtons.first().drawable?.also {
                    addToolbarIcon(OVERFLOW_ICON, it)
                }
                // Only the first match is used and cached.
                overflowButtonReference = WeakReference(appCompatButtons.first())
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun extractHomeUpIcon(toolbar: Toolbar): Drawable? {
        return when (val button = homeUpButtonReference?.get()) {
            null -> {
                // The first ImageButton child is taken as the home-up button and cached weakly.
                for (i in 0 until toolbar.childCount) {
                    val maybeButton = toolbar.getChildAt(i)
                    if (maybeButton is ImageButton) {
                        homeUpButtonReference = WeakReference(maybeButton)
                        return maybeButton.drawable
                    }
                }
                null
            }
            else -> {
                button.drawable
            }
        }
    }

    private fun colorizeToolbarButtons(color: Int) {
        toolbarMainButtons.forEach { _, drawable ->
            DrawableCompat.setTint(drawable, color)
        }
    }

    private fun colorizeMenuItems(color: Int) {
        menuItems.forEach { _, drawable ->
            DrawableCompat.setTint(drawable, color)
        }
    }

    private fun colorizeDrawables(color: Int) {
        drawables.forEach { drawable ->
            DrawableCompat.setTint(drawable, color)
        }
    }

    private fun colorizeButtons(color: Int) {
        buttons.forEach { button ->
            button.setTextColor(color)
        }
    }

    private val appbarScrollOffsetCallback = OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
        val absOffset = if (appBarLayout.totalScrollRange == 0) 0f else abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        // The default AccelerateInterpolator squares its input, so 0.25 becomes 0.0625 and the
        // color shifts late in the collapse.
        val interpolation = interpolator.getInterpolation(absOffset)
        currentColor = argbEvaluator.evaluate(interpolation, startColor, endColor) as Int
        colorizeDrawables(currentColor)
        colorizeButtons(currentColor)
        colorizeMenuItems(currentColor)
        colorizeToolbarButtons(currentColor)
        // Copied to locals so the nullable mutable properties can be smart-cast.
        val backgroundAlphaStart = itemBackgroundAlphaStart
        val backgroundAlphaEnd = itemBackgroundAlphaEnd
        if (backgroundAlphaStart != null && backgroundAlphaEnd != null) {
            // Example: start 0.2, end 1.0 at 0.0625 gives 0.25, so each background gets alpha 63.
            currentItemBackgroundAlpha = alphaEvaluator.evaluate(interpolation, backgroundAlphaStart, backgroundAlphaEnd)
            menuItemBackgrounds.forEach { drawable ->
                drawable.alpha = (255 * currentItemBackgroundAlpha).toInt()
            }
        }
    }

    companion object {
        /**
         * Keys into toolbarMainButtons; they only need to be distinct from each other.
         */
        private const val OVERFLOW_ICON = 1
        private const val HOME_UP_ICON = 0
    }
}
