/*
 * Shows a debug screen of buttons for the profit calculator: opening it, clearing its two boarding
 * flags, and clearing the home tooltip flag with an offer to restart the app. createContentList
 * builds the items through DebugItemListBuilder each time a view is created, with addBoarding and
 * addHome each appending a headed section, and the result is handed to the adapter before the
 * RecyclerView is built. The injected settings and intent builder are used only inside click
 * callbacks, so they are read after Hilt has filled them when the fragment attached.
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
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class DebugProfitCalculatorFragment : Hilt_DebugProfitCalculatorFragment() {
    private var recyclerView: RecyclerView? = null

    /**
     * One adapter lives as long as the fragment, so each new view gets the same adapter refilled
     * with a freshly built list.
     */
    private val itemsAdapter = DebugItemsAdapter()

    @Inject
    lateinit var profitCalculatorSettings: ProfitCalculatorSettings

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var mainStackBuilder: Provider<MainStack.IntentBuilder>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The list is built before the RecyclerView so the adapter already holds all items when it
        // is attached.
        itemsAdapter.updateList(createContentList())

        val recyclerView = RecyclerView(requireContext())
        recyclerView.adapter = itemsAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With padding not clipped, items scroll under the 16dp side and 32dp bottom padding while
        // the last item still ends 32dp above the edge.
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
        // Drops the reference so the fragment does not keep the destroyed view alive while it sits
        // in the back stack.
        recyclerView = null
    }

    private fun createContentList(): List<DebugItem> {
        val itemFactory = DebugItemListBuilder()

        itemFactory.addHead1("Profit Calculator")
        itemFactory.addButton("Start Calculator") {
            startActivity(ProfitCalculatorActivity.getStartIntent(requireContext()))
        }
        addBoarding(itemFactory)
        addHome(itemFactory)

        return itemFactory.build()
    }

    fun addBoarding(itemFactory: DebugItemListBuilder) {
        // Head 2
        itemFactory.addHead2("Boarding")
        itemFactory.addButton("Reset boarding") {
            // Runs in lifecycleScope so the work is cancelled if the fragment is destroyed; the
            // toast shows only after both flag setters have returned.
            lifecycleScope.launch(Dispatchers.Main) {
                profitCalculatorSettings.setFinancialOverviewBoardingShown(false)
                profitCalculatorSettings.setCropExpenseStaticBoardingShown(false)
                showToast("Reset.")
            }
        }

    }

    fun addHome(itemFactory: DebugItemListBuilder) {
        // Head 2
        itemFactory.addHead2("App-Home tooltip")
        itemFactory.addButton("Reset home screen tooltip") { view ->
            lifecycleScope.launch(Dispatchers.Main) {
                appSettings.setHomeProfitCalculatorTooltipSeen(false)
                showToast("Reset.")
                // The View handed to the click callback anchors the Snackbar.
                showRestartSnackBar(view)
            }
        }
    }

    private fun showRestartSnackBar(view: View) {
        Snackbar.make(view, "Restart App.", Snackbar.LENGTH_LONG)
            .setAction(R.string.action_ok) {
                // The intent builder is taken from the Provider only when OK is tapped; clearing
                // the task and opening HOME starts the main screen anew, matching the "Restart
                // App." prompt.
                mainStackBuilder.get()
                    .setClearTask(true)
                    .setMainScreen(MainScreen.HOME)
                    .start()
            }.show()
    }
}
