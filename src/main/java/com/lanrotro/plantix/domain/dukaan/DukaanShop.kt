package com.lanrotro.plantix.domain.dukaan

import java.util.Date

/**
 * A retailer of the shop. productInStockDate is set only where a shop was looked up for a product
 * it stocks.
 */
interface DukaanShop {
    val id: Int
    val name: String
    val address: String
    val village: String?
    val isFromPartner: Boolean
    val ownerPhoneNumber: String
    val ownerName: String?
    val latitude: Double?
    val longitude: Double?
    val productInStockDate: Date?
    val images: List<Image>

    interface Image {
        val imageType: Type
        val url: String

        enum class Type(val key: String) {
            SHOP_FRONT("shop_front"),
            SHOP_OWNER("shop_owner");

            companion object {
                fun getByKey(key: String): Type? = values().firstOrNull { it.key == key }
            }
        }
    }
}
