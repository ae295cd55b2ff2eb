/*
 * Fetches a web page and turns its HTML into a WebPreview. getWebPreview runs on the injected
 * dispatcher, which is IO by default, and gets the body through WebPreviewService. It parses the
 * body once with Jsoup and hands the Document to the parse helpers, each of which reads Open Graph
 * meta tags first and then falls back to other tags. A blank url, an unsuccessful status or a null
 * body is logged and yields null, and the helpers return null for fields they cannot fill.
 */
package com.lanrotro.plantix.web_preview

import com.lanrotro.plantix.web_preview.api.WebPreviewService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import retrofit2.Response
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WebPreviewProvider(
    private val webPreviewService: WebPreviewService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun getWebPreview(url: String): WebPreview? = withContext(dispatcher) {
        if (url.isBlank()) {
            Timber.e(IllegalArgumentException("Unable to load website for empty url."))
            return@withContext null
        }
        // Exceptions from this call are not caught here; HTTP error statuses come back as an
        // unsuccessful Response and are handled below.
        val response: Response<String?> = webPreviewService.getWebPage(url)
        if (response.isSuccessful.not()) {
            Timber.e(
                IllegalStateException("Failed to receive website. Status Code: ${response.code()}")
            )
            return@withContext null
        }
        val html = response.body()
        if (html == null) {
            Timber.e(IllegalStateException("Null response body received. Status Code: ${response.code()}"))
            return@withContext null
        }
        val htmlDocument = Jsoup.parse(html)
        val previewInformation = WebPreview(
            url = url,
            iconUrl = parseFavIconUrl(htmlDocument),
            title = parseTitle(htmlDocument),
            imageUrl = parseImageUrl(htmlDocument),
            siteName = parseSiteName(htmlDocument),
            description = parseDescription(htmlDocument),
            publishedTime = if (parseMediaType(htmlDocument) == "article") {
                parsePublishDate(htmlDocument)
            } else {
                null
            }
        )
        return@withContext previewInformation
    }

    fun parsePublishDate(document: Document): Date? {
        // Elements.attr gives the attribute of the first matching element that has it, or an empty
        // string when none does, which the blank check turns into null.
        val dateString = document.select("meta[property=article:published_time]").attr("content")
        if (dateString.isBlank()) return null

        // The pattern has no zone, so the fields are read in the JVM's default time zone, and
        // parse(String) stops after the seconds, ignoring any fraction or offset that follows.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return try {
            dateFormat.parse(dateString)
        } catch (e: ParseException) {
            Timber.w(e)
            null
        }
    }

    fun parseFavIconUrl(document: Document): String? {
        // Tries icon, then apple-touch-icon, then shortcut icon, keeping the first href that
        // isValidUrl accepts; a relative href like /favicon.ico has no protocol and fails.
        var favIconUrl = document.select("link[rel=icon]")
            .attr("href")
        if (isValidUrl(favIconUrl).not()) {
            favIconUrl = document.select("link[rel=apple-touch-icon]")
                .attr("href")
            if (isValidUrl(favIconUrl).not()) {
                favIconUrl = document.select("link[rel=shortcut icon]")
                    .attr("href")
            }
        }
        return if (isValidUrl(favIconUrl)) favIconUrl else null
    }

    fun parseSiteName(document: Document): String? {
        var siteName = document.select("meta[property=og:site_name]")
            .attr("content")
        // The fallback runs only on an empty value, so a whitespace-only og:site_name skips
        // twitter:site and ends up null; description and title behave the same way.
        if (siteName.isEmpty()) {
            siteName = document.select("meta[property=twitter:site]")
                .attr("content")
        }
        return if (siteName.isBlank()) null else siteName
    }

    fun parseImageUrl(document: Document): String? {
        var imageUrl = document.select("meta[property=og:image]")
            .attr("content")
        if (isValidUrl(imageUrl).not()) {
            imageUrl = document.select("meta[property=twitter:image]")
                .attr("content")
        }
        return if (isValidUrl(imageUrl)) imageUrl else null
    }

    fun parseMediaType(document: Document): String {
        var mediaType: String? = document.select("meta[property=og:type]")
            .attr("content")
        // A missing og:type reads as an empty string, which is not in the list, so it becomes
        // website, as do values like video.movie.
        if (mediaType !in ALLOWED_MEDIA_TYPES) {
            mediaType = null
        }
        return mediaType ?: "website"
    }

    fun parseDescription(document: Document): String? {
        var description: String = document.select("meta[property=og:description]")
            .attr("content")
        if (description.isEmpty()) {
            description = document.select("meta[name=Description]")
                .attr("content")
        }
        return if (description.isBlank()) null else description
    }

    fun parseTitle(document: Document): String? {
        var title: String = document.select("meta[property=og:title]")
            .attr("content")
        if (title.isEmpty()) {
            title = document.select("meta[property=twitter:title]")
                .attr(
                    "content"
                )
        }
        if (title.isEmpty()) {
            title = document.title()
        }
        return if (title.isBlank()) null else title
    }

    companion object {
        val ALLOWED_MEDIA_TYPES = listOf("website", "article", "video")
        /**
         * Accepts a string only if java.net.URL can parse it and convert it to a URI; an empty
         * string or one without a protocol throws MalformedURLException and gives false.
         */
        internal fun isValidUrl(url: String): Boolean {
            try {
                URL(url).toURI()
                return true
            } catch (exception: MalformedURLException) {
                return false
            } catch (exception: URISyntaxException) {
                return false
            }
        }
    }
}
