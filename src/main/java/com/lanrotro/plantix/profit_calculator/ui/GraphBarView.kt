/*
 * Draws one bar of a bar graph as a FrameLayout that holds a private BarView plus an icon reached
 * through the view binding. Callers size the bar with bindBarWidth, style it with
 * bindPresentation, set its height with bindBarPercentage and highlight it with selectBar, and
 * each call is passed on to BarView. BarView keeps target and animated values and repaints itself
 * as they change. The zero baseline is a fraction of the bar area's height measured from the top:
 * positive percentages grow upward from it and negative ones grow downward. barVertexY reports the
 * target bar top in this view's coordinates.
 */
package com.lanrotro.plantix.profit_calculator.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.profit_calculator.R
import com.lanrotro.plantix.profit_calculator.databinding.GraphBarBinding
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.dpToPx

class GraphBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Used both as BarView's top margin and as the offset in barVertexY, so the two stay in step.
     */
    private val barTopMargin = resources.getDimensionPixelSize(R.dimen.graph_bar_top_margin)
    private val barHeight = resources.getDimensionPixelSize(R.dimen.graph_bar_height)
    /**
     * Set in onFinishInflate; calling bindPresentation before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GraphBarBinding
    /**
     * Reads the target values rather than the animated ones, so during an animation it gives the
     * final top position. Adding barTopMargin converts BarView's local Y into this view's Y.
     */
    internal val barVertexY: Float get() = barView.getBarTopPosition() + barTopMargin
    private val barView: BarView

    init {
        // BarView is added in the constructor, before any inflated children, so it is first in the
        // child order.
        barView = BarView()
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            barHeight,
        )
        val iconSize = resources.getDimensionPixelSize(R.dimen.graph_bar_icon_size)
        val iconTopMargin = resources.getDimensionPixelSize(R.dimen.graph_bar_icon_top_margin)
        params.gravity = Gravity.CENTER_HORIZONTAL
        // The bottom margin keeps the space for the icon and its top margin below the bar area.
        params.bottomMargin = iconSize + iconTopMargin
        params.topMargin = barTopMargin
        addView(barView, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = GraphBarBinding.bind(this)
        // The layout preview shows a half-height positive bar whose baseline is at the bottom.
        if (isInEditMode) {
            bindBarPercentage(
                zeroPoint = 1f,
                percentage = 0.5f,
            )
        }
    }
    fun bindBarWidth(width: Int) {
        // The view needs layout params already set by a parent, because the cast fails on null;
        // reassigning them requests a new layout.
        val params = layoutParams as ViewGroup.LayoutParams
        params.width = width
        layoutParams = params
    }

    fun selectBar(
        isSelected: Boolean,
        animate: Boolean,
    ) {
        barView.select(isSelected, animate)
    }

    fun bindBarPercentage(
        zeroPoint: Float,
        percentage: Float,
        animate: Boolean = false,
    ) {
        barView.bindBarHeightPercentage(
            zeroPoint = zeroPoint,
            percentage = percentage,
            animate = animate
        )
    }
    fun bindPresentation(presentation: GraphBarPresentation) {
        // Only the stored colors change here; the painted color is updated on the next select
        // call.
        barView.normalBarColor = ContextCompat.getColor(context, presentation.barColorRes)
        // When both resources are the same, the color already resolved is reused.
        barView.selectedBarColor =
            if (presentation.barColorRes != presentation.selectedBarColorRes) {
                ContextCompat.getColor(context, presentation.selectedBarColorRes)
            } else {
                barView.normalBarColor
            }
        binding.barIcon.setImageResource(presentation.iconRes)
    }

    private inner class BarView @JvmOverloads constructor(
        context: Context = this@GraphBarView.context,
    ) : View(context) {

        private val barPaint = Paint(ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(getContext(), UiR.color.m3_on_primary_fixed_variant)
            style = Paint.Style.FILL
        }

        private val barPath = Path()
        private val barRect = RectF()

        var normalBarColor: Int = ContextCompat.getColor(getContext(), UiR.color.m3_on_primary_fixed_variant)
        var selectedBarColor: Int = ContextCompat.getColor(getContext(), UiR.color.m3_on_primary_fixed_variant)
        private var colorAnimator: Animator? = null
        /**
         * ObjectAnimator.ofArgb in updateBarColor sets this property by its name, so the property
         * has to stay a public var called barColor.
         */
        var barColor: Int = ContextCompat.getColor(getContext(), UiR.color.m3_on_primary_fixed_variant)
            set(value) {
                field = value
                barPaint.color = value
                postInvalidateOnAnimation()
            }

        private var barValueAnimator: Animator? = null
        /**
         * zeroPoint and percentage are the targets used for layout queries, and the current* pair
         * below is what onDraw actually paints.
         */
        private var zeroPoint: Float = 1f
        private var percentage: Float = 0f
        // Animated values
        private var currentZeroPoint: Float = 1f
        private var currentPercentage: Float = 0f

        init {
            // Without this the View would not call onDraw.
            setWillNotDraw(false)
        }

        /**
         * Example: zeroPoint 0.5, height 200 and percentage 0.5 give a baseline at 100 and a top
         * at 50. For zero or negative values the top is the baseline itself.
         */
        fun getBarTopPosition(): Float {
            val zeroPointY = zeroPoint * height
            return if (percentage > 0) {
                zeroPointY * (1 - percentage)
            } else {
                zeroPointY
            }
        }

        fun bindBarHeightPercentage(zeroPoint: Float, percentage: Float, animate: Boolean) {
            // The old animator is cancelled before the current values are read, so a new animation
            // starts from the bar's visible position. Example: an animation from 0.2 to 0.6
            // stopped halfway leaves 0.4, and a new target of 0.0 then animates from 0.4.
            barValueAnimator?.cancel()

            // Save initial
            val zeroPointInitial = currentZeroPoint
            val percentageInitial = currentPercentage

            // Set target values
            this.zeroPoint = zeroPoint
            this.percentage = percentage
            val zeroPointValueDiff = (zeroPoint - currentZeroPoint)
            val percentValueDiff = (percentage - currentPercentage)
            if (animate) {
                barValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener {
                        val progress = it.animatedValue as Float
                        // Interpolates linearly from the captured start by progress in 0..1.
                        currentZeroPoint = (zeroPointInitial + zeroPointValueDiff * progress)
                        currentPercentage = (percentageInitial + percentValueDiff * progress)
                        postInvalidateOnAnimation()
                    }
                    barValueAnimator = this
                    start()
                }
            } else {
                currentZeroPoint = zeroPoint
                currentPercentage = percentage
                // Without animation the values jump to the target and a single redraw is posted.
                postInvalidate()
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            drawBar(canvas)
        }

        private fun drawBar(canvas: Canvas) {
            // The baseline is placed using the animated zero point, so the baseline itself also
            // moves while an animation runs.
            val zeroPointY = currentZeroPoint * height

            barPath.reset()

            // Pick corner radii and vertical bounds based on the value sign
            val (barCorners: FloatArray, barStartY, barEndY) = when {
                currentPercentage > 0 -> {
                    // A positive bar grows up into the space above the baseline. Example: baseline
                    // 100 and 0.5 give top = 50.
                    val top = zeroPointY - (currentPercentage * zeroPointY)
                    // Keeps a sliver at least 1.dpToPx tall, so a very small positive value stays
                    // visible.
                    val actualTop = if (zeroPointY - top < 1.dpToPx) zeroPointY - 1.dpToPx else top
                    Triple(BAR_CORNERS_POSITIVE, actualTop, zeroPointY)
                }

                currentPercentage < 0 -> {
                    // A negative bar grows into the space below the baseline. Example: height 200,
                    // baseline 100 and -0.5 give bottom = 100 + (-0.5)(100 - 200) = 150.
                    val bottom = zeroPointY + (currentPercentage * (zeroPointY - height))
                    val actualBottom = if (bottom - zeroPointY < 1.dpToPx) zeroPointY + 1.dpToPx else bottom
                    Triple(BAR_CORNERS_NEGATIVE, zeroPointY, actualBottom)
                }

                else -> {
                    // A zero value yields an empty rectangle at the top, so nothing visible is
                    // drawn.
                    Triple(BAR_CORNERS_ZERO, 0f, 0f)
                }
            }

            barRect.set(0f, barStartY, width.toFloat(), barEndY)

            // Add the rounded rectangle with individual corner radii to the path
            barPath.addRoundRect(barRect, barCorners, Path.Direction.CW)
            canvas.drawPath(barPath, barPaint)
        }

        fun select(isSelected: Boolean, animate: Boolean) {
            // Keeps the View's own selected state in step before the color changes.
            this.isSelected = isSelected
            updateBarColor(
                if (isSelected) {
                    selectedBarColor
                } else {
                    normalBarColor
                },
                animate
            )
        }

        fun updateBarColor(color: Int, animate: Boolean) {
            colorAnimator?.cancel()
            if (animate) {
                // Animates through ARGB space from the color shown now, so an interrupted
                // animation continues without a jump.
                colorAnimator = ObjectAnimator.ofArgb(this, "barColor", barColor, color)
                colorAnimator?.start()
            } else {
                barColor = color
            }
        }

        override fun onDetachedFromWindow() {
            // Stops both animators so they no longer drive invalidations on a view that has left
            // the window.
            super.onDetachedFromWindow()
            colorAnimator?.cancel()
            barValueAnimator?.cancel()
            colorAnimator?.end()
            barValueAnimator?.end()
        }
    }

    /**
     * Path.addRoundRect takes radii as x/y pairs for the top-left, top-right, bottom-right and
     * bottom-left corners. Positive bars round only the top corners, and negative bars round only
     * the bottom corners.
     */
    private companion object {
        val BAR_CORNER_RAD = 4.dpToPx
        val BAR_CORNERS_POSITIVE = floatArrayOf(
            BAR_CORNER_RAD,
            BAR_CORNER_RAD,
            BAR_CORNER_RAD,
            BAR_CORNER_RAD,
            0f,
            0f,
            0f,
            0f
        )
        val BAR_CORNERS_NEGATIVE = floatArrayOf(
            0f,
            0f,
            0f,
            0f,
            BAR_CORNER_RAD,
            BAR_CORNER_RAD,
            BAR_CORNER_RAD,
            BAR_CORNER_RAD
        )
        val BAR_CORNERS_ZERO = FloatArray(8) { 0f }
    }

}
