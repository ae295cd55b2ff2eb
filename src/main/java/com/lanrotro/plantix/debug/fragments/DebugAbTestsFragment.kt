/*
 * Builds the A/B-test debug list when the view is created and gives most test sections a callback
 * that rebuilds the whole list and passes it to the shared adapter. createContentList assembles
 * the sections with DebugItemListBuilder, and updateList calls it again, so a section can refresh
 * the list after it changes a variant. The RecyclerView reference is held only between
 * onCreateView and onDestroyView. Hilt injects the settings and the intent-builder provider before
 * the view is created, and createContentList needs them because two sections take them.
 */
package com.lanrotro.plantix.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugBoardingLocationPermissionDeniedABTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugChatBotOnlyVoiceAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugChatBotTextToSpeechAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugDiagnosisObjectFeedbackAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugDiagnosisSelectCropStageAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugDukaanProductRequestTextAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugProfitCalcAddExpenseAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugProfitCalcCropBoardingAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugProfitCalcHomeItemAbTest
import com.lanrotro.plantix.debug.fragments.ab_tests_content.DebugProfitCalcHomeItemWordingAbTest
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

/**
 * The QA screen's start page: every A/B test with its variants under a table of contents. Setting
 * a variant rebuilds the list, so the "(Active)" mark moves at once.
 */
@AndroidEntryPoint(Fragment::class)
class DebugAbTestsFragment : Hilt_DebugAbTestsFragment() {

    /**
     * Passed only to the two profit-calc home-item sections.
     */
    @Inject
    lateinit var appSettings: AppSettings

    /**
     * A Provider, so a builder is obtained only when a section calls get, not when the list is
     * built.
     */
    @Inject
    lateinit var mainStackBuilder: Provider<MainStack.IntentBuilder>

    /**
     * Created with the fragment rather than the view, so it outlives a recreated view; each
     * onCreateView still refills it.
     */
    private val itemsAdapter = DebugItemsAdapter()
    /**
     * Null while no view exists.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter gets its list before the RecyclerView is attached to it.
        itemsAdapter.updateList(createContentList())
        val recyclerView = RecyclerView(requireContext())
        recyclerView.adapter = itemsAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With clipping off, rows scroll into the 32dp bottom padding instead of being cut off at
        // its edge.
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
        // Dropping the reference lets the destroyed view be collected while the fragment itself
        // lives on.
        recyclerView = null
    }

    /**
     * Rebuilds every section, so states such as the active variant are read fresh, and the adapter
     * receives a complete new list.
     */
    private fun updateList() {
        itemsAdapter.updateList(createContentList())
    }

    private fun createContentList(): List<DebugItem> {
        // A bound reference, so each section calls back into this fragment instance.
        val onListUpdate = ::updateList
        // Sections are added in this order. The last two take the settings and the builder
        // provider instead of the refresh callback.
        return DebugItemListBuilder()
            .addListContent(DebugBoardingLocationPermissionDeniedABTest(this, onListUpdate))
            .addListContent(DebugChatBotOnlyVoiceAbTest(this, onListUpdate))
            .addListContent(DebugChatBotTextToSpeechAbTest(this, onListUpdate))
            .addListContent(DebugDiagnosisObjectFeedbackAbTest(this, onListUpdate))
            .addListContent(DebugDiagnosisSelectCropStageAbTest(this, onListUpdate))
            .addListContent(DebugDukaanProductRequestTextAbTest(this, onListUpdate))
            .addListContent(DebugProfitCalcAddExpenseAbTest(this, onListUpdate))
            .addListContent(DebugProfitCalcCropBoardingAbTest(this, onListUpdate))
            .addListContent(DebugProfitCalcHomeItemAbTest(this, appSettings, mainStackBuilder))
            .addListContent(DebugProfitCalcHomeItemWordingAbTest(this, appSettings, mainStackBuilder))
            .build()
    }
}
