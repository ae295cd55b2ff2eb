/*
 * Base activity for a pest scouting article screen with a collapsing app bar. onCreate inflates
 * the binding and sets up the toolbar, back handling and insets, then setUpAppBar registers an
 * offset listener. On each scroll step, animateAppbarViews turns the app bar offset into a
 * collapse fraction that drives the title fade, the content's corners and elevation, the media
 * fade, and the status bar color and icon contrast. Both the back press and the home button leave
 * through navigateBack, so they share one exit animation.
 */
package com.lanrotro.plantix.field_monitoring

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.field_monitoring.databinding.ActivityPestScoutingArticleBinding
import com.lanrotro.plantix.field_monitoring.ui.ContentBackgroundDrawable
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.ToolbarIconsTintHelper
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint(BaseActivity::class)
abstract class PestScoutingBaseActivity : Hilt_PestScoutingBaseActivity() {

    /**
     * Assigned in onCreate before any listener that reads it is registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPestScoutingArticleBinding

    /**
     * Records which side of the 0.7 threshold the title last switched to, so that scroll callbacks
     * start a fade only when the threshold is crossed.
     */
    private var isTitleVisible = false
    private var titleAnimator: ValueAnimator? = null
    private val toolbarIconsTintHelper = ToolbarIconsTintHelper()
    /**
     * Holds the last title color applied, so a new fade starts from where a cancelled one stopped.
     */
    private var currentTitleColor = 0
    private var backgroundCornerPercentage: Float? = null

    private val colorTransparent: Int by lazy { ContextCompat.getColor(this, android.R.color.transparent) }
    private val colorOnSurface: Int by lazy { ContextCompat.getColor(this, R.color.m3_on_surface) }
    private val colorWhite: Int by lazy { ContextCompat.getColor(this, R.color.white) }
    private val appbarContentInterpolator = DecelerateInterpolator()
    private val statusBarInterpolator = AccelerateInterpolator()

    private val contentBackground by lazy { ContentBackgroundDrawable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition(this, R.anim.slide_bottom_enter, R.anim.empty_animation)
        // Sends the system back press through navigateBack, so it plays the same slide-out as the
        // home button.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }
        binding = ActivityPestScoutingArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.content.background = contentBackground
        // Moves the toolbar below the top inset, and only updates the layout params when the
        // margin actually differs.
        binding.root.onApplyWindowTopInsets { topInset ->
            if (((binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) != topInset) {
                binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = topInset }
            }
        }
        setUpAppBar()
    }

    private fun setUpAppBar() {
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val percentage = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            animateAppbarViews(percentage)
        }
        toolbarIconsTintHelper.setupWith(
            binding.appbarLayout,
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.black),
            0f,
            1f
        )
        // The title starts invisible, which matches isTitleVisible being false.
        currentTitleColor = colorTransparent
        binding.toolbar.setTitleTextColor(currentTitleColor)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Registers the toolbar backgrounds, the up icon and the menu items with the tint helper,
        // which was set up with white and black at fractions 0 and 1.
        toolbarIconsTintHelper.collectAndAddToolbarItemBackgrounds(binding.toolbar)
        toolbarIconsTintHelper.collectAndAddHomeUpIcon(binding.toolbar)
        toolbarIconsTintHelper.collectAndAddMenuItems(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            navigateBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun navigateBack() {
        supportFinishAfterTransition()
        // Replaces the default exit animation with a slide toward the bottom.
        doExitActivityTransition(this, R.anim.empty_animation, R.anim.slide_bottom_pop_exit)
    }

    private fun setBackgroundCornerPercentage(percentage: Float?) {
        this.backgroundCornerPercentage = percentage
        if (percentage != null) {
            contentBackground.setCornerPercentage(percentage)
            // Elevation scales with the fraction; at 0.5 the content is raised by 2dp.
            binding.content.translationZ = percentage * getDpToPx(4)
        }
    }

    private fun animateAppbarViews(percentage: Float) {
        // This inverse is 1 when the bar is expanded, so an expanded bar gives full corners, an
        // opaque media container and a transparent status bar.
        val scrollPercentage = 1f - percentage
        handleTitle(percentage)
        setBackgroundCornerPercentage(scrollPercentage)
        binding.mediaContainer.alpha = appbarContentInterpolator.getInterpolation(scrollPercentage)
        // The accelerate interpolator squares the fraction, so at 0.5 it yields 0.25 and the
        // status bar stays mostly white until the bar is nearly expanded.
        window.statusBarColor = ArgbEvaluatorCompat.getInstance().evaluate(
            statusBarInterpolator.getInterpolation(scrollPercentage),
            colorWhite,
            colorTransparent
        )
        // Passes whether the status bar color's luminance is below 0.66.
        updateStatusBarIcons(this, ColorUtils.calculateLuminance(window.statusBarColor) < 0.66f)
    }

    private fun handleTitle(percentage: Float) {
        // A percentage of exactly 0.7 changes nothing; the flag makes sure each crossing starts a
        // title fade and an elevation animation only once.
        if (percentage > 0.7f && !isTitleVisible) {
            isTitleVisible = true
            animateTitleColor(colorOnSurface)
            binding.appbarLayout.animate()
                .translationZ(getDpToPx(4))
                .start()
        } else if (percentage < 0.7f && isTitleVisible) {
            isTitleVisible = false
            animateTitleColor(colorTransparent)
            binding.appbarLayout.animate()
                .translationZ(0f)
                .start()
        }
    }

    private fun animateTitleColor(endColor: Int) {
        // Cancels the running fade so two animators don't compete over the title color;
        // currentTitleColor then holds the color where that fade stopped.
        if (titleAnimator?.isRunning == true) {
            titleAnimator?.cancel()
        }
        val valueAnimator = ValueAnimator.ofInt(currentTitleColor, endColor)
        // ArgbEvaluator blends each channel separately instead of interpolating the packed color
        // integer.
        valueAnimator.setEvaluator(ArgbEvaluator())
        valueAnimator.addUpdateListener { animator ->
            currentTitleColor = animator.animatedValue as Int
            binding.toolbar.setTitleTextColor(currentTitleColor)
        }
        valueAnimator.start()
        this.titleAnimator = valueAnimator
    }

    companion object
}
