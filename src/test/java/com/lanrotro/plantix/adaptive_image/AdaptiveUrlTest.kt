/*
 * Checks how AdaptiveUrl picks a sized URL. A segment such as __w-100-200-400__ is replaced by w
 * and the chosen width, and a relative path gets the CDN host. File URLs, absolute URLs without
 * the segment, and blank input are left alone.
 */
package com.lanrotro.plantix.adaptive_image

import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AdaptiveUrlTest {

    @Test
    fun relativeUrlBecomesSizedCdnUrl() {
        val uri = AdaptiveUrl("crops/tomato.jpg").getUri(AdaptiveSize.SD)
        assertEquals("https://content.imagecdn.example/w400/crops/tomato.jpg", uri.toString())
    }

    @Test
    fun sizeIsTheFirstWidthCoveringTheRequest() {
        val url = "https://host.example/__w-100-200-400__/a.jpg"
        // A 300 by 150 request expects w200, the first listed width at or above 150; THUMB also
        // maps to w200.
        assertEquals("https://host.example/w200/a.jpg", AdaptiveUrl(url).getUri(300, 150).toString())
        // Nothing covers 5000: the largest width is taken.
        assertEquals("https://host.example/w400/a.jpg", AdaptiveUrl(url).getUri(5000, 5000).toString())
        assertEquals("https://host.example/w200/a.jpg", AdaptiveUrl(url).getUri(AdaptiveSize.THUMB).toString())
    }

    @Test
    fun absoluteUrlWithoutSizesIsKept() {
        val url = "https://host.example/plain.jpg"
        assertEquals(url, AdaptiveUrl(url).getUri(AdaptiveSize.HD).toString())
    }

    @Test
    fun deviceFilesAreNotConverted() {
        val url = "file:///sdcard/Pictures/__w-100-200__/img.jpg"
        assertEquals(url, AdaptiveUrl(url).getUri(AdaptiveSize.THUMB).toString())
    }

    @Test
    fun blankOrNullOriginGivesNoUri() {
        // Null and whitespace-only origins both give null rather than a URI.
        assertNull(AdaptiveUrl(null).getUri(AdaptiveSize.SD))
        assertNull(AdaptiveUrl("  ").getUri(AdaptiveSize.SD))
    }

    @Test
    fun converterKeepsBlankAndAbsoluteUrls() {
        // ImageUrlConverter returns an empty string and an absolute URL as given.
        assertEquals("", ImageUrlConverter.convert(""))
        assertEquals("http://a.example/x.png", ImageUrlConverter.convert("http://a.example/x.png"))
    }
}
