/*
 * Holds at most one profit calculator card whose estimated profit text comes from the item. Update
 * inserts, replaces or removes it, and the whole card sends taps to one callback.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.home.databinding.HomeItemProfitCalculatorBinding
import com.lanrotro.plantix.home.model.HomeProfitCalculatorItem

/**
 * Zero or one profit calculator item at position 0; null removes it.
 */
class HomeProfitCalculatorItemAdapter(
    private val onProfitCalculatorClicked: () -> Unit,
) : RecyclerView.Adapter<HomeProfitCalculatorItemAdapter.ViewHolder>() {

    private val items = mutableListOf<HomeProfitCalculatorItem>()

    fun update(item: HomeProfitCalculatorItem?) {
        if (item != null) {
            if (items.isEmpty()) {
                items.add(item)
                notifyItemInserted(0)
            } else if (items[0] != item) {
                items[0] = item
                notifyItemChanged(0)
            }
        } else if (items.isNotEmpty()) {
            items.clear()
            notifyItemRemoved(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HomeItemProfitCalculatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener { onProfitCalculatorClicked() }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The value is written on every bind, so a replaced item shows its new profit text after
        // the change at position 0.
        holder.binding.profitCalcEstimatedProfitValue.text = items[position].estimatedProfit
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    class ViewHolder(val binding: HomeItemProfitCalculatorBinding) : RecyclerView.ViewHolder(binding.root)
}
