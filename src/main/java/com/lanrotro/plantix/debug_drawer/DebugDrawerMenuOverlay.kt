/*
 * Layers a debug drawer menu as a fragment over an activity's content view. bindToActivity stores
 * a tag and a menu-building block, then adds this fragment to android.R.id.content. onCreateView
 * runs that block against a fresh DrawerMenuBuilder and the drawer view, and the builder's items
 * fill the menu. A back-press callback is registered for each view and is enabled only while the
 * drawer is open; a DrawerListener attached between onStart and onStop toggles it. unbind removes
 * whatever fragment is stored under the tag and detaches the callback.
 */
package com.lanrotro.plantix.debug_drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DebugDrawerMenuOverlay : Fragment() {

    private var fragmentTag: String? = null
    /**
     * Set only by bindToActivity and kept in no arguments; if it is null when the view is built,
     * the menu gets no items.
     */
    private var menuFactory: ((DrawerMenuBuilder, DrawerMenu) -> Unit)? = null
    private var drawerOverlayLayout: DebugDrawerMenuOverlayImpl? = null
    /**
     * Starts disabled so back presses reach the activity until a drawer listener sees the drawer
     * open.
     */
    private val closeDrawerOnBackPressedCallback = object : OnBackPressedCallback(enabled = false) {
        override fun handleOnBackPressed() {
            // Always close drawer if open and before closing activity.
            drawerOverlayLayout?.apply {
                if (isOpened) {
                    closeDrawer()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val drawerOverlay = DebugDrawerMenuOverlayImpl(context)
        val builder = DrawerMenuBuilder()
        menuFactory?.invoke(builder, drawerOverlay)
        drawerOverlay.setMenuItems(builder.items)
        drawerOverlayLayout = drawerOverlay
        return drawerOverlay
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Removing first means a recreated view does not leave the same callback registered twice.
        closeDrawerOnBackPressedCallback.remove()
        activity.onBackPressedDispatcher.addCallback(activity, closeDrawerOnBackPressedCallback)
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            var drawerListener: DrawerListener? = null
            override fun onStart(owner: LifecycleOwner) {
                // A new listener is made on each start and stored so that onStop removes exactly
                // this instance.
                DrawerListener().apply {
                    drawerListener = this
                    drawerOverlayLayout?.addDrawerListener(this)
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                drawerListener?.also {
                    drawerOverlayLayout?.removeDrawerListener(it)
                }
            }
        })
    }

    fun unbind(activity: FragmentActivity) {
        fragmentTag?.also { tag ->
            val fragment = activity.supportFragmentManager.findOverlayFragment(tag)
            fragment?.also {
                activity.supportFragmentManager.beginTransaction().apply {
                    remove(it)
                    commitAllowingStateLoss()
                }
            }
        }
        closeDrawerOnBackPressedCallback.remove()
    }

    fun bindToActivity(
        activity: FragmentActivity,
        tag: String = activity.javaClass.simpleName,
        buildMenuBlock: (DrawerMenuBuilder, DrawerMenu) -> Unit,
    ) {
        // unbind still sees the previous tag here. The new tag is the given name plus a fixed
        // suffix, e.g. MainActivity@DrawerOverlayFragment.
        unbind(activity)
        fragmentTag = "$tag@DrawerOverlayFragment"
        menuFactory = buildMenuBlock
        activity.supportFragmentManager.beginTransaction().apply {
            // commitAllowingStateLoss lets binding proceed even after the activity saved its
            // state, at the cost that the add may be lost if that state is restored.
            add(android.R.id.content, this@DebugDrawerMenuOverlay, fragmentTag)
            setReorderingAllowed(true)
            commitAllowingStateLoss()
        }
    }

    inner class DrawerListener : DrawerLayout.DrawerListener {

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {
            closeDrawerOnBackPressedCallback.isEnabled = true
        }

        override fun onDrawerClosed(drawerView: View) {
            closeDrawerOnBackPressedCallback.isEnabled = false
        }

        override fun onDrawerStateChanged(newState: Int) {
        }
    }

    companion object {
        fun applyWindowTopInset(
            topMargin: Int,
            activity: FragmentActivity,
            tag: String = activity.javaClass.simpleName,
        ) {
            // Builds the tag exactly as bindToActivity does, otherwise the lookup finds nothing
            // and the call does nothing.
            val fragmentTag = "$tag@DrawerOverlayFragment"
            val overlayLayout = activity.supportFragmentManager.findOverlayFragment(fragmentTag)
            overlayLayout?.view?.also { view ->
                val params = view.layoutParams as FrameLayout.LayoutParams
                params.topMargin = topMargin
                view.layoutParams = params
            }
        }

        fun FragmentManager.findOverlayFragment(tag: String): DebugDrawerMenuOverlay? {
            return findFragmentByTag(tag)?.let {
                // Returns null when no fragment has the tag or it is of another type.
                it as? DebugDrawerMenuOverlay
            }
        }
    }
}
