/*
 * Loads one page of products in a category sold near a coordinate by delegating to
 * DukaanRepository, on an injectable dispatcher that is Dispatchers.Default unless supplied. No
 * paging state is kept here: callers pass page and pageSize on each call and get the products
 * wrapped in a PageResult inside a Resource.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductSoldNearby
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.PageResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductsInCategoryNearbyPageUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(
        latitude: Double,
        longitude: Double,
        category: DukaanProductCategory,
        page: Int,
        pageSize: Int
    ): Resource<PageResult<List<DukaanProductSoldNearby>>> {
        // Latitude, longitude, page and pageSize go through without checks, so valid ranges and
        // page numbering are set by the repository.
        return withContext(dispatcher) {
            dukaanRepository.getNearbyProductsByCategory(latitude, longitude, category, page, pageSize)
        }
    }
}
