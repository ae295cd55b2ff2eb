/*
 * Renders a list of DebugItem rows in a RecyclerView. It has three view kinds: a Button, a plain
 * View for spaces and dividers, and a padded TextView for heads, contents entries and texts.
 * updateList swaps the list and lets DiffUtil decide which rows change, using each item's own
 * isSameItem and isSameContent. Click handlers read the current items field when they run, so they
 * act on the latest list.
 */
package com.lanrotro.plantix.debug.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.model.DebugButtonItem
import com.lanrotro.plantix.debug.model.DebugContentsItem
import com.lanrotro.plantix.debug.model.DebugDividerItem
import com.lanrotro.plantix.debug.model.DebugHeadItem
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.debug.model.DebugSpaceItem
import com.lanrotro.plantix.debug.model.DebugTextItem
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Shows the rows built by [DebugItemListBuilder]. A contents entry scrolls to its head, a hideable
 * text shows or hides on click; [onMessage] gets the notes for the user (a contents entry whose
 * head is not in the list).
 */
class DebugItemsAdapter @JvmOverloads constructor(
    private val onMessage: (String) -> Unit = {}
) : RecyclerView.Adapter<DebugItemsAdapter.ViewHolder>() {

    // Only updateList replaces this list.
    var items: List<DebugItem> = emptyList()
        private set

    fun updateList(newItems: List<DebugItem>) {
        val oldItems = items
        // The new list is assigned before dispatching, so bindings triggered by the dispatch read
        // the new items. The diff callbacks capture both lists.
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameItem(newItems[newPosition])

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameContent(newItems[newPosition])
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    // DebugDividerItem is matched as a single object. Spaces and dividers share one view type, and
    // every other item gets a TextView.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DebugButtonItem -> TYPE_BUTTON
        is DebugSpaceItem, DebugDividerItem -> TYPE_SPACE
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            TYPE_BUTTON -> Button(context)
            TYPE_SPACE -> View(context)
            else -> TextView(context).apply {
                // 16dp at the sides and 8dp above and below.
                val padding = 16.dpToPx.toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
            }
        }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        // Holders are reused, so a listener from an earlier row is removed before this row sets
        // its own.
        view.setOnClickListener(null)
        when (val item = items[position]) {
            is DebugButtonItem -> (view as Button).apply {
                text = item.text
                setOnClickListener(item.onClickListener)
            }
            is DebugSpaceItem -> {
                // Removes the gray background a reused divider view may still have.
                view.background = null
                view.layoutParams = view.layoutParams.apply {
                    // The height is 8dp per unit of spaceHeight, so a spaceHeight of 2 gives 16dp.
                    height = (SPACE_DP * item.spaceHeight).dpToPx.toInt()
                }
            }
            DebugDividerItem -> {
                view.setBackgroundColor(Color.LTGRAY)
                // On a screen where 1dp converts to less than one pixel, toInt gives 0, so the
                // height is raised to at least 1 pixel.
                view.layoutParams = view.layoutParams.apply { height = 1.dpToPx.toInt().coerceAtLeast(1) }
            }
            is DebugHeadItem -> (view as TextView).apply {
                text = item.head
                // headStyle indexes the sizes: 0 gives 24sp, 1 gives 20sp and 2 gives 16sp. Any
                // other value, negative ones included, falls back to 16sp.
                textSize = HEAD_TEXT_SIZES.getOrElse(item.headStyle) { HEAD_TEXT_SIZES.last() }
                setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
            is DebugContentsItem -> (view as TextView).apply {
                text = item.head
                textSize = TEXT_SIZE
                // Resets the bold typeface a reused head view may have.
                typeface = Typeface.DEFAULT
                setOnClickListener {
                    // The target is looked up when the row is clicked. indexOfFirst returns -1
                    // when no item has that id.
                    val target = items.indexOfFirst { it.id == item.targetListItemId }
                    if (target >= 0) {
                        (view.parent as? RecyclerView)?.scrollToPosition(target)
                    } else {
                        onMessage("No entry for ${item.head}.")
                    }
                }
            }
            is DebugTextItem -> (view as TextView).apply {
                textSize = TEXT_SIZE
                typeface = Typeface.MONOSPACE
                // The hidden flag is stored on the item, so it stays the same when the row is
                // rebound.
                text = if (item.isHidden) HIDDEN_TEXT else item.text
                if (item.isHidable) {
                    setOnClickListener {
                        item.isHidden = !item.isHidden
                        // Rebinds only this row so the text and placeholder swap.
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                }
            }
            else -> (view as? TextView)?.text = item.toString()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_BUTTON = 1
        const val TYPE_SPACE = 2
        const val SPACE_DP = 8
        const val TEXT_SIZE = 14f
        const val HIDDEN_TEXT = "(hidden, tap to show)"
        val HEAD_TEXT_SIZES = listOf(24f, 20f, 16f)
    }
}
