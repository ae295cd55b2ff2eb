/*
 * Shows banners in a ViewPager2 that is built in code and added as the only child of this
 * FrameLayout, filling its width and wrapping its height. setBanners replaces the adapter's list
 * and jumps back to the first page without animation. Each bound page loads its image with Coil
 * and, when tapped, calls the current click listener with its banner.
 */
package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load

/**
 * Swipeable row of [DukaanBanner]s, one page each; a tap on a page reports its banner.
 */
class DukaanBannerPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as a no-op, so taps before setOnBannerClicked do nothing; bound pages read this field
     * when tapped, so a listener set later also reaches pages that are already bound.
     */
    private var onBannerClicked: (DukaanBanner) -> Unit = {}
    private val adapter = BannerAdapter()
    private val pager = ViewPager2(context).also {
        it.adapter = adapter
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnBannerClicked(listener: (DukaanBanner) -> Unit) {
        onBannerClicked = listener
    }

    fun setBanners(banners: List<DukaanBanner>) {
        adapter.banners = banners
        // A full refresh rebinds every page; no diff is calculated between the old and the new
        // list.
        adapter.notifyDataSetChanged()
        pager.setCurrentItem(0, false)
    }

    private inner class BannerAdapter : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
        var banners: List<DukaanBanner> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
                adjustViewBounds = true
            }
            return ViewHolder(image)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val banner = banners[position]
            holder.image.load(banner.imageUrl)
            holder.image.setOnClickListener { onBannerClicked(banner) }
        }

        override fun getItemCount(): Int = banners.size

        inner class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
    }
}
