/*
 * Maps each shop service offer to its icon and description resources and to its position in the
 * badge row. Both whens are expressions with no else branch, so adding an offer fails compilation
 * until both have a branch for it.
 */
package com.lanrotro.plantix.dukaan_ui

import com.lanrotro.plantix.domain.dukaan.ShopServiceOffer
import com.lanrotro.plantix.res.R

object ShopServiceOfferPresentation {

    fun get(serviceOffer: ShopServiceOffer): ShopServiceOfferPresenter {
        return when (serviceOffer) {
            ShopServiceOffer.DISCOUNT -> ShopServiceOfferPresenter(
                iconRes = R.drawable.ic_discount,
                descriptionRes = R.string.dukaan_shop_service_discount_text
            )

            ShopServiceOffer.DELIVERY -> ShopServiceOfferPresenter(
                iconRes = R.drawable.ic_delivery,
                descriptionRes = R.string.dukaan_shop_service_delivery_text
            )
        }
    }

    /**
     * Lower values are placed further left in ShopServiceBadgeGroup.
     */
    fun getOrder(serviceOffer: ShopServiceOffer): Int {
        return when (serviceOffer) {
            ShopServiceOffer.DISCOUNT -> 0
            ShopServiceOffer.DELIVERY -> 1
        }
    }
}
