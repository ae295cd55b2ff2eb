/*
 * Shows a list of languages as rows with a radio button, name and preview text. setItems replaces
 * the list and rebinds every row. Clicking a row calls selectItem to move the selection to it,
 * then passes the item to onItemClicked. Selection lives in the isSelected flag of the item
 * objects themselves, so the caller's items are changed in place.
 */
package com.lanrotro.plantix.languages_ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.languages_ui.databinding.LanguageSelectionItemBinding
import com.lanrotro.plantix.languages_ui.model.LanguageSelectionItem

internal class LanguageSelectionItemsAdapter(
    val onItemClicked: (item: LanguageSelectionItem) -> Unit
) : RecyclerView.Adapter<LanguageSelectionItemsAdapter.ViewHolder>() {

    private val languageItems = mutableListOf<LanguageSelectionItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LanguageSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val languageItem = languageItems[position]
        holder.bind(languageItem)
    }

    override fun getItemCount(): Int {
        return languageItems.size
    }

    internal inner class ViewHolder(private val binding: LanguageSelectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LanguageSelectionItem) {
            binding.languageName.text = item.languageName
            binding.radioButton.isChecked = item.isSelected
            binding.previewText.text = item.previewText
            binding.root.isSelected = item.isSelected
            binding.root.setOnClickListener {
                selectItem(item)
                onItemClicked(item)
            }
            // A selected row ignores clicks, so clicking it again cannot re-run selectItem or
            // onItemClicked.
            binding.root.isClickable = !item.isSelected
            binding.previewText.requestLayout()
            binding.languageName.requestLayout()
        }
    }

    /**
     * Unselects the first selected item, then selects the given one if it is in the list,
     * rebinding both rows. Example: with A selected at 0 and B at 1, selecting B clears A and
     * refreshes row 0, then marks B and refreshes row 1. An item not in the list only clears the
     * old selection.
     */
    internal fun selectItem(item: LanguageSelectionItem) {
        languageItems.find { it.isSelected }?.let { selectedButWrongOne ->
            selectedButWrongOne.isSelected = false
            val index = languageItems.indexOf(selectedButWrongOne)
            notifyItemChanged(index, 0)
        }

        val indexToSelect = languageItems.indexOf(item)
        if (indexToSelect >= 0) {
            item.isSelected = true
            notifyItemChanged(indexToSelect, 0)
        }
    }

    fun setItems(items: List<LanguageSelectionItem>) {
        languageItems.clear()
        languageItems.addAll(items)
        notifyDataSetChanged()
    }
}
