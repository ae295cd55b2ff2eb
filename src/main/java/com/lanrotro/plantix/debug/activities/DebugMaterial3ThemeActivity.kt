package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.plantix.debug.material3.BottomNavigationFragmentFactory
import com.lanrotro.plantix.debug.material3.ButtonsFragmentFactory
import com.lanrotro.plantix.debug.material3.CardsFragmentFactory
import com.lanrotro.plantix.debug.material3.ChipsFragmentFactory
import com.lanrotro.plantix.debug.material3.ColorMapFragmentFactory
import com.lanrotro.plantix.debug.material3.FabsFragmentFactory
import com.lanrotro.plantix.debug.material3.OverlayCompontentsFragmentFactory
import com.lanrotro.plantix.debug.material3.SelectablesFragmentFactory
import com.lanrotro.plantix.debug.material3.TabsFragmentFactory
import com.lanrotro.plantix.debug.material3.TextFieldsFragmentFactory
import com.lanrotro.plantix.ui.R

/**
 * The app's Material 3 theme on its components, one tab per component group.
 */
class DebugMaterial3ThemeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Base_Theme_M3)
        super.onCreate(savedInstanceState)
        val tabLayout = TabLayout(this).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        val pager = ViewPager2(this).apply { id = View.generateViewId() }
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = PAGES.size

            override fun createFragment(position: Int): Fragment = PAGES[position].second()
        }
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.text = PAGES[position].first }.attach()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabLayout)
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    private companion object {
        val PAGES: List<Pair<String, () -> Fragment>> = listOf(
            "Colors" to ColorMapFragmentFactory,
            "Buttons" to ButtonsFragmentFactory,
            "FABs" to FabsFragmentFactory,
            "Cards" to CardsFragmentFactory,
            "Chips" to ChipsFragmentFactory,
            "Selectables" to SelectablesFragmentFactory,
            "Text fields" to TextFieldsFragmentFactory,
            "Tabs" to TabsFragmentFactory,
            "Bottom navigation" to BottomNavigationFragmentFactory,
            "Overlays" to OverlayCompontentsFragmentFactory,
        )
    }
}
