/*
 * Shows a swipeable image pager, or a static drawable in its place, together with a page indicator
 * bound to the pager. The view registers an observer on the adapter, so every data change re-runs
 * renderPager, which sets pager and indicator visibility from the item count. Page selections go
 * from the ViewPager through onPageSelected into the adapter, which stores the index and passes it
 * to subclasses. An external indicator can replace the built-in one, and the built-in one stays
 * hidden while another is attached.
 */
package com.lanrotro.plantix.image_ui

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanrotro.plantix.image_ui.databinding.ImagePagerViewBinding

class ImagePagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {
    /**
     * Inflating with this view as parent attaches the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding = ImagePagerViewBinding.inflate(LayoutInflater.from(context), this)
    private var adapter: Adapter? = null
    /**
     * Starts as the built-in indicator until bindExternalImagePagerIndicator swaps it.
     */
    private var indicator: ImagePagerIndicatorSwitchView = binding.viewImagePagerPageIndicator

    init {
        binding.viewImagePagerViewpager.addOnPageChangeListener(this)
        binding.viewImagePagerPageIndicator.attachTo(binding.viewImagePagerViewpager)
    }

    /**
     * Both callbacks re-run renderPager, so an adapter that becomes empty hides the pager.
     */
    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() = renderPager()
        override fun onInvalidated() = renderPager()
    }

    fun bindExternalImagePagerIndicator(indicator: ImagePagerIndicatorSwitchView?) {
        // The current indicator is detached before the swap so the pager drives only one
        // indicator; passing null restores the built-in one.
        this.indicator.detach()
        this.indicator = indicator ?: binding.viewImagePagerPageIndicator
        binding.viewImagePagerPageIndicator.isVisible = this.indicator == binding.viewImagePagerPageIndicator
        this.indicator.attachTo(binding.viewImagePagerViewpager)
    }

    fun setAdapter(adapter: Adapter?) {
        // The old adapter is unregistered first so its later changes no longer re-render this
        // view.
        this.adapter?.unregisterDataSetObserver(dataSetObserver)
        this.adapter = adapter
        binding.viewImagePagerViewpager.adapter = adapter
        adapter?.registerDataSetObserver(dataSetObserver)
        renderPager()
    }

    fun reset() {
        binding.viewImagePagerViewpager.setCurrentItem(0, false)
    }

    fun renderPager() {
        // A null adapter counts as zero items; in that case only the pager is hidden, and the
        // static image keeps its current visibility.
        if (adapter?.count ?: 0 > 0) {
            showPager()
        } else {
            binding.viewImagePagerViewpager.isVisible = false
        }
    }

    fun showPager() {
        binding.viewImagePagerViewpager.isVisible = true
        binding.viewImagePagerStaticImage.isVisible = false
        // The indicator appears only for two or more pages, so a count of 1 hides it; the count is
        // read from the ViewPager's adapter, which setAdapter keeps equal to this.adapter.
        indicator.isVisible = (binding.viewImagePagerViewpager.adapter?.count ?: 0) > 1
    }

    fun showStaticImage(@DrawableRes drawableRes: Int) {
        binding.viewImagePagerViewpager.isVisible = false
        binding.viewImagePagerStaticImage.setImageResource(drawableRes)
        binding.viewImagePagerStaticImage.isVisible = true
    }

    fun selectItem(positionInApp: Int, smoothScroll: Boolean) {
        val viewPagerAdapter = adapter ?: return
        if (viewPagerAdapter.count > 0) {
            // Clamps into the valid page range, e.g. with 3 items a position of 5 becomes 2 and -1
            // becomes 0.
            val boundedPosition = positionInApp.coerceAtMost(viewPagerAdapter.count - 1)
                .coerceAtLeast(0)
            binding.viewImagePagerViewpager.setCurrentItem(boundedPosition, smoothScroll)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Keeps the adapter's currentSelection in step with the page the pager shows.
     */
    override fun onPageSelected(position: Int) {
        adapter?.internalSelectionChanged(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Each page key is the image view returned by getImageView, which lets destroyItem and
     * isViewFromObject work on the view itself.
     */
    abstract class Adapter : PagerAdapter() {
        private var onClickListener: OnClickListener? = null
        var currentSelection: Int = 0
            private set

        abstract fun getImageView(position: Int, container: ViewGroup): AppCompatImageView

        fun setOnClickListener(onClickListener: OnClickListener?) {
            this.onClickListener = onClickListener
            // Because getItemPosition returns POSITION_NONE, this notification rebuilds every
            // page, so the new listener is bound to all of them.
            notifyDataSetChanged()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): AppCompatImageView {
            val item = getImageView(position, container)
            bindOnClick(onClickListener = onClickListener, item = item, position = position)
            container.addView(item)
            return item
        }

        fun bindOnClick(
            onClickListener: OnClickListener?,
            item: AppCompatImageView,
            position: Int
        ) {
            if (onClickListener != null) {
                item.setOnClickListener { onClickListener.onClick(item, position) }
            } else {
                // Clearing the listener alone is not enough here; isClickable is also reset so the
                // view stops taking clicks.
                item.setOnClickListener(null)
                item.isClickable = false
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The cast holds because instantiateItem returns the image view as the item key.
            container.removeView(item as ImageView)
        }

        // Forces the pager to recreate all items whenever the data set changes.
        override fun getItemPosition(item: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view === item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }

        /**
         * Called from onPageSelected; stores the index before the subclass hook runs.
         */
        fun internalSelectionChanged(newSelection: Int) {
            currentSelection = newSelection
            onSelectionChanged(newSelection)
        }

        open fun onSelectionChanged(position: Int) {
        }

        interface OnClickListener {
            fun onClick(view: ImageView, position: Int)
        }
    }
}
