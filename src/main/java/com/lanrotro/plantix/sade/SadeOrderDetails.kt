/*
 * Defines the crop, pathogen and retailer contact properties that each order subclass supplies;
 * subclasses must also implement Parcelable.
 */
package com.lanrotro.plantix.sade

import android.os.Parcelable

abstract class SadeOrderDetails: Parcelable {
    abstract val cropKey: String
    abstract var retailerName: String?
    abstract var retailerPhoneNumber: String
    abstract var retailerShopImageUrl: String
    abstract var contactViaWhatsApp: Boolean
    abstract val pathogenId: Int
}
