/*
 * Shows at most one footer row under the conversation, chosen from the ConversationUiState. There
 * is no row while the user types, a generating row while an answer is awaited, and a send-error
 * row while a message failed. The error row carries the message id and failure type back to the
 * retry callback. bindUiState drops repeated states, and update diffs the old rows against the new
 * ones before swapping the contents.
 */
package com.lanrotro.plantix.chat_bot.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.chat_bot.ConversationUiState
import com.lanrotro.plantix.chat_bot.EnterUserMessage
import com.lanrotro.plantix.chat_bot.ReceiveChatBotAnswer
import com.lanrotro.plantix.chat_bot.SendUserMessageError
import com.lanrotro.plantix.chat_bot.delegate.ChatBotConversationItemsDelegate
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationGenerateOutputItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationInputSendErrorItem
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationItem
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

class ChatBotConversationFooterAdapter(
    onErrorButtonClicked: (messageId: Int, failureType: FailureType) -> Unit,
) : ListDelegationAdapter<List<ChatBotConversationItem>>() {

    /**
     * Starts as null, so the first state bound is never skipped.
     */
    private var currentUiState: ConversationUiState? = null
    private val itemList = mutableListOf<ChatBotConversationItem>()

    init {
        // The base adapter reads this same list instance, which update changes in place.
        items = itemList

        // View type ids 1 and 4 follow the numbering that ChatBotConversationItemsAdapter
        // continues with 2, 3 and 5 to 8.
        delegatesManager
            .addDelegate(1, ChatBotConversationItemsDelegate.createGenerateOutputItemDelegate())
            .addDelegate(4, ChatBotConversationItemsDelegate.createSendErrorItemDelegate(onErrorButtonClicked))
    }

    internal fun bindUiState(uiState: ConversationUiState) {
        // A state equal to the current one is ignored, so binding it again causes no diff and no
        // redraw.
        if (uiState != currentUiState) {
            currentUiState = uiState

            when (uiState) {
                is EnterUserMessage -> update(emptyList())
                is ReceiveChatBotAnswer -> update(listOf(ChatBotConversationGenerateOutputItem))
                is SendUserMessageError ->
                    update(listOf(ChatBotConversationInputSendErrorItem(uiState.messageId, uiState.failureType)))
            }
        }
    }

    private fun update(newItems: List<ChatBotConversationItem>) {
        // The diff is taken before itemList changes, so it compares the old rows with the new
        // ones.
        val diffCallback = SimpleDiffCallback.Default(itemList, newItems)
        val diff = DiffUtil.calculateDiff(diffCallback)

        itemList.clear()
        itemList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }
}
