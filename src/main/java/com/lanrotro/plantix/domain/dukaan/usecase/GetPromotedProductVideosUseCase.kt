/*
 * Loads the videos promoted at a location, fetches all their products in one request, and joins
 * each video to its product. The result keeps the repository's video order.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.core.dukaan.DukaanConfig.PromotedVideosLocation
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPromotedProductVideosUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * The videos promoted at the location, each with its product loaded. Videos of a product that
     * can't be loaded are left out; the products failing to load fails the whole result.
     */
    suspend operator fun invoke(location: PromotedVideosLocation): Resource<List<YoutubeVideo.DukaanProductVideoPromotion>> =
        withContext(dispatcher) {
            val promoted = dukaanRepository.getPromotedProducts(location)
            // Each id is requested only once; when no video names a product, the product request
            // is skipped entirely.
            val productIds = promoted.mapNotNull { it.productId }.distinct()
            val products = if (productIds.isEmpty()) {
                emptyMap()
            } else {
                // A failed product request aborts the whole result with its failure type; Loading
                // throws IllegalStateException, because the call must deliver a final result.
                when (val productsRes = dukaanRepository.getProductsByIds(productIds)) {
                    is Failure -> return@withContext Failure(productsRes.failureType)
                    is Loading -> error("Loading state not expected here.")
                    is Success -> productsRes.data.associateBy { it.id }
                }
            }
            Success(
                promoted.mapNotNull { video ->
                    val product = video.productId?.let { products[it] ?: return@mapNotNull null }
                    YoutubeVideo.DukaanProductVideoPromotion(
                        product = product,
                        productCategory = product?.category ?: video.productCategory,
                        youtubeVideoUrl = video.youtubeVideoUrl,
                        videoDurationSec = video.videoDurationSec,
                        videoThumbnailUrl = video.videoThumbnailUrl,
                    )
                }
            )
        }
}
