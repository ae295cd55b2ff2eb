/*
 * Turns a raw link string into a Deeplink, or null. getDeeplink percent-decodes the string, adds
 * an https scheme if none is present, drops one trailing slash and passes the result to matchLink.
 * matchLink tests an ordered chain of whole-string regexes and delegates to the mapper of the
 * first match. Mapper failures arrive as DeeplinkMappingException, which getDeeplink logs and
 * turns into null. The object keeps no state between calls.
 */
package com.lanrotro.plantix.deeplink

import com.lanrotro.plantix.deeplink.mapper.DeeplinkMappingException
import com.lanrotro.plantix.deeplink.mapper.MiscellaneousMapper
import com.lanrotro.plantix.deeplink.mapper.OpenAdvisoryEventMapper
import com.lanrotro.plantix.deeplink.mapper.OpenCommunityPostMapper
import com.lanrotro.plantix.deeplink.mapper.OpenCustomTabMapper
import com.lanrotro.plantix.deeplink.mapper.OpenDukaanCategoryMapper
import com.lanrotro.plantix.deeplink.mapper.OpenDukaanHomeMapper
import com.lanrotro.plantix.deeplink.mapper.OpenDukaanProductMapper
import com.lanrotro.plantix.deeplink.mapper.OpenDukaanProductShortLinkMapper
import com.lanrotro.plantix.deeplink.mapper.OpenDukaanShopMapper
import com.lanrotro.plantix.deeplink.mapper.OpenLegacyAdvisoryEventMapper
import com.lanrotro.plantix.deeplink.mapper.OpenLegacyCommunityPostMapper
import com.lanrotro.plantix.deeplink.mapper.OpenLegacyPlantDiseasePathogenDetailsMapper
import com.lanrotro.plantix.deeplink.mapper.OpenLegacyPathogenDetailsMapper
import com.lanrotro.plantix.deeplink.mapper.OpenPathogenDetailsMapper
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object DeeplinkFactory {

    suspend fun getDeeplink(
        deeplinkString: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): Deeplink? = withContext(dispatcher) {
        // A failed decode ends the call with null before any matching happens.
        val decodedLink = decodeLink(deeplinkString) ?: return@withContext null
        val link = removeTrailingSlash(normalizeScheme(decodedLink))
        // Only DeeplinkMappingException is caught here, because matchLink already returns null for
        // links that match no pattern.
        try {
            matchLink(link)
        } catch (e: DeeplinkMappingException) {
            Timber.e(e)
            null
        }
    }

    fun normalizeScheme(link: String): String {
        var normalizedLink = link
        if (!hasValidScheme(normalizedLink)) {
            normalizedLink = "https://$link"
        }
        return normalizedLink
    }

    /**
     * Locale.ROOT makes this case-insensitive check independent of the device locale.
     */
    fun hasValidScheme(link: String): Boolean {
        val lowerCaseLink = link.lowercase(Locale.ROOT)
        return lowerCaseLink.startsWith("http://") || lowerCaseLink.startsWith("https://")
    }

    /**
     * Exceptions from the mappers are not caught here and propagate to the caller.
     */
    @Throws(DeeplinkMappingException::class)
    fun matchLink(link: String): Deeplink? {
        // The first pattern that fits wins, so the order of the branches decides ambiguous links.
        val deeplink: Deeplink?
        if (link.matches(".+cropapp\\.example/\\w{2}/library/plant-diseases(/\\d+(/([\\w-]+(/.*)?)?)?)?".toRegex())) {
            deeplink = OpenPathogenDetailsMapper.map(link)
        } else if (link.matches(".+cropapp\\.example/community/\\w{2}/post/-[\\w-]+(/.+)?".toRegex())) {
            deeplink = OpenCommunityPostMapper.map(link)
        } else if (link.matches(".+cropapp\\.example/\\w{2}/share/welcome.*".toRegex())) {
            deeplink = MiscellaneousMapper.map(link)
        } else if (link.matches(".+cropapp\\.example/\\w{2}/advisory/event/[A-Z_]+/\\w+".toRegex())) {
            // Only uppercase event types followed by one trailing segment land here. Other event
            // paths fall through to the legacy mapper below.
            deeplink = OpenAdvisoryEventMapper.map(link)
        } else if (link.matches(Regex(".+cropapp\\.example/web_link/https?://.+"))) {
            // Decoding has already undone the escapes in the nested URL.
            deeplink = OpenCustomTabMapper.map(link)
        } else if (link.matches(Regex(".+play\\.google\\.com/apps/launch\\?id=com\\.example\\.cropapp.*"))) {
            deeplink = OpenApplication
        } else if (link.matches(Regex(".+cropapp\\.example/share/disease_detail/.+"))) {
            deeplink = OpenLegacyPathogenDetailsMapper.map(link)
        } else if (link.matches(Regex(".+cropapp\\.example/plant-disease/\\w{2}/\\d+(/[\\w-]+(/[a-zA-Z]+)?(#\\w+)?)?"))) {
            deeplink = OpenLegacyPlantDiseasePathogenDetailsMapper.map(link)
        } else if (link.matches(Regex(".+cropapp\\.example/share/post_detail/.+"))) {
            deeplink = OpenLegacyCommunityPostMapper.map(link)
        } else if (link.matches(Regex(".+cropapp\\.example/\\w{2}/advisory/event/.+"))) {
            deeplink = OpenLegacyAdvisoryEventMapper.map(link)
        } else if (link.matches(Regex(".+shop\\.cropapp\\.example/\\w{2}/?"))) {
            deeplink = OpenDukaanHomeMapper.map()
        } else if (link.matches(Regex(".+cropapp\\.example/\\w{2}/?"))) {
            deeplink = OpenApplication
        } else if (link.matches(Regex(".+shop\\.cropapp\\.example/\\w{2}/stores/\\d+(/.*)?"))) {
            deeplink = OpenDukaanShopMapper.map(link)
        } else if (link.matches(Regex(".+store\\.dev\\.farmcloud\\.example/\\w{2}/stores/\\d+(/.*)?"))) {
            deeplink = OpenDukaanShopMapper.map(link)
        } else if (link.matches(Regex(".+shop\\.cropapp\\.example/\\w{2}/products/[A-Za-z_]+/[a-z0-9-]+(/.*)?"))) {
            // This check must come before the category pattern, whose "(/.*)?" would also accept
            // "products/Seeds/abc-1".
            deeplink = OpenDukaanProductMapper.map(link)
        } else if (link.matches(Regex(".+shop\\.cropapp\\.example/\\w{2}/products/[A-Za-z_]+(/.*)?"))) {
            // A lone segment such as "products/seeds" ends here, even though the short-link
            // pattern below would also fit it.
            deeplink = OpenDukaanCategoryMapper.map(link)
        } else if (link.matches(Regex(".+shop\\.cropapp\\.example/\\w{2}/products/[a-z0-9-]+(/.*)?"))) {
            // Takes the lone segments that the category pattern refuses, such as "products/abc-1".
            deeplink = OpenDukaanProductShortLinkMapper.map(link)
        } else if (link.matches(Regex(".+store\\.dev\\.farmcloud\\.example/\\w{2}/products/[a-z0-9-]+(/.*)?"))) {
            deeplink = OpenDukaanProductShortLinkMapper.map(link)
        } else {
            // Unmatched links always return null. The list below only decides whether the miss is
            // logged.
            deeplink = null

            val ignoreProducedExceptionsRegex = listOf(
                Regex(".+cropapp\\.example/select_your_retailer"),
                Regex(".+cropapp\\.example/campaign/\\w{2}"),
                Regex(".+staging\\.farmcloud\\.example/community/\\w{2}/post/-[\\w-]+(/.+)?"),
                Regex(".+cropapp\\.example/\\w{2}/library/treatment/.+")
            )
            val producedIgnoredException = ignoreProducedExceptionsRegex.any { link.matches(it) }
            if (!producedIgnoredException) {
                Timber.e(IllegalArgumentException("Can't map deeplink: $link"))
            }
        }
        return deeplink
    }

    fun decodeLink(link: String): String? {
        var decodedLink: String? = null
        try {
            // Also turns "+" into a space. Malformed "%" escapes throw IllegalArgumentException,
            // which is logged and turned into null.
            decodedLink = URLDecoder.decode(link, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }

        return decodedLink
    }

    fun removeTrailingSlash(link: String): String {
        // Removes one slash only, so "…/en//" becomes "…/en/".
        return link.removeSuffix("/")
    }
}
