package com.lanrotro.plantix.navigation

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries an image id with vector and virus ids between screens as a Parcelable. writeToParcel and
 * createFromParcel must use the same field order: the string first, then the two ints.
 */
data class VirusVectorBundle(
        val imageId: String,
        val vectorId: Int,
        val virusId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(imageId)
        parcel.writeInt(vectorId)
        parcel.writeInt(virusId)
    }

    companion object CREATOR : Parcelable.Creator<VirusVectorBundle?> {
        override fun createFromParcel(parcel: Parcel): VirusVectorBundle? {
            // The two readInt calls consume vectorId and then virusId, matching the write order.
            return VirusVectorBundle(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<VirusVectorBundle?> {
            return arrayOfNulls(size)
        }
    }
}
