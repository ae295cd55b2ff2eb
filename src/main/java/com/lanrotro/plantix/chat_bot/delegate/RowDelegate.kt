package com.lanrotro.plantix.chat_bot.delegate

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanrotro.plantix.ui.utils.getDpToPx

internal class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

/**
 * A delegate for the item type [I] of a list of [T], whose row (a vertical LinearLayout with [paddingDp] side
 * padding) is made by [create] and filled by [bind]. The chat bot's rows are built in code.
 */
internal inline fun <T : Any, reified I : T> linearRowDelegate(
    paddingDp: Int,
    crossinline create: (LinearLayout) -> Unit,
    crossinline bind: (item: I, row: LinearLayout) -> Unit,
): AdapterDelegate<List<T>> =
    object : AbsListItemAdapterDelegate<I, T, RowHolder>() {
        override fun isForViewType(item: T, items: MutableList<T>, position: Int) = item is I

        override fun onCreateViewHolder(parent: ViewGroup): RowHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                val padding = getDpToPx(paddingDp).toInt()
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
