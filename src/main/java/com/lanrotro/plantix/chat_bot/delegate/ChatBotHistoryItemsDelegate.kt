package com.lanrotro.plantix.chat_bot.delegate

import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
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

    private class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private inline fun <reified I : ChatBotHistoryItem> rowDelegate(
        crossinline create: (LinearLayout) -> Unit,
        crossinline bind: (item: I, row: LinearLayout) -> Unit,
    ): AdapterDelegate<List<ChatBotHistoryItem>> =
        object : AbsListItemAdapterDelegate<I, ChatBotHistoryItem, RowHolder>() {
            override fun isForViewType(item: ChatBotHistoryItem, items: MutableList<ChatBotHistoryItem>, position: Int) =
                item is I

            override fun onCreateViewHolder(parent: ViewGroup): RowHolder {
                val row = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    val padding = getDpToPx(16).toInt()
                    setPadding(padding, padding / 2, padding, padding / 2)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                create(row)
                return RowHolder(row)
            }

            override fun onBindViewHolder(item: I, holder: RowHolder, payloads: MutableList<Any>) {
                bind(item, holder.row)
            }
        }

    fun createHistoryItemDelegate(onHistoryItemClicked: (conversationId: String) -> Unit) =
        rowDelegate<ChatBotHistoryConversationItem>(
            create = { row ->
                row.addView(TextView(row.context))
                row.addView(TextView(row.context))
            },
        ) { item, row ->
            (row.getChildAt(0) as TextView).text = item.description
            (row.getChildAt(1) as TextView).text = DateFormat.getMediumDateFormat(row.context).format(item.date)
            row.setOnClickListener { onHistoryItemClicked(item.chatId) }
        }

    fun createLoadingItemDelegate() = rowDelegate<ChatBotHistoryLoadingItem>(
        create = { row -> row.addView(ProgressBar(row.context)) },
    ) { _, _ -> }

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

    fun createEmptyItemDelegate(onEmptyButtonClicked: () -> Unit) = rowDelegate<ChatBotHistoryEmptyItem>(
        create = { row ->
            row.addView(TextView(row.context).apply { setText(R.string.chat_bot_history_empty) })
            row.addView(Button(row.context).apply { setText(R.string.chat_bot_start_chat) })
        },
    ) { _, row ->
        row.getChildAt(1).setOnClickListener { onEmptyButtonClicked() }
    }
}
