/*
 * Reads pagination metadata from HTTP response headers into PageResult.PageInfo. map takes the
 * total from X-Collection-Total and splits the link header on commas into entries like
 * <url?page=2>; rel="next". For each known rel it takes the URL between the angle brackets and
 * reads its page query parameter. First, current and last pages and the total are required, and
 * any missing one throws IllegalArgumentException; prev and next stay null when absent.
 */
package com.lanrotro.plantix.data.repositories.mapper

import android.net.Uri

import com.lanrotro.plantix.domain.dukaan.PageResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Headers

object PaginationHeaderMapper {
    internal suspend fun map(
        headers: Headers,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): PageResult.PageInfo {
        return withContext(dispatcher) {
            // A count that does not parse as an integer is treated the same as a missing header.
            // OkHttp matches header names case-insensitively.
            val totalCount = headers["X-Collection-Total"]?.toIntOrNull()
                ?: throw IllegalArgumentException("No 'X-Collection-Total' in headers found.")
            val linkHeaders = headers["link"] ?: throw IllegalArgumentException("No 'link' in headers found.")
            val linkHeaderList = linkHeaders.split(',')

            require(linkHeaderList.isNotEmpty()) {
                "Could not split header links into relation list."
            }

            var firstPage: Int? = null
            var prevPage: Int? = null
            var currentPage: Int? = null
            var nextPage: Int? = null
            var lastPage: Int? = null

            linkHeaderList.forEach { linkHeader ->
                val trimmedLinkHeader = linkHeader.trim()
                val link = trimmedLinkHeader.substringAfter('<').substringBefore('>')

                if (link.isNotEmpty()) {
                    // The first matching branch wins, in the order first, prev, self, next, last;
                    // an entry naming several rels sets only one page.
                    when {
                        trimmedLinkHeader.contains("rel=\"first\"") -> {
                            firstPage = getPageNumberFromLink(link)
                        }
                        trimmedLinkHeader.contains("rel=\"prev\"") -> {
                            prevPage = getPageNumberFromLink(link)
                        }
                        trimmedLinkHeader.contains("rel=\"self\"") -> {
                            currentPage = getPageNumberFromLink(link)
                        }
                        trimmedLinkHeader.contains("rel=\"next\"") -> {
                            nextPage = getPageNumberFromLink(link)
                        }
                        trimmedLinkHeader.contains("rel=\"last\"") -> {
                            lastPage = getPageNumberFromLink(link)
                        }
                    }
                }
            }

            PageResult.PageInfo(
                firstPage = firstPage ?: throw IllegalArgumentException("No first page found in header."),
                previousPage = prevPage,
                currentPage = currentPage ?: throw IllegalArgumentException("No current page found in header."),
                nextPage = nextPage,
                lastPage = lastPage ?: throw IllegalArgumentException("No last page found in header."),
                totalCount = totalCount
            )
        }
    }

    fun getPageNumberFromLink(link: String): Int {
        return Uri.parse(link).getQueryParameter("page")?.toInt() ?: run {
            throw IllegalArgumentException("Can't find parameter 'page' in '$link'.")
        }
    }
}
