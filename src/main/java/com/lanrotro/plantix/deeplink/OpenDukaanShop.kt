/*
 * Deeplink value for a numeric shop ID. Equality compares the ID and hashCode returns it directly,
 * so shop 42 hashes to 42.
 */
package com.lanrotro.plantix.deeplink

class OpenDukaanShop(val shopId: Int) : Deeplink() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDukaanShop) return false

        if (shopId != other.shopId) return false

        return true
    }

    override fun hashCode(): Int {
        return shopId
    }

    override fun toString(): String {
        return "OpenDukaanShop(shopId=$shopId)"
    }
}
