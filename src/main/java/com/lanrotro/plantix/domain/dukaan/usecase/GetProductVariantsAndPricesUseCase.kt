/*
 * Builds the per-product price overview for a set of shops. It fetches the shops' offers for the
 * requested product ids, loads each distinct product concurrently and groups each product's offers
 * by quantity into variants with price ranges and per-shop prices. All of this runs on the
 * injected dispatcher. A failure of the offer request is passed on unchanged. Products that fail
 * to load are dropped, and a failure is returned only when no product loaded.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductOffers
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndPriceData
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffer
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetProductVariantsAndPricesUseCase(
    private val getShopsProductOffers: GetShopProductOffersUseCase,
    private val getProduct: GetProductUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(
        soldByShops: Set<Int>,
        productIds: Set<String>
    ): Resource<List<DukaanProductOffers>> = withContext(dispatcher) {
        // A Loading result throws IllegalStateException through error(), because this use case
        // expects the offer lookup to finish with either data or a failure.
        when (val productOffersResource = getShopsProductOffers(soldByShops, productIds)) {
            is Failure -> Failure(productOffersResource.failureType)
            is Loading -> error("Loading state not expected here.")
            is Success -> {
                val shopProductOffers = productOffersResource.data

                when {
                    // Empty offers return an empty Success at once, so no product lookups are
                    // started.
                    shopProductOffers.isEmpty() -> Success(emptyList())
                    else -> {
                        // toSet makes sure each product is requested once even when several shops
                        // offer it. The async calls run concurrently in the withContext scope, and
                        // awaitAll waits for every one of them.
                        val productResources = shopProductOffers.map { it.productId }
                            .toSet()
                            .map { productId -> async { getProduct(productId) } }
                            .awaitAll()
                        // Failed or non-Success product results are left out, so a partly failed
                        // load still returns Success. Variants are ordered by their lowest price
                        // and products by name. The list can only be empty when no product loaded,
                        // and only then is mapFailureResources called.
                        productResources
                            .filterIsInstance<Success<DukaanProduct>>()
                            .map { it.data }
                            .map { product ->
                                mapDukaanProductsVariantOffers(
                                    product = product,
                                    variantOffers = mapDukaanProductVariantOffers(
                                        product = product,
                                        list = shopProductOffers.filter { it.productId == product.id }
                                    ).sortedBy { it.lowestVariantPrice }
                                )
                            }.sortedBy { it.product.name }
                            .takeIf { it.isNotEmpty() }
                            ?.let { Success(it) }
                            ?: mapFailureResources(productResources)
                    }
                }
            }
        }

    }

    private fun mapDukaanProductsVariantOffers(
        product: DukaanProduct,
        variantOffers: List<DukaanShopProductOffers>
    ): DukaanProductOffers {
        return object : DukaanProductOffers {
            override val product: DukaanProduct
                get() = product

            /**
             * The value is computed again on every read as the smallest lowestVariantPrice among
             * the variants; minOf throws if variantOffers is empty.
             */
            override val lowestProductPrice: Double get() {
                return product.let { variantOffers.minOf { it.lowestVariantPrice } }
            }

            override val shopVariantOffers: List<DukaanShopProductOffers>
                get() = variantOffers
        }
    }

    private fun mapDukaanProductVariantOffers(
        product: DukaanProduct,
        list: List<DukaanShopProductOffer>
    ): MutableList<DukaanShopProductOffers> {
        return mutableListOf<DukaanShopProductOffers>().apply {
            // For example, offers for "1kg" at 120 from shop 3 and at 100 from shop 5 become one
            // variant with lowest 100, highest 120 and shopsAndPrices [(3, 120), (5, 100)].
            // groupBy keeps the order in which quantities first appear.
            list.groupBy {
                it.quantity
            }.forEach { (quantity, offers) ->
                val lowestVariantPrice = offers.minOf { it.price }
                val highestVariantPrice = offers.maxOf { it.price }
                val shopPrices = offers.map {
                    DukaanShopAndPriceData(
                        shopId = it.shopId,
                        price = it.price
                    )
                }
                add(object : DukaanShopProductOffers {

                    override val quantity: String
                        get() = quantity

                    val product: DukaanProduct
                        get() = product

                    override val lowestVariantPrice: Double
                        get() = lowestVariantPrice

                    val highestVariantPrice: Double
                        get() = highestVariantPrice

                    override val shopsAndPrices: List<DukaanShopAndPriceData>
                        get() = shopPrices
                })
            }
        }
    }

    // FATAL if any product request failed fatally, otherwise RETRY
    private fun mapFailureResources(productResources: List<Resource<*>>): Failure =
        productResources.filterIsInstance<Failure>()
            .takeIf { list ->
                list.any { it.failureType == FailureType.FATAL }
            }?.let {
                // Resources that are not Failure are ignored, so a list with no Failure at all
                // still yields RETRY.
                Failure(FailureType.FATAL)
            } ?: Failure(FailureType.RETRY)
}
