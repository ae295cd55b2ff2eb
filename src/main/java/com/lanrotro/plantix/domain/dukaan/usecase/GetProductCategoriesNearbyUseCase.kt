/*
 * Loads the first page of nearby products for each requested category at the same time and merges
 * the results into one Resource keyed by category. All fetches run on the injected dispatcher. The
 * results are reordered by each category's order value. The whole call succeeds only if every
 * category succeeded; otherwise it returns a single Failure whose type summarizes the individual
 * failures.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductSoldNearby
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetProductCategoriesNearbyUseCase(
    private val dukaanRepository: DukaanRepository,
    val dispatcher: CoroutineDispatcher,
) {

    constructor(
        dukaanRepository: DukaanRepository,
    ) : this(
        dukaanRepository = dukaanRepository,
        dispatcher = Dispatchers.Default)

    suspend operator fun invoke(
        latitude: Double,
        longitude: Double,
        categories: List<DukaanProductCategory>,
        maxProductsPerCategory: Int,
    ): Resource<Map<DukaanProductCategory, List<DukaanProductSoldNearby>>> = withContext(dispatcher) {
        // A negative limit fails fast with IllegalArgumentException before any repository call.
        // For example, 0 becomes a page size of 100 and 5 stays 5.
        require(maxProductsPerCategory >= 0) {
            "Products per category must not be negative."
        }
        // 0 means no explicit limit, so a default page size is used
        val pageSize = maxProductsPerCategory.takeIf { it > 0 } ?: 100

        // Each category becomes its own async child of the withContext scope, so the requests run
        // concurrently, and an exception thrown in one child cancels the others and is rethrown
        // from invoke.
        val resourcesByCategory = categories.map { category ->
            async {
                val resource = dukaanRepository
                    .getNearbyProductsByCategory(
                        latitude = latitude,
                        longitude = longitude,
                        category = category,
                        pageIndex = 1,
                        pageSize = pageSize
                    )
                // A Success is rewrapped with its inner data list, so each pair holds the plain
                // product list. A Failure passes through unchanged so its failure type is kept.
                val productsByCategory = when (resource) {
                    is Loading -> throw IllegalStateException("Loading state not expected here.")
                    is Failure -> resource
                    is Success -> Success(resource.data.data)
                }
                category to productsByCategory

            }
        }.awaitAll().sortedBy { categoryResource ->
            categoryResource.first.order
        }

        // With an empty category list this check holds trivially and the result is Success with an
        // empty map. associate keeps the sorted order in the map it builds.
        if (resourcesByCategory.all { it.second is Success }) {
            val productsByCategory = resourcesByCategory
                .associate { (category, resource) ->
                    category to (resource as Success<List<DukaanProductSoldNearby>>).data
                }

            Success(productsByCategory)
        } else {
            // A single FATAL failure makes the whole result FATAL. For example, one RETRY failure
            // with the rest Success gives RETRY.
            val isFatalError = resourcesByCategory.any {
                (it.second as? Failure)?.failureType == FailureType.FATAL
            }
            Failure(if (isFatalError) FailureType.FATAL else FailureType.RETRY)
        }
    }

    companion object

}
