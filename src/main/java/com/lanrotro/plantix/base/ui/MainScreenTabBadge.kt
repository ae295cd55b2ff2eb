package com.lanrotro.plantix.base.ui

import com.lanrotro.plantix.base.navigation.MainScreen

/**
 * Badge state of one main screen tab. The view side is bound by bindTabBadge; calls made before
 * that only change [isShown], which the binding reads as initial state.
 */
class MainScreenTabBadge(val mainScreen: MainScreen) {

    var isShown: Boolean = false
        private set

    private var onShow: ((animate: Boolean) -> Unit)? = null
    private var onHide: ((animate: Boolean) -> Unit)? = null

    fun show(animate: Boolean) {
        isShown = true
        onShow?.invoke(animate)
    }

    fun hide(animate: Boolean) {
        isShown = false
        onHide?.invoke(animate)
    }

    fun setOnShow(onShow: (animate: Boolean) -> Unit) {
        this.onShow = onShow
    }

    fun setOnHide(onHide: (animate: Boolean) -> Unit) {
        this.onHide = onHide
    }
}
