/*
 * Holds one feedback choice as a Parcelable pair: key is what the result carries back, and
 * optionText is the label shown on the chip.
 */
package com.lanrotro.plantix.feedback_ui

import android.os.Parcel
import android.os.Parcelable

data class FeedbackOption(
    val key: String,
    val optionText: String,
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a null string in the parcel
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(optionText)
    }

    companion object CREATOR : Parcelable.Creator<FeedbackOption> {
        override fun createFromParcel(parcel: Parcel): FeedbackOption {
            return FeedbackOption(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackOption?> {
            return arrayOfNulls(size)
        }
    }

}
