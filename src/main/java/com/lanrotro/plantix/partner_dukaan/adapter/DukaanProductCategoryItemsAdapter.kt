/*
 * Shows a list of category description rows in a RecyclerView. updateItems replaces the backing
 * list and lets DiffUtil work out which rows changed, and onBindViewHolder fills each row from the
 * presentation looked up for that item's category. Every row uses the same view type and holder
 * class, so onCreateViewHolder ignores the view type it is given.
 */
package com.lanrotro.plantix.partner_dukaan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.dukaan_ui.DukaanProductCategoryPresentation
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanCategoryDescriptionItemBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryDescriptionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryItem
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * The head of a category list: the category's name and icon (view type 0).
 */
internal class DukaanProductCategoryItemsAdapter :
    RecyclerView.Adapter<DukaanProductCategoryItemsAdapter.DescriptionViewHolder>() {

    private val items = mutableListOf<DukaanProductCategoryItem>()

    /**
     * The diff must be calculated while items still holds the old rows. It is dispatched only
     * after the list holds the new ones, so the notified positions match what getItemCount and
     * onBindViewHolder then see.
     */
    fun updateItems(newItems: List<DukaanProductCategoryItem>) {
        val diffResult = DiffUtil.calculateDiff(SimpleDiffCallback.Default(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_DESCRIPTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder =
        DescriptionViewHolder(
            DukaanCategoryDescriptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        // Every item must be a description item, because any other subtype makes this cast throw a
        // ClassCastException.
        val item = items[position] as DukaanProductCategoryDescriptionItem
        val presentation = DukaanProductCategoryPresentation[item.category]
        holder.binding.name.setText(presentation.nameRes)
        holder.binding.icon.setImageResource(presentation.iconRes)
        holder.binding.icon.setBackgroundResource(presentation.iconBackgroundRes)
        // The text view stays hidden, so only the name and icon show.
        holder.binding.text.isVisible = false
    }

    class DescriptionViewHolder(val binding: DukaanCategoryDescriptionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val VIEW_TYPE_DESCRIPTION = 0
    }
}
