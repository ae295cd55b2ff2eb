/*
 * Pages one shop's products in a single category for the Android Paging library, using page
 * numbers starting at 1. Each load asks the use case for the shop, category, page and load size. A
 * failed first page becomes a load error, and a failed later page becomes an empty, key-less page
 * that stops paging. Successful pages take their prev and next keys from the server's page info.
 * getRefreshKey reloads around the page nearest the scroll anchor.
 */
package com.lanrotro.plantix.partner_dukaan.page_source

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.PageResult
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductsInCategoryPageUseCase

class DukaanShopProductsPageSource(
    private val getProductsInCategoryPage: GetShopProductsInCategoryPageUseCase,
    private val shopId: Int,
    private val category: DukaanProductCategory,
) : PagingSource<Int, DukaanProduct>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, DukaanProduct> {
        // A null key means the initial load, which starts at page 1.
        val pageNumber = params.key ?: 1
        return when (val result: Resource<PageResult<List<DukaanProduct>>> = getProductsInCategoryPage(
            shopId = shopId,
            category = category,
            page = pageNumber,
            pageSize = params.loadSize
        )) {
            is Failure -> {
                // An error is reported only for the first page. Failures after that are swallowed
                // so already loaded items stay visible.
                if (pageNumber == 1) {
                    LoadResult.Error(PageResourceFailure(result.failureType))
                } else {
                    LoadResult.Page(emptyList(), null, null)
                }
            }
            is Loading -> error("Loading state not expected here.")
            is Success -> {
                // A null nextPageNumber from the server marks the end of the list.
                LoadResult.Page(
                    data = result.data.data,
                    prevKey = result.data.pageInfo.prevPageNumber,
                    nextKey = result.data.pageInfo.nextPageNumber,
                )
            }
        }
    }

    /**
     * For example, an anchor page with prevKey 1 refreshes at 2. If prevKey is null, the page
     * number is nextKey minus 1.
     */
    override fun getRefreshKey(state: PagingState<Int, DukaanProduct>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }
}
