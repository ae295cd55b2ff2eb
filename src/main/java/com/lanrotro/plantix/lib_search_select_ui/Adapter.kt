/*
 * Shows a list of Searchable items as checkable rows, keeping each row's checked state in a
 * SearchItem wrapper. On each change it asks an OnSelectListener whether the new state should
 * stick. Rows are inflated from itemLayout, whose root must be a CompoundButton. The primary
 * constructor accepts any listener, while the secondary one supplies a single-selection policy
 * that clears other rows through unSelectPosition. searchFor scrolls to the best text match, using
 * the LinearLayoutManager captured in onAttachedToRecyclerView.
 */
package com.lanrotro.plantix.lib_search_select_ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.lib_search_select_ui.model.SearchItem
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.getDpToPx
import java.util.Locale

class Adapter<T>(
    list: List<Searchable<T>>,
    private val itemLayout: Int,
    private val selectListener: OnSelectListener<T>
) : RecyclerView.Adapter<Adapter<T>.ViewHolder>() {
    /**
     * Holds one wrapper per input item, in input order, so indexes here are adapter positions.
     */
    private val searchItems = mutableListOf<SearchItem<T>>()
    private var layoutManager: LinearLayoutManager? = null

    init {
        for (item in list) {
            searchItems.add(SearchItem(item))
        }
    }

    /**
     * Single selection: checking a row unchecks the other rows and reports the checked item.
     */
    constructor(list: List<Searchable<T>>, itemLayout: Int, onItemSelected: (Searchable<T>) -> Unit) :
        this(list, itemLayout, object : OnSelectListener<T> {
            // Unchecking returns false, so the row is stored as unselected. Checking clears every
            // other selected row before reporting this one.
            override fun onSelect(position: Int, newIsChecked: Boolean, adapter: Adapter<T>): Boolean {
                if (!newIsChecked) return false
                adapter.searchItems.forEachIndexed { index, item ->
                    if (index != position && item.isSelected) adapter.unSelectPosition(index)
                }
                onItemSelected(adapter.searchItems[position].searchable)
                return true
            }
        })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(itemLayout, parent, false)
            .let { view ->
                val compoundButton = view as CompoundButton
                val padding = getDpToPx(8).toInt()
                compoundButton.setPadding(padding, padding, padding * 2, padding)
                ViewHolder(compoundButton)
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val searchItem = searchItems[position]
        val searchable = searchItem.searchable
        // The listener is cleared first so that setting isChecked in bind does not fire the
        // listener left on a recycled holder for another item.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.bind(searchable, searchItem.isSelected)
        holder.checkBox
            .setOnCheckedChangeListener { _, newIsChecked ->
                val shouldBeSelected = selectListener.onSelect(
                    holder.absoluteAdapterPosition,
                    newIsChecked,
                    this
                )
                searchItem.isSelected = shouldBeSelected
                holder.handleCheckStyle(searchItem.isSelected)
            }
    }

    /**
     * Clears the stored state and rebinds the row so its checkbox and text style follow.
     */
    fun unSelectPosition(itemPosition: Int) {
        val searchItem = searchItems[itemPosition]
        searchItem.isSelected = false
        notifyItemChanged(itemPosition, 0)
    }

    override fun getItemCount(): Int {
        return searchItems.size
    }

    inner class ViewHolder(val checkBox: CompoundButton) :
        RecyclerView.ViewHolder(checkBox) {
        fun bind(searchable: Searchable<*>, isChecked: Boolean) {
            val resources = checkBox.resources
            checkBox.text = searchable.getText(resources)
            checkBox.isChecked = isChecked
            handleCheckStyle(isChecked)
        }

        fun handleCheckStyle(isChecked: Boolean) {
            TextViewCompat.setTextAppearance(
                checkBox,
                if (isChecked) R.style.TextAppearance_Body2_Medium else R.style.TextAppearance_Body2
            )
        }
    }

    /**
     * Expects search to be lowercased already, while each item's text is lowercased with the
     * default locale. Picks the item whose match starts earliest, keeps the first one on ties, and
     * stops at a match at index 0. Example: for "ap" over "Pineapple", "Grape" and "Apple", the
     * match indexes are 4, 2 and 0, so it scrolls to position 2.
     */
    fun searchFor(search: String, resources: Resources) {
        if (searchItems.isEmpty()) return

        var bestSearchIndex = Int.MAX_VALUE
        var bestMatch = -1
        for (i in searchItems.indices) {
            val searchItem = searchItems[i]
            val text = searchItem.searchable.getText(resources).lowercase(Locale.getDefault())
            val index = text.indexOf(search)
            // The range excludes -1, so items without a match are skipped.
            if (index in 0 until bestSearchIndex) {
                bestSearchIndex = index
                bestMatch = i
                if (index == 0) break
            }
        }

        // Does not scroll when nothing matches.
        if (bestMatch >= 0) {
            layoutManager?.scrollToPositionWithOffset(bestMatch, 0)
        }
    }

    /**
     * Until this runs, layoutManager is null and searchFor does not scroll.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager as LinearLayoutManager?
    }

    interface OnSelectListener<T> {
        /**
         * return true if the item should be marked as selected
         */
        fun onSelect(position: Int, newIsChecked: Boolean, adapter: Adapter<T>): Boolean
    }


}
