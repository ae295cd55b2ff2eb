/*
 * Shows a debug list that explains the in-app surveys and offers one button per survey, each
 * opening DebugSurveyUiActivity with a different Survey value. createContentList builds headings,
 * a note and the buttons through DebugItemListBuilder, and onCreateView hands that list to a new
 * adapter before building the RecyclerView in code with no layout file.
 */
package com.lanrotro.plantix.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.activities.DebugSurveyUiActivity
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class DebugSurveysFragment : Hilt_DebugSurveysFragment() {

    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new adapter per view creation, so each new view gets its own adapter and a freshly
        // built list.
        val itemsAdapter = DebugItemsAdapter()
        itemsAdapter.updateList(createContentList())
        val recyclerView = RecyclerView(requireContext())
        recyclerView.adapter = itemsAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Lets rows scroll into the padding while keeping 16dp sides and 32dp of space after the
        // last row.
        recyclerView.clipToPadding = false
        recyclerView.applyPadding(
            left = 16.dpToPx.toInt(),
            right = 16.dpToPx.toInt(),
            bottom = 32.dpToPx.toInt()
        )

        this.recyclerView = recyclerView
        return recyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here so the fragment holds no destroyed view while on the back stack.
        recyclerView = null
    }

    private fun createContentList(): List<DebugItem> {
        val itemFactory = DebugItemListBuilder()
        itemFactory.addHead3("Collection of all running surveys in app.")
        itemFactory.addText("* Surveys can be done in an extra screen, started by the dedicated buttons\n* These surveys get not send to backend")
        itemFactory.addHead1("Diagnosis Surveys")

        // The button labels differ from the enum names: REMOTE backs the "Groundhog" button and
        // PRODUCT the product awareness one, so keep each label matched to its value when editing.
        itemFactory.addButton("Start Groundhog survey") {
            startActivity(
                DebugSurveyUiActivity.getStartIntent(
                    requireContext(),
                    DebugSurveyUiActivity.Survey.REMOTE
                )
            )
        }
        itemFactory.addButton("Start Product Awareness survey") {
            startActivity(
                DebugSurveyUiActivity.getStartIntent(
                    requireContext(),
                    DebugSurveyUiActivity.Survey.PRODUCT
                )
            )
        }

        // A heading separates the ground-truthing surveys; USA is the only one listed under it.
        itemFactory.addHead1("Diagnosis Ground truthing Surveys")
        itemFactory.addButton("Start USA survey") {
            startActivity(
                DebugSurveyUiActivity.getStartIntent(
                    requireContext(),
                    DebugSurveyUiActivity.Survey.USA
                )
            )
        }
        return itemFactory.build()
    }
}
