/*
 * Lists past chatbot conversations together with loading, error and empty states, and each kind is
 * drawn by its own delegate. Clicking a conversation passes its id, the error row passes its
 * failure type, and the empty row calls back with no data. update diffs the held list against the
 * new one and applies the changes in place.
 */
package com.lanrotro.plantix.chat_bot.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.chat_bot.delegate.ChatBotHistoryItemsDelegate
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryItem
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

class ChatBotHistoryItemsAdapter(
    onHistoryItemClicked: (conversationId: String) -> Unit,
    onErrorButtonClicked: (failureType: FailureType) -> Unit,
    onEmptyButtonClicked: () -> Unit
) : ListDelegationAdapter<List<ChatBotHistoryItem>>() {

    /**
     * The items of the base adapter point at this list, so changes made by update show up without
     * reassigning it.
     */
    private val itemList = mutableListOf<ChatBotHistoryItem>()

    init {
        items = itemList

        // Each delegate gets an explicit view type id from 0 to 3, so the registration order does
        // not set the ids.
        delegatesManager
            .addDelegate(
                1, ChatBotHistoryItemsDelegate.createLoadingItemDelegate()
            )
            .addDelegate(
                0,
                ChatBotHistoryItemsDelegate.createHistoryItemDelegate(onHistoryItemClicked)
            )
            .addDelegate(
                2,
                ChatBotHistoryItemsDelegate.createErrorItemDelegate(onErrorButtonClicked)
            )
            .addDelegate(
                3,
                ChatBotHistoryItemsDelegate.createEmptyItemDelegate(onEmptyButtonClicked)
            )
    }

    fun update(newItems: List<ChatBotHistoryItem>) {
        val diffCallback = SimpleDiffCallback.Default(itemList, newItems)
        val diff = DiffUtil.calculateDiff(diffCallback)

        itemList.clear()
        itemList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }
}
