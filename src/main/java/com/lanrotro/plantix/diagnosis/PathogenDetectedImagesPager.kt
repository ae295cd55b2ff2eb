/*
 * Wraps an ImagePagerView that fills this FrameLayout and shows one page per AdaptiveUrl. Each
 * bindImages call builds a new adapter and sets it on the pager, so the latest list and click
 * callback replace the earlier ones.
 */
package com.lanrotro.plantix.diagnosis

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.image_ui.ImagePagerView

/**
 * Pages through the pathogen's images; a tap on one reports its position.
 */
class PathogenDetectedImagesPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pager = ImagePagerView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The position given to the callback is the image's index in images, so the caller can look it
     * up in the same list it passed.
     */
    fun bindImages(images: List<AdaptiveUrl>, onImageClicked: (position: Int) -> Unit) {
        val adapter = ImagesAdapter(images)
        adapter.setOnClickListener(object : ImagePagerView.Adapter.OnClickListener {
            override fun onClick(view: ImageView, position: Int) = onImageClicked(position)
        })
        pager.setAdapter(adapter)
    }

    private class ImagesAdapter(private val images: List<AdaptiveUrl>) : ImagePagerView.Adapter() {

        /**
         * An empty list gives a pager with no pages.
         */
        override fun getCount(): Int = images.size

        /**
         * Each page gets a new image view, center-cropped so the image fills the page, that loads
         * the standard-definition URI of its url with Coil.
         */
        override fun getImageView(position: Int, container: ViewGroup): AppCompatImageView =
            AppCompatImageView(container.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                load(images[position].getUri(AdaptiveSize.SD))
            }
    }
}
