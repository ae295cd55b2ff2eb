/*
 * Turns a stored image url into a Uri sized for a requested pixel size, and carries that url
 * through Android parcels. getUri returns null for null or blank urls and passes asset, file and
 * content urls through unchanged. Other urls go through ImageUrlConverter, which prefixes relative
 * paths with a cdn base holding a size list, and getUrl then replaces that list with one chosen
 * width. Only urlOrigin is written to and read from a Parcel.
 */
package com.lanrotro.plantix.adaptive_image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil
import java.util.regex.Pattern

data class AdaptiveUrl(val urlOrigin: String?) : Parcelable {

    fun getUri(size: AdaptiveSize): Uri? {
        return getUri(size.pxSize, size.pxSize)
    }

    fun getUri(width: Int, height: Int): Uri? {
        val originUrl = if (urlOrigin != null && urlOrigin.isNotBlank()) urlOrigin else return null
        val resultUrl = if (!isDeviceFileUrl(originUrl)) getUrl(ImageUrlConverter.convert(originUrl), width, height) else originUrl

        return Uri.parse(resultUrl)
    }

    fun getUrl(adaptiveUrl: String, width: Int, height: Int): String {
        val m = ADAPTIVE_PATTERN.matcher(adaptiveUrl)
        if (m.find()) {
            val group = m.group(1)
            if (group != null) {
                val values = group.split("-")
                // Example: sizes 100-200-400-600-800-1000 with width 300 and height 500 give 400,
                // the first value reaching 300; with no covering value the loop ends on 1000.
                var bestSize = 0
                // Picks the first available size that covers width or height, otherwise the largest one
                for (s in values) {
                    val size = Integer.parseInt(s)
                    bestSize = size
                    if (size >= width || size >= height) {
                        break
                    }
                }
                if (bestSize > 0) {
                    // The whole marker, underscores included, becomes for example "w400".
                    return m.replaceFirst("w" + bestSize)
                }
            }
        }
        return adaptiveUrl
    }

    fun isDeviceFileUrl(originUrl: String): Boolean {
        return URLUtil.isAssetUrl(originUrl) || URLUtil.isFileUrl(originUrl) || URLUtil.isContentUrl(originUrl)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlOrigin);
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val ADAPTIVE_PATTERN: Pattern = Pattern.compile("__w-((?:-?\\d+)+)__")

            @JvmField val CREATOR = object : Parcelable.Creator<AdaptiveUrl> {
                override fun createFromParcel(source: Parcel): AdaptiveUrl = AdaptiveUrl(source.readString())
                override fun newArray(size: Int): Array<AdaptiveUrl?> = arrayOfNulls(size)
        }

    }

}
