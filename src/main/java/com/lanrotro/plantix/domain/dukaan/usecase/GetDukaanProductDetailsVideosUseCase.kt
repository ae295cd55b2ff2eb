/*
 * Loads a product's videos from the repository and returns them grouped by video type. Each group
 * is sorted with dukaanProductVideoComparator and mapped into
 * YoutubeVideo.DukaanProductDetailsVideo models, with the work running on the injected dispatcher.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanProductVideo
import com.lanrotro.plantix.domain.dukaan.DukaanProductVideoType
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDukaanProductDetailsVideosUseCase(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(
        productId: String
    ): Map<DukaanProductVideoType, List<YoutubeVideo.DukaanProductDetailsVideo>> {
        return withContext(dispatcher) {
            // groupBy keeps types in the order they first appear, and only types with at least one
            // video get a key. An empty repository result gives an empty map.
            dukaanRepository.getProductVideos(productId)
                .groupBy { it.type }
                .mapValues { (_, videos) ->
                    videos
                        .sortedWith(dukaanProductVideoComparator())
                        .map { video -> mapVideo(video) }
                }
        }
    }

    /**
     * Copies the fields one-to-one. The duration stays in seconds, moving from durationSeconds to
     * durationInSeconds.
     */
    fun mapVideo(video: DukaanProductVideo): YoutubeVideo.DukaanProductDetailsVideo {
        return YoutubeVideo.DukaanProductDetailsVideo(
            videoUrl = video.url,
            durationInSeconds = video.durationSeconds,
            thumbnailUrl = video.thumbnailUrl,
            title = video.title,
            label = video.label,
        )
    }
}
