/*
 * Builds two TabLayouts with the same three tabs through one local helper, differing only in their
 * style attribute. Each is paired with a TextView that names its selected tab. The text views are
 * created first because the helper writes into them, and examplePage then shows each tab row with
 * its text below it.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.tabs.TabLayout

/**
 * Material 3 tabs, primary and secondary; the text below names the selected tab of each.
 */
class TabsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        fun tabs(styleAttr: Int, selection: TextView) = TabLayout(context, null, styleAttr).apply {
            // The listener is added after the tabs, so the automatic selection of the first tab
            // does not reach it; that initial text is set directly on the next line.
            TABS.forEach { addTab(newTab().setText(it)) }
            selection.text = "Selected: ${TABS.first()}"
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    selection.text = "Selected: ${tab.text}"
                }

                // Only a selection change updates the text.
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
        val primarySelection = TextView(context)
        val secondarySelection = TextView(context)
        return examplePage(
            context,
            "Primary tabs" to listOf(tabs(R.attr.tabStyle, primarySelection), primarySelection),
            "Secondary tabs" to listOf(tabs(R.attr.tabSecondaryStyle, secondarySelection), secondarySelection),
        )
    }

    private companion object {
        val TABS = listOf("Crops", "Pathogens", "Products")
    }
}
