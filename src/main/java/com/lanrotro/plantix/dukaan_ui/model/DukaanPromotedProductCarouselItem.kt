/*
 * Pairs each promoted YouTube video with the video id parsed from its url, so a carousel list can
 * show and diff it. The factory keeps the input order and skips any video whose url yields no id,
 * logging an error instead of failing. An empty input gives an empty list.
 */
package com.lanrotro.plantix.dukaan_ui.model

import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import timber.log.Timber

data class DukaanPromotedProductCarouselItem(
    val promotedProductVideo: YoutubeVideo,
    val videoId: String
) : SimpleDiffCallback.DiffComparable<DukaanPromotedProductCarouselItem> {
    override fun isSameItem(otherItem: DukaanPromotedProductCarouselItem) = otherItem.promotedProductVideo == promotedProductVideo
    /**
     * Items that match by video are always treated as having equal content, so the diff only
     * inserts, removes or moves rows and never rebinds them.
     */
    override fun isSameContent(otherItem: DukaanPromotedProductCarouselItem) = true

    object Factory {
        fun createItems(promotedProductVideos: List<YoutubeVideo>): List<DukaanPromotedProductCarouselItem> = buildList {
            promotedProductVideos.forEach { promotedProductVideo ->
                YoutubeVideoLinkHelper.getVideoId(promotedProductVideo.url)?.let { videoId ->
                    add(
                        DukaanPromotedProductCarouselItem(
                            promotedProductVideo = promotedProductVideo,
                            videoId = videoId
                        )
                    )
                } ?: Timber.e(IllegalArgumentException("Unable to get video id from url: ${promotedProductVideo.url}"))
            }
        }
    }
}
