/*
 * Uri helpers read a query parameter, the text after the last "#", a path segment by index, or the
 * text after a named segment, returning null when missing or blank.
 */
package com.lanrotro.plantix.deeplink

import android.net.Uri

object UriExtensions {

    fun Uri.getParam(paramKey: String): String? = getQueryParameter(paramKey)?.takeUnless { it.isBlank() }

    internal fun Uri.getAnchor(): String? {
        val uriString = toString()
        return uriString.substringAfterLast("#", "").takeUnless { it.isBlank() }
    }

    internal fun Uri.getPathSegmentAt(index: Int): String? {
        return pathSegments.getOrNull(index)?.takeUnless { it.isBlank() }
    }

    internal fun Uri.subPathAfterSegment(segment: String): String? {
        val uriString = toString()
        // For segment "crop", ".../crop/tomato/leaf" gives "tomato/leaf"; without "crop/", the
        // empty default becomes null.
        return uriString.substringAfterLast("$segment/", "").takeUnless { it.isBlank() }
    }
}
