package com.lanrotro.plantix.chat_bot

/**
 * Chooses between starting a new chat and reopening a past one by its id.
 */
sealed interface ChatSession {

    data object NewSession : ChatSession

    data class PastSession(val pastChatId: String) : ChatSession

}
