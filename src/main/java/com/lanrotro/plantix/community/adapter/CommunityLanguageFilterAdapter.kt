/*
 * Keeps the full language list in allItems and the visible subset in items. updateItems replaces
 * the full list and then filters with an empty query, so every language shows again. filterFor
 * rebuilds the subset by a case-insensitive prefix match on the name. A tick is written onto the
 * shared LanguageItem and reported to the listener.
 */
package com.lanrotro.plantix.community.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.community.R
import com.lanrotro.plantix.community.model.LanguageItem
import java.util.Locale

/**
 * One checkbox a language; a query shows the languages whose name starts with it. A tick is kept on
 * the item, so it stays when the query changes.
 */
class CommunityLanguageFilterAdapter(
    private val onSelectListener: OnSelectListener,
) : RecyclerView.Adapter<CommunityLanguageFilterAdapter.ViewHolder>() {

    /**
     * Both lists hold the same LanguageItem objects, so a tick made while a filter is active is
     * also seen in allItems.
     */
    private val allItems = mutableListOf<LanguageItem>()
    private val items = mutableListOf<LanguageItem>()

    fun updateItems(newItems: List<LanguageItem>) {
        allItems.clear()
        allItems.addAll(newItems)
        filterFor("")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterFor(query: String) {
        // The query is trimmed, so " en" matches "English", and an empty prefix matches every
        // name.
        val prefix = query.trim()
        items.clear()
        items.addAll(allItems.filter { it.name.startsWith(prefix, ignoreCase = true) })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.searchable_item_view_checkbox, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Detached first, so restoring the tick reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.name
        holder.checkBox.isChecked = item.isSelected
        // The new listener captures the item of this bind, so a recycled holder reports for
        // whichever item it now shows.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.isSelected = isChecked
            onSelectListener.onSelect(item.language, isChecked)
        }
    }

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    fun interface OnSelectListener {
        fun onSelect(language: Locale, isSelected: Boolean)
    }
}
