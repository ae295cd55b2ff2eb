/*
 * Builds an adapter delegate for each row type of the chat history list. Each is a vertical row
 * with 16 dp side padding made by linearRowDelegate. Children are added without tags and addressed
 * by index in bind, so create and bind must agree on their order. Clicks go to the callbacks
 * passed to each factory.
 */
package com.lanrotro.plantix.chat_bot.delegate

import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryConversationItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryEmptyItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryErrorItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryItem
import com.lanrotro.plantix.chat_bot.model.ChatBotHistoryLoadingItem
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.error_ui.FailureTypePresentation
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.getDpToPx

/**
 * The rows of the chat history, built in code: a past chat opens it again; the error row retries,
 * the empty row starts a chat.
 */
object ChatBotHistoryItemsDelegate {

    private inline fun <reified I : ChatBotHistoryItem> rowDelegate(
        crossinline create: (LinearLayout) -> Unit,
        crossinline bind: (item: I, row: LinearLayout) -> Unit,
    ) = linearRowDelegate<ChatBotHistoryItem, I>(16, create, bind)

    /**
     * Child 0 shows the description and child 1 the date in the device's medium date format; the
     * whole row is clickable.
     */
    fun createHistoryItemDelegate(onHistoryItemClicked: (conversationId: String) -> Unit) =
        rowDelegate<ChatBotHistoryConversationItem>(
            create = { row ->
                row.addView(TextView(row.context))
                row.addView(TextView(row.context))
            },
        ) { item, row ->
            (row.getChildAt(0) as TextView).text = item.description
            (row.getChildAt(1) as TextView).text = DateFormat.getMediumDateFormat(row.context).format(item.date)
            // Set again on each bind, so a reused row opens the chat it now shows.
            row.setOnClickListener { onHistoryItemClicked(item.chatId) }
        }

    /**
     * Only a spinner, so there is nothing to bind.
     */
    fun createLoadingItemDelegate() = rowDelegate<ChatBotHistoryLoadingItem>(
        create = { row -> row.addView(ProgressBar(row.context)) },
    ) { _, _ -> }

    /**
     * Title and button text come from the failure type's presentation; the click hands that type
     * back to the caller.
     */
    fun createErrorItemDelegate(onErrorButtonClicked: (failureType: FailureType) -> Unit) =
        rowDelegate<ChatBotHistoryErrorItem>(
            create = { row ->
                row.addView(TextView(row.context))
                row.addView(Button(row.context))
            },
        ) { item, row ->
            val presenter = FailureTypePresentation.get(item.failureType)
            (row.getChildAt(0) as TextView).setText(presenter.titleTextRes)
            (row.getChildAt(1) as Button).apply {
                setText(presenter.actionTextRes)
                setOnClickListener { onErrorButtonClicked(item.failureType) }
            }
        }

    /**
     * Both texts are fixed, so create sets them once; bind only wires the button at index 1.
     */
    fun createEmptyItemDelegate(onEmptyButtonClicked: () -> Unit) = rowDelegate<ChatBotHistoryEmptyItem>(
        create = { row ->
            row.addView(TextView(row.context).apply { setText(R.string.chat_bot_history_empty) })
            row.addView(Button(row.context).apply { setText(R.string.chat_bot_start_chat) })
        },
    ) { _, row ->
        row.getChildAt(1).setOnClickListener { onEmptyButtonClicked() }
    }
}
