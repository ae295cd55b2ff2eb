/*
 * Shows the partner promotion landing screen: a collapsing app bar with an illustration, a pinned
 * button area, and a back arrow whose tint follows how far the app bar has collapsed. The app bar
 * offset listener turns scroll progress into a two-state switch held in arrowIsBlack. Only when
 * that switch flips does it fade the status bar backdrop and call animateArrowTint, which passes
 * every frame's color to tintArrow. tintArrow must run once before any animation so that
 * currentArrowTint holds a real starting color. The two buttons hand off to the injected
 * navigation, one with the main nav controller and one with this fragment's own.
 */
package com.lanrotro.plantix.partner

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.load
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner.databinding.FragmentPromotionLandingBinding
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class LandingFragment : Hilt_LandingFragment(R.layout.fragment_promotion_landing) {

    private val binding by viewBinding(FragmentPromotionLandingBinding::bind)
    /**
     * The drawable is mutated before wrapping so that tinting changes only this copy and not other
     * users of the same drawable resource.
     */
    private val backArrow by lazy {
        val backbutton = ContextCompat.getDrawable(
            requireContext(),
            com.lanrotro.plantix.res.R.drawable.ic_actionbar_back
        )!!
        val mutatedBackbutton = backbutton.mutate()
        DrawableCompat.wrap(mutatedBackbutton)
    }
    private val brightColor by lazy { ContextCompat.getColor(requireContext(), com.lanrotro.plantix.ui.R.color.white) }
    private val darkColor by lazy { ContextCompat.getColor(requireContext(), com.lanrotro.plantix.ui.R.color.navigation_icon_color) }
    /**
     * Holds the last color applied to the arrow and is the start of the next tint animation, so a
     * reversal halfway through continues from the partly blended color.
     */
    private var currentArrowTint: Int = 0
    /**
     * Holds the running tint animation so that a new one can cancel it.
     */
    private var arrowAnimator: Animator? = null
    /**
     * Records which side of the 0.45 threshold the arrow was last switched to, so the animations
     * start only on a crossing and not on every offset callback.
     */
    private var arrowIsBlack: Boolean = false

    @Inject
    lateinit var navigation: PartnerPromotionNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected does not receive the home item.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setHomeAsUpIndicator(backArrow)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.statusBarBackground.alpha = 0f
        // Pushes the toolbar below the status bar and sizes the backdrop view to the status bar
        // height; for example, a 24 px inset gives a 24 px top margin and a 24 px backdrop.
        binding.root.onApplyWindowTopInsets { statusBarHeightPx: Int ->
            // Add status bar height to the toolbar
            binding.toolbar.apply {
                val toolbarLayoutParams = layoutParams as CollapsingToolbarLayout.LayoutParams
                toolbarLayoutParams.topMargin = statusBarHeightPx
                layoutParams = toolbarLayoutParams
            }
            // Adjust the status bar background height depending on the window insets
            binding.statusBarBackground.apply {
                val statusBackgroundLayoutParams = binding.statusBarBackground.layoutParams
                statusBackgroundLayoutParams.height = statusBarHeightPx
                binding.statusBarBackground.layoutParams = statusBackgroundLayoutParams
            }
        }

        // Sets currentArrowTint to white before any animation; otherwise the first animation would
        // start from 0, which is fully transparent.
        tintArrow(brightColor)
        arrowIsBlack = false
        // Example: a totalScrollRange of 400 gives a scrim trigger of 180. An offset of -200 gives
        // a progress of 0.5, which is above 0.45, so the arrow darkens once. Scrolling back to
        // -100 gives 0.25, so the arrow turns bright again.
        binding.appbarLayout.addOnOffsetChangedListener { appbarLayout: AppBarLayout, offset: Int ->
            val availableScrollDistance =
                ((appbarLayout.totalScrollRange) * 0.45f).toInt()
            // The trigger is reassigned only when it changes, because this listener fires on every
            // offset step.
            if (binding.collapsingToolbar.scrimVisibleHeightTrigger != availableScrollDistance) {
                binding.collapsingToolbar.scrimVisibleHeightTrigger = availableScrollDistance
            }
            val offsetAbs = Math.abs(offset)
            // With a zero scroll range this is 0/0, which is NaN, so both comparisons below fail
            // and the state stays as it is.
            val progress = offsetAbs.toFloat() / appbarLayout.totalScrollRange
            if (progress > 0.45f && !arrowIsBlack) {
                arrowIsBlack = true
                ViewCompat.animate(binding.statusBarBackground).alpha(1f).start()
                animateArrowTint(darkColor)
            } else if (progress <= 0.45f && arrowIsBlack) {
                arrowIsBlack = false
                ViewCompat.animate(binding.statusBarBackground).alpha(0f).start()
                animateArrowTint(brightColor)
            }
        }

        // Give the content a bottom margin so the button content part does not cover
        // the main content.
        binding.buttonContent.post {
            // This runs inside post so that buttonContent has been measured; read earlier,
            // measuredHeight could still be 0.
            val params = binding.content.layoutParams as CoordinatorLayout.LayoutParams
            params.bottomMargin = binding.buttonContent.measuredHeight
            binding.content.layoutParams = params
        }

        binding.appbarIllustration.load(R.drawable.partner_promotion_illustration) {
            crossfade(true)
        }

        binding.notInterestedButton.setOnClickListener {
            // This route gets the activity's main nav controller, while the continue route gets
            // this fragment's own controller.
            navigation.navigateToNotInterested(findMainNavController())
        }

        binding.continueButton.setOnClickListener {
            navigation.navigateToQuestionnaire(findNavController())
        }
    }

    private fun animateArrowTint(toColor: Int) {
        // Cancels any running tint so that two animators do not take turns setting the arrow's
        // color.
        arrowAnimator?.cancel()
        // ofArgb blends each color channel, so the arrow fades through in-between colors instead
        // of jumping.
        ValueAnimator.ofArgb(currentArrowTint, toColor).apply {
            addUpdateListener {
                val animatedColor = it.animatedValue as Int
                tintArrow(animatedColor)
            }
            start()
        }.let {
            arrowAnimator = it
        }
    }

    /**
     * All tinting of the arrow goes through here, which keeps currentArrowTint equal to the color
     * actually shown.
     */
    private fun tintArrow(color: Int) {
        currentArrowTint = color
        DrawableCompat.setTint(backArrow, currentArrowTint)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button finishes the whole activity instead of popping the navigation stack.
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object
}
