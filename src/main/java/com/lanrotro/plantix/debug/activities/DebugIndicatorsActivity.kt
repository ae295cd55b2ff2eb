package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.lanrotro.plantix.dukaan_ui.ShopCounterIndicator
import com.lanrotro.plantix.pathogen_ui.LineViewPagerIndicator
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Shows the app's page and counter indicators; the buttons move the page and change the count.
 */
class DebugIndicatorsActivity : AppCompatActivity() {

    private var page = 0
    private var shopCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = 16.dpToPx.toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val state = TextView(this)
        val lineIndicator = LineViewPagerIndicator(this).apply { itemCount = PAGE_COUNT }
        val shopIndicator = ShopCounterIndicator(this)

        fun update() {
            state.text = "Page ${page + 1} of $PAGE_COUNT, $shopCount shops"
            lineIndicator.setCurrentItem(page, true)
            shopIndicator.shopCount = shopCount
        }

        content.addView(state)
        content.addIndicator("Line pager indicator", lineIndicator)
        content.addIndicator("Shop counter indicator", shopIndicator)
        content.addView(Button(this).apply {
            text = "Previous page"
            setOnClickListener { page = (page - 1 + PAGE_COUNT) % PAGE_COUNT; update() }
        })
        content.addView(Button(this).apply {
            text = "Next page"
            setOnClickListener { page = (page + 1) % PAGE_COUNT; update() }
        })
        content.addView(Button(this).apply {
            text = "Add shop"
            setOnClickListener { shopCount++; update() }
        })
        content.addView(Button(this).apply {
            text = "Reset shops"
            setOnClickListener { shopCount = 0; update() }
        })
        setContentView(NestedScrollView(this).apply { addView(content) })
        update()
    }

    private fun LinearLayout.addIndicator(title: String, indicator: View) {
        addView(TextView(context).apply { text = title })
        addView(indicator, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 24.dpToPx.toInt()))
    }

    private companion object {
        const val PAGE_COUNT = 5
    }
}
