package com.lanrotro.plantix.tooltip_ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IdRes

/**
 * Waits until views, looked up by id or by tag, are laid out in a view tree, then hands them over
 * once, each under the key it was awaited with.
 */
class ViewWait {

    private val lookups = LinkedHashMap<String, (View) -> View?>()

    fun awaitById(key: String, @IdRes id: Int) = apply { lookups[key] = { root -> root.findViewById(id) } }

    fun awaitByTag(key: String, tag: Any) = apply { lookups[key] = { root -> root.findViewWithTag(tag) } }

    /** onFound runs once, as soon as every awaited view is found and laid out under root. */
    fun observe(root: View, onFound: (Map<String, View>) -> Unit) {
        if (tryDeliver(root, onFound)) return
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (tryDeliver(root, onFound)) root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                root.removeOnAttachStateChangeListener(this)
            }
        })
    }

    private fun tryDeliver(root: View, onFound: (Map<String, View>) -> Unit): Boolean {
        val found = LinkedHashMap<String, View>()
        for ((key, lookup) in lookups) {
            val view = lookup(root)
            if (view == null || !view.isLaidOut || !view.isShown) return false
            found[key] = view
        }
        onFound(found)
        return true
    }
}
