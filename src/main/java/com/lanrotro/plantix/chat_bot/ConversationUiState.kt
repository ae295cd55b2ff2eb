package com.lanrotro.plantix.chat_bot

import com.lanrotro.plantix.domain.FailureType

/**
 * What the conversation's input area shows: the input, the bot at work, or the error of a message
 * that failed to send.
 */
internal sealed interface ConversationUiState

internal data object ReceiveChatBotAnswer : ConversationUiState

internal data class EnterUserMessage(val isVoiceInputEnabled: Boolean) : ConversationUiState

internal data class SendUserMessageError(val messageId: Int, val failureType: FailureType) : ConversationUiState

/**
 * Scrolls the conversation to its end; once consumed it is reset to null.
 */
internal data class ScrollDownAction(val smooth: Boolean)
