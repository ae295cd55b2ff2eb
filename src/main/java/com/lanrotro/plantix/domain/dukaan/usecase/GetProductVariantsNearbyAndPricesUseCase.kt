/*
 * Builds the nearby quantity variants of one product, each with its cheapest price and the shops
 * offering it. The product is loaded first, then nearby offers are fetched for that single id,
 * filtered and grouped by quantity. A Failure from either lookup is passed on with its failure
 * type, and a Loading result throws. All work runs on the injected dispatcher.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndPriceData
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffer
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductVariantsNearbyAndPricesUseCase(
    private val getShopsProductOffersNearby: GetShopProductOffersNearbyUseCase,
    private val getProduct: GetProductUseCase,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Defaults the dispatcher to Dispatchers.Default, while the primary constructor lets callers
     * supply another one.
     */
    constructor(
        getShopsProductOffersNearby: GetShopProductOffersNearbyUseCase,
        getProduct: GetProductUseCase,
    ) : this(
        getShopsProductOffersNearby = getShopsProductOffersNearby,
        getProduct = getProduct,
        dispatcher = Dispatchers.Default
    )

    suspend operator fun invoke(
        productId: String,
        latitude: Double,
        longitude: Double
    ): Resource<List<DukaanShopProductOffers>> = withContext(dispatcher) {

        // Loading the product first means a product Failure returns early and the nearby-offers
        // lookup is never made; error() throws IllegalStateException on Loading.
        val product = when (val productResults = getProduct(productId)) {
            is Failure -> return@withContext Failure(productResults.failureType)
            is Loading -> error("Loading state not expected here.")
            is Success -> productResults.data
        }

        // Nearby shops who sell this product.
        return@withContext when (val shopsVariantOfferNearby =
            getShopsProductOffersNearby(setOf(productId), latitude, longitude)) {
            is Failure -> {
                Failure(shopsVariantOfferNearby.failureType)
            }

            is Loading -> error("Loading state not expected here.")
            is Success -> {
                // Only offers whose productId equals the requested id are kept.
                val productVariantOffers =
                    shopsVariantOfferNearby.data.filter { it.productId == productId }
                if (productVariantOffers.isNotEmpty()) {
                    // We have local shops nearby selling this product.
                    // Group by variants, sell shops and lowest prices.
                    val productVariantOffers =
                        mapDukaanProductVariantOffers(product, productVariantOffers)
                    // Variants come out cheapest first; for example, 1kg offers at 120 and 100
                    // plus a 5kg offer at 450 give 1kg (lowest 100) before 5kg (lowest 450).
                    Success(productVariantOffers.sortedBy { it.lowestVariantPrice })
                } else {
                    // Having no matching nearby offer is a Success with an empty list, not a
                    // Failure.
                    Success(emptyList())
                }
            }
        }
    }

    private fun mapDukaanProductVariantOffers(
        product: DukaanProduct,
        productVariantOffers: List<DukaanShopProductOffer>
    ): List<DukaanShopProductOffers> {
        // groupBy keeps keys in first-seen order and never makes an empty group, so minOf below
        // always has an element.
        val variantOffersByQuantityMap = productVariantOffers.groupBy { variantOffer ->
            variantOffer.quantity
        }
        return variantOffersByQuantityMap.map { (quantity, variantOffers) ->
            object : DukaanShopProductOffers {
                override val quantity: String = quantity

                override val lowestVariantPrice: Double = variantOffers.minOf { it.price }

                // Each offer becomes a shop id and price pair, sorted ascending by price, so in
                // the 1kg example the shop at 100 comes before the shop at 120.
                override val shopsAndPrices: List<DukaanShopAndPriceData> = variantOffers.map {
                    DukaanShopAndPriceData(it.shopId, it.price)
                }.sortedBy { it.price }
            }
        }
    }

}
