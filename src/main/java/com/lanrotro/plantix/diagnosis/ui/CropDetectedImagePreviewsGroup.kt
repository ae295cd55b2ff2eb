/*
 * A flat, transparent card that shows up to three image previews and reports taps through
 * onImageClicked. bindImages loads a thumbnail of the first image and, once that succeeds, loads
 * its SD size on top of it. It then calls bindSecondImage, which calls bindThirdImage, so each
 * step runs only when the slot before it has an image. Any slot past the end of the list is
 * hidden, and an empty list hides the whole card.
 */
package com.lanrotro.plantix.diagnosis.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import coil.imageLoader
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target

import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.diagnosis.databinding.CropDetectedImagePreviewBinding

class CropDetectedImagePreviewsGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialCardViewStyle,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly as the card's child.
     */
    private val binding = CropDetectedImagePreviewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The click listeners read this property at click time, so a handler set after bindImages
     * still takes effect; the default does nothing.
     */
    var onImageClicked: (AdaptiveUrl) -> Unit = {}

    /**
     * Elevation, stroke and background are cleared so only the previews are visible.
     */
    init {
        cardElevation = 0f
        strokeWidth = 0
        setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    fun bindImages(images: List<AdaptiveUrl>) {
        images.getOrNull(0)?.let { firstImage ->
            binding.firstImage.image.let { imageView ->
                val previewUri = firstImage.getUri(size = AdaptiveSize.THUMB)
                // May be null, which skips the second load below.
                val hdImageUri = firstImage.getUri(AdaptiveSize.SD)
                // An explicit request is used here instead of load so that a listener can start
                // the HD request after the thumbnail arrives.
                imageView.context.imageLoader.enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(previewUri)
                        .target(imageView)
                        .crossfade(true)
                        .listener(
                            object : ImageRequest.Listener {
                                // A started, cancelled or failed thumbnail load does nothing, so
                                // the HD image is requested only after a successful preview.
                                override fun onStart(request: ImageRequest) = Unit
                                override fun onCancel(request: ImageRequest) = Unit
                                override fun onError(request: ImageRequest, result: ErrorResult) =
                                    Unit

                                override fun onSuccess(
                                    request: ImageRequest,
                                    result: SuccessResult
                                ) {
                                    // Once the preview is shown, load the HD image on top of it
                                    if (hdImageUri != null && previewUri != hdImageUri) {
                                        // placeholderMemoryCacheKey reuses the cached thumbnail as
                                        // the placeholder, so the view is not blank while the HD
                                        // image loads; the later target call replaces
                                        // target(imageView), and the Target below sets the
                                        // drawable only on success.
                                        imageView.context.imageLoader.enqueue(
                                            ImageRequest.Builder(imageView.context)
                                                .data(hdImageUri)
                                                .placeholderMemoryCacheKey(result.memoryCacheKey)
                                                .target(imageView)
                                                .crossfade(true)
                                                .target(object : Target {
                                                    override fun onSuccess(result: Drawable) {
                                                        imageView.setImageDrawable(result)
                                                    }
                                                })
                                                .build()
                                        )
                                    }
                                }
                            }
                        ).build()
                )
            }

            // The whole AdaptiveUrl is passed back, not the thumbnail uri that was loaded.
            binding.firstImage.root.setOnClickListener {
                onImageClicked.invoke(firstImage)
            }
            bindSecondImage(images)
        } ?: run {
            visibility = View.GONE
        }
    }

    /**
     * A list with one image hides both the second and third slots, since a third image cannot
     * exist without a second.
     */
    fun bindSecondImage(images: List<AdaptiveUrl>) {
        images.getOrNull(1)?.let { secondImage ->
            binding.secondImage.image.let { imageView ->
                imageView.load(secondImage.getUri(size = AdaptiveSize.THUMB))
            }
            binding.secondImage.root.setOnClickListener {
                onImageClicked.invoke(secondImage)
            }
            bindThirdImage(images)
        } ?: run {
            binding.secondImage.root.visibility = View.GONE
            binding.thirdImage.root.visibility = View.GONE
        }
    }

    /**
     * Example: with two images only the third slot is hidden.
     */
    fun bindThirdImage(images: List<AdaptiveUrl>) {
        images.getOrNull(2)?.let { thirdImage ->
            binding.thirdImage.image.let { imageView ->
                imageView.load(thirdImage.getUri(size = AdaptiveSize.THUMB))
            }
            binding.thirdImage.root.setOnClickListener {
                onImageClicked.invoke(thirdImage)
            }
        } ?: run {
            binding.thirdImage.root.visibility = View.GONE
        }
    }
}
