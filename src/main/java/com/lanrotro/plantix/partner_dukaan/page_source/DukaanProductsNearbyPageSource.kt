/*
 * Feeds the Android Paging library with products in one category sold near the location held in
 * LocationStorage. Each load reads that location, then asks the use case for a numbered page of
 * the requested size. A failure on the first page becomes a load error, while a failure on any
 * later page becomes an empty page that ends paging. A success passes the server's previous and
 * next page numbers on as keys. getRefreshKey picks the page number to reload around the user's
 * scroll position.
 */
package com.lanrotro.plantix.partner_dukaan.page_source

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductSoldNearby
import com.lanrotro.plantix.domain.dukaan.PageResult
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsInCategoryNearbyPageUseCase
import com.lanrotro.plantix.location.LocationStorage

class DukaanProductsNearbyPageSource(
    private val getProductsInCategoryPage: GetProductsInCategoryNearbyPageUseCase,
    private val category: DukaanProductCategory,
    private val locationStorage: LocationStorage,
) : PagingSource<Int, DukaanProductSoldNearby>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, DukaanProductSoldNearby> {
        // The location is read on every load. If none is stored, no request is made and the load
        // fails as FATAL, whatever page was asked for.
        val location = locationStorage.location ?: return LoadResult.Error(
            PageResourceFailure(FailureType.FATAL)
        )
        // A null key marks the initial load, and pages are numbered from 1.
        val pageNumber = params.key ?: 1
        return when (val result: Resource<PageResult<List<DukaanProductSoldNearby>>> = getProductsInCategoryPage(
            latitude = location.latitude,
            longitude = location.longitude,
            category = category,
            page = pageNumber,
            pageSize = params.loadSize
        )) {
            is Failure -> {
                // Only a failed first page surfaces as an error that the UI can show and retry.
                if (pageNumber == 1) {
                    LoadResult.Error(PageResourceFailure(result.failureType))
                } else {
                    // A later failure ends paging silently: an empty page with null prev and next
                    // keys stops further loads in both directions.
                    LoadResult.Page(emptyList(), null, null)
                }
            }
            is Loading -> error("Loading state not expected here.")
            is Success -> {
                LoadResult.Page(
                    data = result.data.data,
                    prevKey = result.data.pageInfo.prevPageNumber,
                    nextKey = result.data.pageInfo.nextPageNumber,
                )
            }
        }
    }

    /**
     * Takes the page closest to the anchor and derives its number from a neighbour key. For
     * example, prevKey 2 gives 3, or, with no prevKey, nextKey 4 gives 3. With no anchor it
     * returns null and the reload starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, DukaanProductSoldNearby>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }
}
