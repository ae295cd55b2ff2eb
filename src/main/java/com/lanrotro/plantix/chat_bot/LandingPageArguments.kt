/*
 * Carries the source and a view-mode flag to the chat bot landing page, parcelled by hand in a
 * fixed order.
 */
package com.lanrotro.plantix.chat_bot

import android.os.Parcel
import android.os.Parcelable

data class LandingPageArguments(val _source: String, val isInViewMode: Boolean = false) :
    ChatBotArguments(_source, R.id.chatBotLandingPageFragment) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_source)
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (isInViewMode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LandingPageArguments> {
        override fun createFromParcel(parcel: Parcel): LandingPageArguments {
            // Field order must match writeToParcel, source first and then the flag.
            return LandingPageArguments(parcel.readString() as String, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LandingPageArguments?> {
            return arrayOfNulls(size)
        }
    }
}
