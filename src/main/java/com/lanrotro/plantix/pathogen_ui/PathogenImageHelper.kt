/*
 * Turns a pathogen's stored image names into AdaptiveUrl values. The lookup falls back in this
 * order: the image list of the first entry whose cropId matches the crop key, ignoring case; then
 * the crop-specific default image found by exact map key; then the pathogen's general default
 * image. The "OrDefault" entry points walk this chain and never return an empty result, while the
 * other lookups return null or an empty list when nothing matches.
 */
package com.lanrotro.plantix.pathogen_ui

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenImage

object PathogenImageHelper {

    @JvmStatic
    fun getCropSpecificImagesOrDefault(pathogen: Pathogen, cropKey: String): List<AdaptiveUrl> {
        val cropSpecificImages = getCropSpecificImages(pathogen, cropKey)
        return if (cropSpecificImages.isEmpty()) {
            // Wraps the fallback image in a list of one, so callers never get an empty list.
            listOf(findDefaultImage(pathogen, cropKey))
        } else {
            cropSpecificImages
        }
    }

    @JvmStatic
    fun getCropSpecificImageOrDefault(pathogen: Pathogen, cropKey: String): AdaptiveUrl {
        return findCropSpecificImage(pathogen, cropKey) ?: findDefaultImage(pathogen, cropKey)
    }

    fun findCropSpecificImage(pathogen: Pathogen, cropKey: String): AdaptiveUrl? {
        // Uses only the first image name of the first matching entry; the result is null when no
        // entry matches or its list is empty.
        return getPathogenImageForCrop(cropKey, pathogen.pathogenImages)?.imageNames?.firstOrNull()?.let { AdaptiveUrl(it) }
    }

    @JvmStatic
    fun getDefaultImage(pathogen: Pathogen): AdaptiveUrl {
        return AdaptiveUrl(pathogen.defaultImageName)
    }

    fun getCropSpecificDefaultImage(pathogen: Pathogen, cropKey: String): AdaptiveUrl? {
        // This map lookup matches the key exactly, unlike the case-insensitive match used for
        // image lists, so "TOMATO" finds images stored under "tomato" but not a default stored
        // under that key.
        return pathogen.cropSpecificDefaultImages[cropKey]?.let { imageName ->
            AdaptiveUrl(imageName)
        }
    }

    fun getImages(pathogen: Pathogen): Map<String, List<AdaptiveUrl>> {
        // associate keeps the last entry when two share a cropId, keeps entries whose cropIds
        // differ only in case as separate keys, and preserves list order.
        return pathogen.pathogenImages.associate { pathogenImages ->
            pathogenImages.cropId to pathogenImages.imageNames.map { pathogenImageAssetUrl ->
                pathogenImageAssetUrl.let { AdaptiveUrl(it) }
            }
        }
    }

    fun getCropSpecificImages(pathogen: Pathogen, cropKey: String): List<AdaptiveUrl> {
        return getPathogenImageForCrop(cropKey, pathogen.pathogenImages)?.imageNames?.map { pathogenImageAssetUrl ->
            AdaptiveUrl(pathogenImageAssetUrl)
        } ?: emptyList()
    }

    private fun getPathogenImageForCrop(cropKey: String, pathogenImages: List<PathogenImage>): PathogenImage? {
        return pathogenImages.firstOrNull { image ->
            image.cropId.equals(cropKey, ignoreCase = true)
        }
    }

    private fun findDefaultImage(pathogen: Pathogen, cropKey: String): AdaptiveUrl {
        return getCropSpecificDefaultImage(pathogen, cropKey) ?: getDefaultImage(pathogen)
    }
}
