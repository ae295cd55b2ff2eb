/*
 * Serves the account screen's pages to a ViewPager2. Each page is a nested vertical RecyclerView
 * with its own AccountItemsAdapter, and all of them share one ActionListener. updateItems replaces
 * the page list, and the tab titles are read from that same list, so updateItems has to supply the
 * pages before the tabs are laid out.
 */
package com.lanrotro.plantix.community_account.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.plantix.community_account.delegate.ActionListener
import com.lanrotro.plantix.community_account.model.AccountItem

/** Pages of the account screen: each tab content is a list of account rows. */
class AccountPagerAdapter(private val actionListener: ActionListener) : RecyclerView.Adapter<AccountPagerAdapter.PageViewHolder>() {

    /**
     * Empty until updateItems is called, so the pager has zero pages at first.
     */
    private var tabContents: List<AccountTabContent> = emptyList()

    class PageViewHolder(val recyclerView: RecyclerView, val itemsAdapter: AccountItemsAdapter) : RecyclerView.ViewHolder(recyclerView)

    fun attachToTabs(tabs: TabLayout, pager: ViewPager2) {
        // Each position must exist in tabContents when the mediator asks for its title.
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.setText(tabContents[position].titleRes)
        }.attach()
    }

    fun updateItems(tabContents: List<AccountTabContent>) {
        // Compares the ordered page ids. For example, [1, 2] against [1, 2] only rebinds both
        // pages, while [2, 1] or [1] counts as a structural change.
        val changedPages = this.tabContents.map { it.id } != tabContents.map { it.id }
        this.tabContents = tabContents
        // With the same ids, the existing page views and their nested adapters are kept and only
        // given new rows.
        if (changedPages) notifyDataSetChanged() else notifyItemRangeChanged(0, tabContents.size)
    }

    override fun getItemCount(): Int = tabContents.size

    override fun getItemId(position: Int): Long = tabContents[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val itemsAdapter = AccountItemsAdapter(actionListener)
        val recyclerView = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(parent.context)
            adapter = itemsAdapter
        }
        return PageViewHolder(recyclerView, itemsAdapter)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Entries that are not AccountItem are dropped before they reach the nested adapter.
        holder.itemsAdapter.updateItems(tabContents[position].items.filterIsInstance<AccountItem>())
    }
}
