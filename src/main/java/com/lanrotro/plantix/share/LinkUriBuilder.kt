package com.lanrotro.plantix.share

import android.net.Uri

/**
 * Builds an https app link, by default on the app-links host. Each added path may hold several
 * segments ("share/welcome/"); an empty path adds a trailing slash.
 */
class LinkUriBuilder {

    private val builder = Uri.Builder()
        .scheme("https")
        .authority(DEFAULT_AUTHORITY)

    fun setAuthority(authority: String): LinkUriBuilder {
        builder.authority(authority)
        return this
    }

    fun addPath(path: String): LinkUriBuilder {
        builder.appendEncodedPath(path)
        return this
    }

    fun build(): Uri = builder.build()

    private companion object {
        const val DEFAULT_AUTHORITY = "app-links.example"
    }
}
