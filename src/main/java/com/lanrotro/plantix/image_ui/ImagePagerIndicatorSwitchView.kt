/*
 * Draws a page indicator that follows one ViewPager at a time. attachTo registers page and adapter
 * listeners, and setAdapter moves a data-set observer from the old adapter to the new one. Adapter
 * changes end in update, and page selections in onPageSelected; both store currentPage and request
 * a new measure and draw. onMeasure sizes the view to the dot row or the text, and onDraw centres
 * that content inside the padding.
 */
package com.lanrotro.plantix.image_ui

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanrotro.plantix.res.R
import kotlin.math.roundToInt

/**
 * Page indicator of a [ViewPager]: one dot per page with the current page highlighted; with more
 * than [MAX_DOTS] pages it switches to a "current/count" text.
 */
open class ImagePagerIndicatorSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private val density = resources.displayMetrics.density
    /**
     * Dot diameter and gap are both 6dp, converted to pixels with the display density.
     */
    private val dotSize = 6 * density
    private val dotGap = 6 * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.medium_grey)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.dark_grey)
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    private var viewPager: ViewPager? = null
    private var adapter: PagerAdapter? = null

    var pageCount: Int = 0
        private set
    var currentPage: Int = 0
        private set

    /**
     * Adapter data-set notifications land here, so the page count and position are read again.
     */
    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() = update()
        override fun onInvalidated() = update()
    }

    /** Follows [viewPager] from now on (the previous pager is let go); null only lets go. */
    fun attachTo(viewPager: ViewPager?) {
        // Letting go first removes the listeners from any previous pager, so one view never
        // follows two pagers.
        detach()
        if (viewPager == null) return
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        viewPager.addOnAdapterChangeListener(this)
        // Picks up the pager's current adapter; later adapter swaps arrive through
        // onAdapterChanged.
        setAdapter(viewPager.adapter)
    }

    fun detach() {
        viewPager?.removeOnPageChangeListener(this)
        viewPager?.removeOnAdapterChangeListener(this)
        setAdapter(null)
        viewPager = null
    }

    private fun setAdapter(newAdapter: PagerAdapter?) {
        // Unregistering before the swap keeps an adapter that is no longer shown from triggering
        // update.
        adapter?.unregisterDataSetObserver(dataSetObserver)
        adapter = newAdapter
        newAdapter?.registerDataSetObserver(dataSetObserver)
        update()
    }

    private fun update() {
        pageCount = adapter?.count ?: 0
        // Clamps the position into 0..pageCount-1; with no pages the upper bound is raised to 0,
        // so the range never inverts. For example, currentItem 9 with 5 pages gives 4.
        currentPage = (viewPager?.currentItem ?: 0).coerceIn(0, (pageCount - 1).coerceAtLeast(0))
        // Width depends on the page count and the text, so a new measure is needed, not just a
        // redraw.
        requestLayout()
        invalidate()
    }

    /**
     * Up to seven pages are shown as dots; eight or more switch to text.
     */
    private fun showsDots() = pageCount <= MAX_DOTS

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth: Float
        val contentHeight: Float
        if (showsDots()) {
            // At density 2, dots and gaps are 12px each, so 5 pages give 5*12 + 4*12 = 108px
            // before padding. Zero pages take no width.
            contentWidth = if (pageCount > 0) pageCount * dotSize + (pageCount - 1) * dotGap else 0f
            contentHeight = dotSize
        } else {
            contentWidth = textPaint.measureText(indicatorText())
            contentHeight = textPaint.fontSpacing
        }
        // resolveSize keeps the wanted size unless the parent's spec is exact or smaller.
        val width = resolveSize((contentWidth + paddingLeft + paddingRight).roundToInt(), widthMeasureSpec)
        val height = resolveSize((contentHeight + paddingTop + paddingBottom).roundToInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        if (showsDots()) {
            val contentWidth = pageCount * dotSize + (pageCount - 1) * dotGap
            // Starts at the centre of the first dot, with the whole dot row centred in the space
            // inside the padding.
            var x = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2f + dotSize / 2f
            for (page in 0 until pageCount) {
                canvas.drawCircle(x, centerY, dotSize / 2f, if (page == currentPage) selectedPaint else unselectedPaint)
                x += dotSize + dotGap
            }
        } else {
            // Ascent is negative, so this shifts the baseline until the text's ascent-to-descent
            // box is centred on centerY.
            val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f
            // The centre alignment of textPaint makes this x the midpoint of the text.
            canvas.drawText(indicatorText(), width / 2f, baseline, textPaint)
        }
    }

    /**
     * The position is shown one-based: the third of ten pages reads 3/10.
     */
    private fun indicatorText() = "${currentPage + 1}/$pageCount"

    /**
     * Scroll progress does not move the indicator; only a settled selection does.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * A layout is requested because the text width can change, for example from 9/12 to 10/12.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        requestLayout()
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        setAdapter(newAdapter)
    }

    companion object {
        /**
         * The largest page count that is still shown as dots.
         */
        const val MAX_DOTS = 7
    }
}
