/*
 * Holds the data of an order tied to a diagnosed image and passes it between Android components as
 * a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds an instance
 * by reading them back in that same order.
 */
package com.lanrotro.plantix.sade

import android.os.Parcel
import android.os.Parcelable

data class DiagnosisOrderDetails @JvmOverloads constructor(
    val imageId: String,
    override val cropKey: String,
    override val pathogenId: Int,
    override var retailerName: String? = "",
    override var retailerPhoneNumber: String = "",
    override var retailerShopImageUrl: String = "",
    override var contactViaWhatsApp: Boolean = false
) : SadeOrderDetails() {

    companion object CREATOR : Parcelable.Creator<DiagnosisOrderDetails> {
        override fun createFromParcel(parcel: Parcel): DiagnosisOrderDetails {
            // Reads must follow the write order exactly, or every later field shifts. Only
            // retailerName may come back null; each other string is asserted non-null.
            return DiagnosisOrderDetails(
                imageId = parcel.readString()!!,
                cropKey = parcel.readString()!!,
                pathogenId = parcel.readInt(),
                retailerName = parcel.readString(),
                retailerPhoneNumber = parcel.readString()!!,
                retailerShopImageUrl = parcel.readString()!!,
                contactViaWhatsApp = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DiagnosisOrderDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageId)
        parcel.writeString(cropKey)
        parcel.writeInt(pathogenId)
        parcel.writeString(retailerName)
        parcel.writeString(retailerPhoneNumber)
        parcel.writeString(retailerShopImageUrl)
        parcel.writeInt(if (contactViaWhatsApp) 1 else 0)
    }

}
