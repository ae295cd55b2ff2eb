package com.lanrotro.plantix.pathogen_ui

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.Pathogen

data class PathogenImageHolder(val imageUrl: AdaptiveUrl, val crop: Crop) {
    companion object {
        /**
         * Builds the ordered image list for a pathogen in four stages: images of the location
         * crop; otherwise the images of all crops; then the origin image moved to the front; and
         * finally defaults if the list is still empty. Each image is paired with the crop it is
         * shown for, and the returned list is never empty.
         */
        fun create(
            pathogen: Pathogen,
            locationCrop: String?,
            originUrl: String? = null,
        ): List<PathogenImageHolder> {
            val result = mutableListOf<PathogenImageHolder>()
            // Null when no location crop is given, which skips the crop-specific stage and the
            // origin-image stage.
            val locationCropId = locationCrop?.let { Crop.fromKey(it) }
            locationCropId?.let { crop ->
                PathogenImageHelper.getCropSpecificImages(pathogen, crop.key).map { imageUrl ->
                    PathogenImageHolder(imageUrl, crop)
                }.also { result.addAll(it) }
            }

            if (result.isEmpty()) {
                // Runs only when the location crop has no images of its own, and it gathers images
                // across crops in the pathogen's list order.
                PathogenImageHelper.getImages(pathogen).forEach { (cropKey, imageUrls) ->
                    val crop = Crop.fromKey(cropKey)
                    // Images of the additional crop are only shown when that crop is the selected one
                    if (crop == Crop.ADDITIONAL && locationCropId != Crop.ADDITIONAL) {
                        return@forEach
                    }
                    imageUrls.forEach { url ->
                        result.add(PathogenImageHolder(url, crop))
                    }
                }
            }

            // The origin image goes first, without duplicating it in the rest of the list
            if (originUrl != null && locationCropId != null) {
                // The origin image is tagged with the location crop, even if it came from another
                // crop's list.
                val urlHolder = PathogenImageHolder(
                    imageUrl = AdaptiveUrl(originUrl),
                    crop = locationCropId,
                )

                // Example: with images a, b and c and an originUrl equal to b's urlOrigin, the
                // list becomes b, a, c; an origin that is not in the list is still added at the
                // front.
                val otherImages = result.filter { it.imageUrl.urlOrigin != originUrl }
                result.clear()
                result.add(urlHolder)
                result.addAll(otherImages)
            }
            // This can still be empty here only when no origin image was inserted.
            if (result.isEmpty()) {
                locationCropId?.let {
                    val cropSpecificDefault = PathogenImageHelper.getCropSpecificDefaultImage(pathogen, it.key)
                    if (cropSpecificDefault != null) {
                        result.add(PathogenImageHolder(cropSpecificDefault, it))
                    }
                }

                if (result.isEmpty()) {
                    // The general default is tagged with Crop.ADDITIONAL, since no crop could be
                    // matched to it.
                    result.add(
                        PathogenImageHolder(
                            PathogenImageHelper.getDefaultImage(pathogen),
                            Crop.ADDITIONAL
                        )
                    )
                }
            }
            return result
        }
    }
}
