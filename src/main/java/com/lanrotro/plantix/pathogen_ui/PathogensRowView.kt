/*
 * Shows a horizontal row of PathogenRowItem cards through its own inner adapter. Callers set the
 * click listeners and then call bindPathogens, which stores the list and the view-all flag in
 * fields that RowAdapter reads, and then redraws the row. Positions below items.size are pathogen
 * cards. When the flag is set, one extra trailing position is the view all card, and both kinds of
 * card use the same layout.
 */
package com.lanrotro.plantix.pathogen_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.pathogen_ui.model.PathogenRowItem

/**
 * A horizontal row of pathogen cards, optionally ended by a "view all" card.
 */
class PathogensRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Both listeners do nothing until a setter replaces them. A click is read from the field when
     * it happens, so a later setter also takes effect for cards already bound.
     */
    private var onRowItemClick: (PathogenRowItem) -> Unit = {}
    private var onViewAllClicked: () -> Unit = {}
    private var items: List<PathogenRowItem> = emptyList()
    private var showViewAllCard = false

    /**
     * The layout manager and adapter are fixed at construction, so callers only supply data.
     */
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = RowAdapter()
    }

    fun setOnRowItemClick(listener: (PathogenRowItem) -> Unit) {
        onRowItemClick = listener
    }

    fun setOnViewAllClicked(listener: () -> Unit) {
        onViewAllClicked = listener
    }

    /** Shows [items]; [onUpdated] runs once the row holds them. */
    fun bindPathogens(items: List<PathogenRowItem>, showViewAllCard: Boolean, onUpdated: () -> Unit) {
        // The fields are written before the notify call so that the adapter reads the new list.
        // onUpdated runs right after the notify call.
        this.items = items
        this.showViewAllCard = showViewAllCard
        @Suppress("NotifyDataSetChanged")
        adapter?.notifyDataSetChanged()
        onUpdated()
    }

    private inner class RowAdapter : Adapter<ViewHolder>() {

        /**
         * For example, three items with the view all card give four positions, and position 3 is
         * the view all card.
         */
        override fun getItemCount(): Int = items.size + if (showViewAllCard) 1 else 0

        /**
         * Type 1 marks only the trailing card. Both types inflate the same layout.
         */
        override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.pathogens_row_item, parent, false)
            ) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val image = ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.image)
            val name = ViewCompat.requireViewById<TextView>(holder.itemView, R.id.name)
            if (position < items.size) {
                val item = items[position]
                // The image is made visible again because a holder may be reused after it showed
                // the view all card.
                image.visibility = View.VISIBLE
                image.load(AdaptiveUrl(item.pathogen.defaultImageName).getUri(AdaptiveSize.THUMB))
                // Alpha flavor cards append the pathogen id in parentheses, such as "Name (12)".
                name.text = if (item.isAlphaFlavor) "${item.pathogen.name} (${item.pathogen.id})" else item.pathogen.name
                holder.itemView.setOnClickListener { onRowItemClick(item) }
            } else {
                // The view all card reuses the pathogen card layout, so the image is hidden and
                // only the label is shown.
                image.visibility = View.GONE
                name.setText(R.string.pathogens_row_view_all)
                holder.itemView.setOnClickListener { onViewAllClicked() }
            }
        }
    }
}
