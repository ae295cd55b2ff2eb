/*
 * Parcelable pairing of a shop id with a price, so it can be passed in bundles.
 */
package com.lanrotro.plantix.domain.dukaan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DukaanShopAndPriceData(
    val shopId: Int,
    val price: Double
) : Parcelable
