/*
 * Shows a debug list with two buttons that switch the account tab's badge on or off and a text
 * that prints the current shop feedback survey. The list is built only in onCreateView, from the
 * survey use case's value at that moment. A badge button runs the use case in the view's coroutine
 * scope, shows a toast, and then restarts the main stack on the account screen.
 */
package com.lanrotro.plantix.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.domain.community.usecase.SetAccountPageBadgeActiveUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanFeedbackSurveyUseCase
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

/**
 * Items of the main screen's tabs: the account tab's red dot and the shop feedback survey.
 */
@AndroidEntryPoint(Fragment::class)
class DebugHomeScreenFragment : Hilt_DebugHomeScreenFragment() {

    /**
     * Called synchronously while the list is built; its result may be null, which selects the
     * no-survey message.
     */
    @Inject
    lateinit var getDukaanFeedbackSurveyUseCase: GetDukaanFeedbackSurveyUseCase

    @Inject
    lateinit var setAccountPageBadgeActiveUseCase: SetAccountPageBadgeActiveUseCase

    /**
     * A Provider, so a builder is obtained only inside setAccountPageBadge.
     */
    @Inject
    lateinit var mainStackBuilder: Provider<MainStack.IntentBuilder>

    /**
     * Held by the fragment, so it survives a recreated view; each onCreateView refills it.
     */
    private val itemsAdapter = DebugItemsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemsAdapter.updateList(createContentList())
        return RecyclerView(requireContext()).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
            // Lets the last rows scroll into the 32dp bottom padding.
            it.clipToPadding = false
            it.applyPadding(left = 16.dpToPx.toInt(), right = 16.dpToPx.toInt(), bottom = 32.dpToPx.toInt())
        }
    }

    /**
     * true shows the dot and false hides it; both buttons go through here.
     */
    private fun setAccountPageBadge(active: Boolean) {
        // The view lifecycle's scope cancels this work when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The toast and the restart run only after this call returns.
            setAccountPageBadgeActiveUseCase(active)
            showToast(requireContext(), if (active) "Red dot activated." else "Red dot deactivated.")
            // The main screen is rebuilt on the account tab, so the badge shows without a restart.
            mainStackBuilder.get()
                .setClearTask(true)
                .setMainScreen(MainScreen.ACCOUNT)
                .start()
        }
    }

    private fun createContentList(): List<DebugItem> {
        // Read once per build; a later change shows only after the view is created again.
        val survey = getDukaanFeedbackSurveyUseCase()
        // The two buttons capture setAccountPageBadge with the fixed arguments true and false.
        return DebugItemListBuilder()
            .addHead2("Account screen")
            .addText("Set up specific items in the Account page, shown at home screen via 'Account Tab'.")
            .addHead3("Red Dot")
            .addButton("Show Red Dot") { setAccountPageBadge(true) }
            .addButton("Hide Red Dot") { setAccountPageBadge(false) }
            .addDivider()
            .addHead2("Dukaan feedback survey")
            .addText(
                survey?.let { "Url: ${it.surveyUrl}\nTeaser title: ${it.teaserTitle}\nTeaser text: ${it.teaserText}" }
                    ?: "No survey: remote config 'dukaan_feedback_survey_url' is empty."
            )
            .build()
    }
}
