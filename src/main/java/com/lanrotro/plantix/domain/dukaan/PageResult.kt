package com.lanrotro.plantix.domain.dukaan

/**
 * One page of a paged result and where it stands among the pages.
 */
data class PageResult<T>(
    val data: T,
    val pageInfo: PageInfo,
) {
    data class PageInfo(
        val firstPage: Int,
        val previousPage: Int?,
        val currentPage: Int,
        val nextPage: Int?,
        val lastPage: Int,
        val totalCount: Int,
    ) {
        val prevPageNumber: Int? get() = previousPage
        val nextPageNumber: Int? get() = nextPage
    }
}
