package com.lanrotro.plantix.partner_dukaan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.partner_dukaan.databinding.LoadingPageIndicatorBinding

/**
 * The progress row above or below a paged list while a page loads. Its view type (2) differs from
 * the list's own rows, so it can share a ConcatAdapter with them without isolated view types.
 */
internal class PageLoadingAdapter : LoadStateAdapter<PageLoadingAdapter.ViewHolder>() {

    override fun getStateViewType(loadState: LoadState): Int = VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder =
        ViewHolder(LoadingPageIndicatorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.binding.progress.isVisible = loadState is LoadState.Loading
    }

    class ViewHolder(val binding: LoadingPageIndicatorBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val VIEW_TYPE = 2
    }
}
