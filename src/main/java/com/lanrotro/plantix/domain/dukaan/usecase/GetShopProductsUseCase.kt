/*
 * Loads the first page of products for several categories of one shop and combines them into one
 * result. One repository request per category runs concurrently; all are awaited together, sorted
 * by category order and folded into either a map keyed by category or a single Failure.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import androidx.annotation.VisibleForTesting
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetShopProductsUseCase @VisibleForTesting internal constructor(
    private val dukaanRepository: DukaanRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    constructor(dukaanRepository: DukaanRepository, userSettingsRepository: UserSettingsRepository) : this(
        dukaanRepository,
        userSettingsRepository,
        Dispatchers.Default
    )

    suspend operator fun invoke(
        shopId: Int,
        categories: List<DukaanProductCategory>,
        productsPerCategory: Int,
    ): Resource<Map<DukaanProductCategory, List<DukaanProduct>>> = withContext(dispatcher) {
        // A negative count throws IllegalArgumentException before any request is made.
        require(productsPerCategory >= 0) { "Products per category must not be negative." }

        // 0 falls back to a default page size of 100
        val maxProductsPerCategory = if (productsPerCategory == 0) 100 else productsPerCategory

        // The async children belong to the withContext scope, so an exception in one cancels the
        // others and is rethrown from invoke.
        val deferredCategoryProducts = categories.map { category ->
            async {
                val categoryProductsResult = dukaanRepository.getShopProducts(
                    shopId = shopId,
                    productCategory = category,
                    page = 1,
                    pageSize = maxProductsPerCategory,
                    locale =  userSettingsRepository.language
                )
                // A Success is unwrapped from its page wrapper to the bare product list, a Failure
                // passes through unchanged, and Loading throws, failing the whole call.
                return@async category to when (categoryProductsResult) {
                    is Loading -> error("Loading state not expected here.")
                    is Failure -> categoryProductsResult
                    is Success -> Success(data = categoryProductsResult.data.data)
                }
            }
        }

        // Sorting fixes the insertion order of the map built by associate, e.g. a category with
        // order 1 comes before one with order 2.
        val sortedCategoryProductsResult = deferredCategoryProducts.awaitAll().sortedBy { categoryResourcePair ->
            categoryResourcePair.first.order
        }

        // With an empty category list nothing fails, so the result is a Success with an empty map.
        if (sortedCategoryProductsResult.any { (_, productsResource) -> productsResource !is Success }){
            val isFatalFailure = sortedCategoryProductsResult.any {
                (_, productsResource) -> (productsResource as? Failure)?.failureType == FailureType.FATAL
            }
            // Example: one RETRY and one FATAL failure give FATAL; any mix without FATAL gives
            // RETRY.
            return@withContext Failure(failureType = if (isFatalFailure) FailureType.FATAL else FailureType.RETRY)
        } else {
            return@withContext Success(
                data = sortedCategoryProductsResult.associate { (category, productsResource) ->
                    category to (productsResource as Success).data
                }
            )
        }
    }

    companion object
}
