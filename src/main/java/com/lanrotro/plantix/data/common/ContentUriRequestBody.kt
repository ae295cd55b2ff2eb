/*
 * Uploads what a ContentResolver serves for one URI; type, length and bytes are fetched from the
 * resolver only when OkHttp asks for them.
 */
package com.lanrotro.plantix.data.common

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A request body that streams the content behind a content or file URI.
 */
class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    val uri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? {
        return (contentResolver.getType(uri) ?: "image/jpeg").toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        // OkHttp reads -1 as an unknown length; it is also returned when no descriptor opens.
        return contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
    }

    override fun writeTo(sink: BufferedSink) {
        // Each call opens a fresh stream, so a repeated write starts over from the first byte.
        val input = contentResolver.openInputStream(uri)
            ?: throw java.io.FileNotFoundException("Cannot open $uri")
        input.source().use { sink.writeAll(it) }
    }
}
