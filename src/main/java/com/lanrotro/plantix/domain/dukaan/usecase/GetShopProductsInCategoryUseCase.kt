/*
 * Fetches all product offers of one shop and keeps only those whose product belongs to the
 * requested category. The shop's offers come from GetProductVariantsAndPricesUseCase with a
 * one-element shop set. A failure's type is passed through unchanged, and the category filter runs
 * only on success.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductOffers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetShopProductsInCategoryUseCase(
    private val getProductVariantsAndPricesUseCase: GetProductVariantsAndPricesUseCase,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * The secondary constructor defaults the dispatcher to Dispatchers.Default, so only callers
     * that need a different dispatcher must supply one.
     */
    constructor(
        getProductVariantsAndPricesUseCase: GetProductVariantsAndPricesUseCase
    ) : this(
        getProductVariantsAndPricesUseCase = getProductVariantsAndPricesUseCase,
        dispatcher = Dispatchers.Default
    )

    suspend operator fun invoke(
        shopId: Int,
        category: DukaanProductCategory
    ): Resource<List<DukaanProductOffers>> = withContext(dispatcher) {
        // The second argument is an empty set. A Loading result throws IllegalStateException
        // through error(), so a value returned from here is always Failure or Success.
        when (val productsAndPricesRes =
            getProductVariantsAndPricesUseCase(setOf(shopId), emptySet())) {
            is Failure -> Failure(productsAndPricesRes.failureType)
            is Loading -> error("Loading state not expected here.")
            is Success -> Success(productsAndPricesRes.data.filter { productsOffers ->
                productsOffers.product.category == category
            })
        }
    }
}
