package com.lanrotro.plantix.mainscreen_ui.fab_menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds the floating button of the current main screen tab. Binding a new button replaces the
 * old one; the button is removed again when the owner's lifecycle is destroyed.
 */
class MainFabContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var currentFab: MainFab? = null

    fun bindFab(lifecycleOwner: LifecycleOwner, fab: MainFab?, onFabRendered: (fab: MainFab) -> Unit) {
        currentFab?.let { removeView(it.view) }
        currentFab = fab
        visibility = if (fab == null) View.GONE else View.VISIBLE
        fab ?: return
        addView(fab.view)
        fab.view.post { onFabRendered(fab) }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (currentFab === fab) {
                    removeView(fab.view)
                    currentFab = null
                    visibility = View.GONE
                }
            }
        })
    }
}
