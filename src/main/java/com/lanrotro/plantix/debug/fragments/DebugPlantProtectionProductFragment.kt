/*
 * Shows a debug screen that is a RecyclerView of DebugItems: a heading, a description and one
 * button that opens DebugPesticideCalculatorActivity. The list is rebuilt into the same adapter
 * each time the view is created.
 */
package com.lanrotro.plantix.debug.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.activities.DebugPesticideCalculatorActivity
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.getDpToPx
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DebugPlantProtectionProductFragment : Hilt_DebugPlantProtectionProductFragment() {

    @Inject
    lateinit var appSettings: AppSettings
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a view the
     * system has already destroyed.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Created with the fragment, so one adapter instance is reused when the view is recreated, and
     * updateList swaps in a freshly built list each time.
     */
    private val itemsAdapter = DebugItemsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemsAdapter.updateList(createContentList())
        return RecyclerView(requireContext()).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
            it.clipToPadding = false
            it.applyPadding(sides = 16.getDpToPx().toInt(), bottom = 32.getDpToPx().toInt())
        }.also {
            recyclerView = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
    }

    private fun createContentList(): List<DebugItem> {
        return DebugItemListBuilder().apply {
            addHead1("Plant protection products")
            addText("Start a calculator with the option to set customized plant protection product attributes, like application methods, treatment values, dosages, dilution, etc.")
            // Uses requireContext, so it must only run while the fragment is attached, which holds
            // for taps on the visible list.
            addButton("Start Calculator") {
                startActivity(Intent(requireContext(), DebugPesticideCalculatorActivity::class.java))
            }
        }.build()
    }
}
