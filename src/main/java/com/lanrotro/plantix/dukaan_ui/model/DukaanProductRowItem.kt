/*
 * Models the rows of a product list in three variants: one without a price, one for advice offers
 * with an offer count, and one for shop offers that holds a resource of product variants. Each
 * variant answers the identity and content checks used by the diff callbacks. Two rows count as
 * the same item only when they are the same variant and share a product id, so a row that switches
 * variant is reported as a different item. No variant builds a payload.
 */
package com.lanrotro.plantix.dukaan_ui.model

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductOffers
import com.lanrotro.plantix.domain.dukaan.ShopServiceOffer
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * Every variant exposes the product, its service offers and a highlight flag, so code that renders
 * or filters rows can read these without checking the variant.
 */
sealed interface DukaanProductRowItem : SimpleDiffCallback.DiffComparable<DukaanProductRowItem>,
    PayloadDiffCallback.PayloadGenerator<DukaanProductRowItem, Any> {
    val product: DukaanProduct
    val services: Set<ShopServiceOffer>
    val showHighlight: Boolean

    data class WithoutPrice(
        override val product: DukaanProduct,
        override val services: Set<ShopServiceOffer> = emptySet(),
        override val showHighlight: Boolean = false,
    ) : DukaanProductRowItem {
        override fun isSameItem(otherItem: DukaanProductRowItem): Boolean {
            return otherItem is WithoutPrice && otherItem.product.id == product.id
        }

        /**
         * Only the services are compared here. A change in product fields or in showHighlight
         * alone still counts as the same content for this variant.
         */
        override fun isSameContent(otherItem: DukaanProductRowItem): Boolean {
            return otherItem is WithoutPrice && otherItem.services == services
        }

        override fun generatePayloadFor(differentItem: DukaanProductRowItem): Collection<Any> {
            return emptyList()
        }
    }

    // Groups the row items that show a price.
    interface WithPrice {

        /**
         * Row that shows how many advice offers exist for the product, with an optional lowest
         * price.
         */
        data class ForAdviceOffers(
            override val product: DukaanProduct,
            val offersCount: Int,
            val lowestPrice: String? = null,
            override val showHighlight: Boolean = false,
            override val services: Set<ShopServiceOffer> = emptySet(),
        ) : DukaanProductRowItem {
            /**
             * Product is not compared, because isSameItem has already matched the product id.
             * Every other field is checked, so a change in count, price, highlight or services
             * marks the row as changed.
             */
            override fun isSameContent(otherItem: DukaanProductRowItem): Boolean {
                return otherItem is ForAdviceOffers
                        && otherItem.offersCount == offersCount
                        && otherItem.lowestPrice == lowestPrice
                        && otherItem.showHighlight == showHighlight
                        && otherItem.services == services
            }

            override fun isSameItem(otherItem: DukaanProductRowItem): Boolean {
                return otherItem is ForAdviceOffers
                        && otherItem.product.id == product.id
            }

            override fun generatePayloadFor(differentItem: DukaanProductRowItem): Collection<Any> {
                return emptyList()
            }
        }

        /**
         * Row for shop offers. variantsRes is nullable, so a row can exist before its variants
         * have been requested.
         */
        data class ForShopOffers(
            override val product: DukaanProduct,
            val variantsRes: Resource<DukaanProductOffers>? = null,
            val lowestPrice: String? = null,
            val soldByShops: Set<Int> = emptySet(),
            override val services: Set<ShopServiceOffer> = emptySet(),
            override val showHighlight: Boolean = false,
        ) : DukaanProductRowItem {

            /**
             * For variants that are already loaded: they are wrapped in Success, and lowestPrice
             * must be given and non-null.
             */
            constructor(
                product: DukaanProduct,
                variants: DukaanProductOffers,
                lowestPrice: String,
                soldByShops: Set<Int> = emptySet(),
                services: Set<ShopServiceOffer> = emptySet(),
                showHighlight: Boolean = false,
            ) : this(
                product,
                variantsRes = Success(variants),
                lowestPrice,
                soldByShops,
                services,
                showHighlight,
            )

            /**
             * variantsRes is compared with ==, so whether a reloaded resource counts as new
             * content depends on how Resource defines equality.
             */
            override fun isSameContent(otherItem: DukaanProductRowItem): Boolean {
                return otherItem is ForShopOffers
                        && otherItem.variantsRes == variantsRes
                        && otherItem.lowestPrice == lowestPrice
                        && otherItem.soldByShops == soldByShops
                        && otherItem.showHighlight == showHighlight
                        && otherItem.services == services
            }

            override fun isSameItem(otherItem: DukaanProductRowItem): Boolean {
                return otherItem is ForShopOffers
                        && otherItem.product.id == product.id
            }

            /**
             * Returns an empty list, so changed rows get no partial-update payload.
             */
            override fun generatePayloadFor(differentItem: DukaanProductRowItem): Collection<Any> {
                return emptyList()
            }
        }
    }
}
