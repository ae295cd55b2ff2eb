/*
 * Carries the weed type, emergence stage and crop for a herbicide order, plus the shared retailer
 * contact fields, through a Parcel. The field order in writeToParcel and createFromParcel must
 * stay identical, because a Parcel holds values by position and not by name.
 */
package com.lanrotro.plantix.sade

import android.os.Parcel
import android.os.Parcelable

/**
 * When no pathogenId is passed, 100062 is used, and it is parcelled like any other value.
 */
data class HerbicideOrderDetails(
    val weedTypeKey: String,
    val emergenceStageKey: String,
    override val cropKey: String,
    override val pathogenId: Int = 100062,
    override var retailerName: String? = "",
    override var retailerPhoneNumber: String = "",
    override var retailerShopImageUrl: String = "",
    override var contactViaWhatsApp: Boolean = false
) : SadeOrderDetails() {

    companion object CREATOR : Parcelable.Creator<HerbicideOrderDetails> {
        override fun createFromParcel(parcel: Parcel): HerbicideOrderDetails {
            return HerbicideOrderDetails(
                weedTypeKey = parcel.readString()!!,
                emergenceStageKey = parcel.readString()!!,
                cropKey = parcel.readString()!!,
                pathogenId = parcel.readInt(),
                retailerName = parcel.readString(),
                retailerPhoneNumber = parcel.readString()!!,
                retailerShopImageUrl = parcel.readString()!!,
                contactViaWhatsApp = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HerbicideOrderDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weedTypeKey)
        parcel.writeString(emergenceStageKey)
        parcel.writeString(cropKey)
        parcel.writeInt(pathogenId)
        parcel.writeString(retailerName)
        parcel.writeString(retailerPhoneNumber)
        parcel.writeString(retailerShopImageUrl)
        // The Boolean is stored as an Int: true is written as 1, and createFromParcel reads any
        // nonzero value as true.
        parcel.writeInt(if (contactViaWhatsApp) 1 else 0)
    }

}
