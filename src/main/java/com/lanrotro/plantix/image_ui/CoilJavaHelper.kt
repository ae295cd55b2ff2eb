package com.lanrotro.plantix.image_ui

import android.widget.ImageView
import coil.load
import coil.request.Disposable
import coil.request.ImageRequest

/** Coil's `ImageView.load` for Java callers. */
object CoilJavaHelper {

    /** Loads [data] (uri, url, file, resource id, ...) into [imageView], the request set up by [builder]. */
    @JvmStatic
    @JvmOverloads
    fun loadInto(imageView: ImageView, data: Any?, builder: ImageRequest.Builder.() -> Unit = {}): Disposable =
        imageView.load(data, builder = builder)
}
