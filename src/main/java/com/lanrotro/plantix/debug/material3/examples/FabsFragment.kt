/*
 * Debug screen that shows Material 3 floating action buttons in rows and lets each row be animated
 * or toggled. onViewCreated collects the FAB children of each container once and wires their
 * clicks so that tapping any FAB spins its whole row. Per-row buttons hide or show that row, and
 * two more buttons hide or show, or shrink or extend, all extended FABs together. Each toggle
 * picks one direction from the group's current state, applies it to every member and relabels its
 * button.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lanrotro.plantix.R
import com.lanrotro.plantix.databinding.FragmentDebugM3FabsBinding
import com.lanrotro.plantix.ui.utils.viewBinding

class FabsFragment : Fragment(R.layout.fragment_debug_m3_fabs) {

    val binding by viewBinding { FragmentDebugM3FabsBinding.bind(it) }

    /**
     * The layout given to the Fragment constructor is inflated by super; this only tags the root
     * with the transition name from the arguments. With no arguments no name is set, and a missing
     * key makes getString return null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            arguments?.let { ViewCompat.setTransitionName(view, it.getString(ARG_TRANSITION_NAME)) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only direct children of the matching type are kept, and these lists are snapshots, so
        // views added to the containers later get no listeners.
        val extFabs1 = binding.extFabs1.children.filterIsInstance<ExtendedFloatingActionButton>().toList()
        val extFabs2 = binding.extFabs2.children.filterIsInstance<ExtendedFloatingActionButton>().toList()
        val extFabs = extFabs1 + extFabs2
        val primaryFabs = binding.fabsPrimary.children.filterIsInstance<FloatingActionButton>().toList()
        val secondaryFabs = binding.fabsSecondary.children.filterIsInstance<FloatingActionButton>().toList()
        val tertiaryFabs = binding.fabsTertiary.children.filterIsInstance<FloatingActionButton>().toList()
        val surfaceFabs = binding.fabsSurface.children.filterIsInstance<FloatingActionButton>().toList()

        // A tap on any FAB spins the whole row it belongs to, not just the tapped one.
        primaryFabs.forEach { it.setOnClickListener { rotateButtons(primaryFabs) } }
        secondaryFabs.forEach { it.setOnClickListener { rotateButtons(secondaryFabs) } }
        tertiaryFabs.forEach { it.setOnClickListener { rotateButtons(tertiaryFabs) } }
        surfaceFabs.forEach { it.setOnClickListener { rotateButtons(surfaceFabs) } }

        binding.hideFabsPrimaryButton.setOnClickListener { button ->
            toggleFabs(binding.fabsPrimary.children.filterIsInstance<FloatingActionButton>(), button as MaterialButton)
        }
        binding.hideFabsSecondaryButton.setOnClickListener { button ->
            toggleFabs(binding.fabsSecondary.children.filterIsInstance<FloatingActionButton>(), button as MaterialButton)
        }
        binding.hideFabsTertiaryButton.setOnClickListener { button ->
            toggleFabs(binding.fabsTertiary.children.filterIsInstance<FloatingActionButton>(), button as MaterialButton)
        }
        binding.hideFabsSurfaceButton.setOnClickListener { button ->
            toggleFabs(binding.fabsSurface.children.filterIsInstance<FloatingActionButton>(), button as MaterialButton)
        }
        binding.hideExtFabsButton.setOnClickListener { button ->
            val anyShown = extFabs.any { it.isShown }
            binding.hideExtFabsButton.text = if (anyShown) "Show" else "Hide"
            extFabs.forEach { fab ->
                fab.post {
                    if (anyShown) {
                        fab.hide()
                    } else {
                        fab.show()
                    }
                }
            }
        }
        binding.shrinkExtFabsButton.setOnClickListener { button ->
            val anyExtended = extFabs.any { it.isExtended }
            binding.shrinkExtFabsButton.text = if (anyExtended) "Extend" else "Shrink"
            extFabs.forEach { fab ->

                if (anyExtended) {
                    fab.shrink()
                } else {
                    fab.extend()
                }
            }
        }
    }

    /**
     * Rotation is reset to 0 first, because animating to 360 when a view is already at 360 would
     * do nothing; each run is a full one-second turn.
     */
    fun rotateButtons(fabs: List<View>) {
        fabs.forEach { fab ->
            fab.postOnAnimation {
                fab.rotation = 0F
                ViewCompat.animate(fab).rotation(360F).withLayer().setDuration(1000)
                    .setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
        }
    }

    /**
     * The sequence is lazy and is walked twice, once by any and once by forEach, reading the
     * container's current children each time.
     */
    fun toggleFabs(fabs: Sequence<FloatingActionButton>, button: MaterialButton) {
        val anyHidden = fabs.any { !it.isShown }
        button.text = if (anyHidden) "Hide" else "Show"
        fabs.forEach { fab ->
            fab.post {
                if (anyHidden) {
                    fab.show()
                } else {
                    fab.hide()
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key read in onCreateView to name the root view for transitions.
         */
        private const val ARG_TRANSITION_NAME = "ARG_TRANSITION_NAME"
    }
}
