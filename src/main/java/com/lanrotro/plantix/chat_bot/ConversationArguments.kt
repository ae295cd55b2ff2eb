/*
 * Carries the source and an optional chat id to the chat bot conversation screen, parcelled by
 * hand.
 */
package com.lanrotro.plantix.chat_bot

import android.os.Parcel
import android.os.Parcelable

data class ConversationArguments(val _source: String, val chatId: String? = null) :
    ChatBotArguments(_source, R.id.chatBotConversationFragment) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_source)
        out.writeString(chatId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConversationArguments> {
        override fun createFromParcel(parcel: Parcel): ConversationArguments {
            // Reads fields in the same order writeToParcel writes them. A null source fails the
            // String cast, while a null chatId comes back as null.
            return ConversationArguments(parcel.readString() as String, parcel.readString())
        }

        override fun newArray(size: Int): Array<ConversationArguments?> {
            return arrayOfNulls(size)
        }
    }
}
