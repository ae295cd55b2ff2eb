package com.lanrotro.plantix.partner_dukaan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the shop contact sheet is opened for: a retailer, or a product sold by one. */
sealed class DukaanContactBottomSheetArguments : Parcelable {
    abstract val shopId: Int
}

@Parcelize
data class ShopContactArguments(val retailerId: Int) : DukaanContactBottomSheetArguments() {
    override val shopId: Int get() = retailerId
}

@Parcelize
data class ProductContactArguments(
    override val shopId: Int,
    val productName: String,
) : DukaanContactBottomSheetArguments()
