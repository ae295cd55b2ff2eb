/*
 * A two-tab switch between a shop tab and an overview tab, with a shared background indicator that
 * slides under the selected tab while the label text colors fade. Both clicks and the public
 * select methods go through selectButton, which records the selected tab, flips the indicator's
 * horizontal bias and then either animates the change or applies it at once. The label colors are
 * kept in fields, so a new fade starts from whatever color an interrupted one had reached. Because
 * binding is lateinit and set in onFinishInflate, the select methods must only be called after
 * inflation finishes.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanShopDetailsTabsBinding
import com.lanrotro.plantix.ui.R

class DukaanShopDetailsTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Re-enables clicks on the tab that is not selected once the selection animation is over.
    private val makeClickableRunnable = Runnable {
        // Compares views by reference, so only the selected tab is left unclickable.
        binding.overviewButton.isClickable = binding.overviewButton != currentSelectedButton
        binding.shopButton.isClickable = binding.shopButton != currentSelectedButton
    }

    private lateinit var binding: DukaanShopDetailsTabsBinding

    var onShopTabClicked: (() -> Unit)? = null
    var onOverviewTabClicked: (() -> Unit)? = null

    /**
     * Stays null until onFinishInflate marks the shop tab as selected.
     */
    private var currentSelectedButton: View? = null

    /**
     * Hold the text colors last applied to each label. Every animation frame updates them, so they
     * always match what is on screen.
     */
    private var currentShopColor = 0
    private var currentOverviewColor = 0

    /**
     * Kept so that a new selection can cancel a fade that is still running.
     */
    private var colorAnimator: Animator? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DukaanShopDetailsTabsBinding.bind(this)

        // The tab is selected before the callback runs, so listeners already see the new state.
        binding.shopButton.setOnClickListener {
            selectShopTab()
            onShopTabClicked?.invoke()
        }
        binding.overviewButton.setOnClickListener {
            selectOverviewTab()
            onOverviewTabClicked?.invoke()
        }

        // The shop tab starts out selected, so it gets the selected color and overview gets the
        // unselected one.
        currentOverviewColor = getButtonColor(false)
        currentShopColor = getButtonColor(true)

        currentSelectedButton = binding.shopButton
        binding.shopButton.isClickable = false
        binding.overviewButton.isClickable = true

        // Bias 0 puts the indicator on the shop side, the same value moveIndicatorBackground uses
        // for the shop tab.
        binding.selectBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = 0f
        }
    }

    fun selectOverviewTab(animated: Boolean = true) {
        selectButton(binding.overviewButton, animated)
    }

    fun selectShopTab(animated: Boolean = true) {
        selectButton(binding.shopButton, animated)
    }

    private fun selectButton(button: TextView, animated: Boolean) {
        // Selecting the tab that is already selected does nothing.
        if (currentSelectedButton != button) {
            currentSelectedButton = button

            if (animated) {
                // Drops any re-enable still pending from an earlier switch, which could otherwise
                // restore clicks partway through this animation.
                removeCallbacks(makeClickableRunnable)
                binding.overviewButton.isClickable = false
                binding.shopButton.isClickable = false
                animateButtonColor(button)
                val transition = AutoTransition().apply {
                    duration = 400
                }
                TransitionManager.beginDelayedTransition(this, transition)
                moveIndicatorBackground(button)
                // 500 ms is longer than the 400 ms transition and the 400 ms fade, so clicks come
                // back only after both have ended.
                postDelayed(makeClickableRunnable, 500)
            } else {
                // Cancelling stops the fade's update listeners from overwriting the colors set
                // just below.
                colorAnimator?.cancel()
                moveIndicatorBackground(button)

                currentOverviewColor = getButtonColor(binding.overviewButton == button)
                currentShopColor = getButtonColor(binding.shopButton == button)

                binding.overviewButton.setTextColor(currentOverviewColor)
                binding.shopButton.setTextColor(currentShopColor)

                binding.overviewButton.isClickable = binding.overviewButton != button
                binding.shopButton.isClickable = binding.shopButton != button
            }
        }
    }

    private fun moveIndicatorBackground(button: TextView) {
        binding.selectBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // 0 places the indicator at the start of its constraint range (shop) and 1 at the end
            // (overview).
            horizontalBias = if (binding.shopButton == button) 0f else 1f
        }
    }

    private fun animateButtonColor(button: TextView) {
        colorAnimator?.cancel()
        AnimatorSet().apply {
            duration = 400
            // Each fade starts from the stored current color, so a switch made halfway through a
            // fade continues from the midway color without jumping.
            val newShopColor = getButtonColor(binding.shopButton == button)
            playTogether(
                ValueAnimator.ofArgb(currentShopColor, newShopColor).apply {
                    addUpdateListener {
                        currentShopColor = it.animatedValue as Int
                        binding.shopButton.setTextColor(currentShopColor)
                    }
                },
                ValueAnimator.ofArgb(currentOverviewColor, getButtonColor(binding.overviewButton == button)).apply {
                    addUpdateListener {
                        currentOverviewColor = it.animatedValue as Int
                        binding.overviewButton.setTextColor(currentOverviewColor)
                    }
                }
            )
            start()
            // Stored so that the next selection can cancel this fade.
            colorAnimator = this
        }
    }

    @ColorInt
    private fun getButtonColor(selected: Boolean): Int {
        // The selected tab's text is white and the unselected tab's text is neutrals_black.
        return ContextCompat.getColor(context, if (selected) R.color.white else R.color.neutrals_black)
    }
}
