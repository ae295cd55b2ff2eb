/*
 * Deeplink value pairing an optional category key with a required product ID, equal only when both
 * match. The hash is 31 times the category hash (or 0 when null), plus the product ID hash, so a
 * null category leaves just the ID's hash.
 */
package com.lanrotro.plantix.deeplink

class OpenDukaanProduct(
    val categoryKey: String?,
    val productId: String
) : Deeplink() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenDukaanProduct) return false

        if (categoryKey != other.categoryKey) return false
        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryKey?.hashCode() ?: 0
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenDukaanProduct(categoryKey=$categoryKey, productId=$productId)"
    }
}
