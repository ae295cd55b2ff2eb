/*
 * Gives ViewPager2 one page per DukaanShopScreen, in list order, and builds each page's fragment
 * from that screen's createFragment when the pager asks for it.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class DukaanShopViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<DukaanShopScreen>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = fragments.size
    override fun createFragment(position: Int): Fragment = fragments[position].createFragment()
}
