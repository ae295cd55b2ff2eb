package com.lanrotro.plantix.chat_bot

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the chat bot screen opens with; the source names the screen it was opened from, for
 * tracking.
 */
abstract class ChatBotArguments(
    private val argumentSource: String,
    val destinationId: Int = 0,
) : Parcelable {

    open val source: String
        get() = argumentSource

    @Parcelize
    data class StartChat(override val source: String) : ChatBotArguments(source)

    @Parcelize
    data class StartHealthCheckChat(override val source: String, val imageId: String) : ChatBotArguments(source)

    @Parcelize
    data class ContinuePreviousChat(override val source: String, val chatId: String) : ChatBotArguments(source)
}
