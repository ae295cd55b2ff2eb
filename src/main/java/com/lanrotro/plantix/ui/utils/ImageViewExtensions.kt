/*
 * Loads a small image into the view first and, once it arrives, the full image with the
 * thumbnail's memory cache entry as placeholder, so the view isn't blanked in between.
 */
package com.lanrotro.plantix.ui.utils

import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Shows [thumbnail] first and then [full] once it has loaded. [builder] applies to both requests.
 */
fun ImageView.loadHd(
    thumbnail: Uri?,
    full: Uri?,
    lifecycleOwner: LifecycleOwner,
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    val loader = context.imageLoader
    // The placeholder key is cleared so none set by builder carries over; the thumbnail's key is
    // added only after it loads.
    val fullRequest = ImageRequest.Builder(context)
        .data(full)
        .lifecycle(lifecycleOwner)
        .apply(builder)
        .placeholderMemoryCacheKey(null as String?)
        .target(this)
        .build()
    // Without a thumbnail the full image loads straight away.
    if (thumbnail == null) {
        loader.enqueue(fullRequest)
        return
    }
    // The listener set here replaces any listener from builder on this request; on failure the
    // full image still loads, just without a placeholder.
    val thumbnailRequest = ImageRequest.Builder(context)
        .data(thumbnail)
        .lifecycle(lifecycleOwner)
        .apply(builder)
        .target(this)
        .listener(onSuccess = { _, result -> loader.enqueue(fullRequest.newBuilder().placeholderMemoryCacheKey(result.memoryCacheKey).build()) }, onError = { _, _ -> loader.enqueue(fullRequest) })
        .build()
    loader.enqueue(thumbnailRequest)
}
