package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanrotro.plantix.domain.youtube.YoutubeVideo

/**
 * Text laid over a promoted video's thumbnail: the product's name, else its category's name, and
 * the video's length as m:ss.
 */
class DukaanVideoThumbOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(Color.WHITE)
    }

    fun bind(video: YoutubeVideo.DukaanProductVideoPromotion) {
        val name = video.product?.name
            ?: video.productCategory?.let { context.getString(DukaanProductCategoryPresentation[it].nameRes) }
        val duration = "%d:%02d".format(video.videoDurationSec / 60, video.videoDurationSec % 60)
        text = if (name == null) duration else "$name · $duration"
    }
}
