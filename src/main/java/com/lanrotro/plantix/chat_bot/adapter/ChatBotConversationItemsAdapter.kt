/*
 * Displays the conversation rows through six delegates, one for each item kind, and forwards their
 * clicks to the callbacks passed in. Both bubble delegates receive getBubblePosition, which looks
 * at the neighbours of each bubble in the current list to choose its shape. update replaces the
 * list and dispatches a diff, so positions are worked out against the new contents when rows bind.
 */
package com.lanrotro.plantix.chat_bot.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.chat_bot.delegate.ChatBotConversationItemsDelegate
import com.lanrotro.plantix.chat_bot.model.ChatBotConversationItem
import com.lanrotro.plantix.chat_bot.ui.ChatBubblePosition
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

class ChatBotConversationItemsAdapter(
    onPlayTtsOfAnswerItem: (answerItemId: Int) -> Unit,
    onStopTtsClicked: () -> Unit,
    onInstallTtsClicked: () -> Unit,
    onOpenHistoryClicked: () -> Unit,
    onDeeplinkClicked: (Deeplink) -> Unit,
    onLoadPastConversationErrorButtonClicked: (FailureType) -> Unit,
) : ListDelegationAdapter<List<ChatBotConversationItem>>() {

    /**
     * The base adapter shows this list through items, and getBubblePosition reads it too.
     */
    private val itemList = mutableListOf<ChatBotConversationItem>()

    init {
        items = itemList

        delegatesManager
            .addDelegate(2, ChatBotConversationItemsDelegate.createUserMessageBubbleItemDelegate(::getBubblePosition))
            .addDelegate(3, ChatBotConversationItemsDelegate.createChatBotAnswerBubbleItemDelegate(::getBubblePosition, onPlayTtsOfAnswerItem, onStopTtsClicked, onInstallTtsClicked))
            .addDelegate(5, ChatBotConversationItemsDelegate.createTooltipSpaceItemDelegate())
            .addDelegate(6, ChatBotConversationItemsDelegate.createDeeplinkItemDelegate(onDeeplinkClicked))
            .addDelegate(7, ChatBotConversationItemsDelegate.createLoadPastConversationErrorItemDelegate(onLoadPastConversationErrorButtonClicked))
            .addDelegate(8, ChatBotConversationItemsDelegate.createOpenHistoryItemDelegate(onOpenHistoryClicked))
    }

    /**
     * Compares the runtime classes of the neighbours, not their content. For three answer items in
     * a row, the first is TOP, the second MIDDLE and the third BOTTOM. A lone item is TOP, because
     * its previous neighbour differs.
     */
    fun getBubblePosition(item: ChatBotConversationItem): ChatBubblePosition {
        // indexOf uses equals, so an item equal to an earlier one resolves to the first match. An
        // item that is missing gives -1, and the first branch then returns TOP.
        val position = itemList.indexOf(item)
        val previousItem = itemList.getOrNull(position - 1)
        val nextItem = itemList.getOrNull(position + 1)

        return when {
            previousItem?.javaClass != item.javaClass -> ChatBubblePosition.TOP
            nextItem?.javaClass == item.javaClass -> ChatBubblePosition.MIDDLE
            else -> ChatBubblePosition.BOTTOM
        }
    }

    fun update(newItems: List<ChatBotConversationItem>) {
        // The diff is computed before itemList is overwritten, so it sees both the old and the new
        // rows.
        val diffCallback = PayloadDiffCallback.Default(itemList, newItems)
        val diff = DiffUtil.calculateDiff(diffCallback)

        itemList.clear()
        itemList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }
}
