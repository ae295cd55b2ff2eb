/*
 * Launches the real ProfitCalculatorActivity under Robolectric and inspects the fragments inside
 * its NavHostFragment. Each test reads the view model from the fragment's own store, so it sees
 * the same state the screen renders. Because data arrives asynchronously, each step polls with
 * waitFor before asserting. The second test moves through the nav controller from the expenses
 * screen to the edit screen. It saves one expense first so that the edit screen has an id to open.
 */
package com.lanrotro.plantix.profit_calculator

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.profit_calculator.model.CropExpensesViewItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewCropsHeadItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewEstimatedTotalProfitItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The profit calculator opens on the financial overview with the estimate of the calculator's crops. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ProfitCalculatorTest {

    /**
     * The test runner supplies the App class, so the cast lets getStartIntent receive the real
     * application.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun overviewShowsTheEstimatedProfitOfTheCalculatorCrops() {
        // setup() drives the activity to resumed, which also starts the navigation host and its
        // start destination.
        val activity = Robolectric.buildActivity(ProfitCalculatorActivity::class.java, ProfitCalculatorActivity.getStartIntent(app)).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The financial overview must be the only fragment shown at start; single() fails
        // otherwise.
        val overview = navHost.childFragmentManager.fragments.filterIsInstance<FinancialOverviewFragment>().single()
        val viewModel = ViewModelProvider(overview)[FinancialOverviewViewModel::class.java]
        val content = overview.requireView().findViewById<RecyclerView>(R.id.content)!!
        // The test waits for both the estimate and the list adapter, because the assertions below
        // read both.
        waitFor { viewModel.estimatedProfit.value != null && content.adapter!!.itemCount > 0 }

        // No crop in the calculator yet: the estimate is zero and the crop list offers to add one.
        assertEquals(0L, (viewModel.estimatedProfit.value!!.single() as FinancialOverviewEstimatedTotalProfitItem).estimatedTotalProfitValue)
        // With no crops, the crop list holds exactly one row, the head item, which is what offers
        // adding a crop.
        waitFor { viewModel.cropItems.value.orEmpty().singleOrNull() is FinancialOverviewCropsHeadItem }
    }

    @Test
    fun editingAnExpenseOffersNoSaveForAZeroPrice() {
        val activity = Robolectric.buildActivity(ProfitCalculatorActivity::class.java, ProfitCalculatorActivity.getStartIntent(app)).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Arguments travel under the same bundle key that the crop expenses view model reads from
        // its SavedStateHandle.
        navHost.navController.navigate(R.id.cropExpensesFragment, bundleOf("profit_calculator_arguments" to CropExpensesArguments(Crop.RICE)))
        // The test waits until the fragment is resumed, so that its view model and views exist
        // before they are read.
        waitFor { navHost.childFragmentManager.fragments.any { it is CropExpensesFragment && it.isResumed } }
        val expenses = navHost.childFragmentManager.fragments.filterIsInstance<CropExpensesFragment>().single()
        val expensesViewModel = ViewModelProvider(expenses)[CropExpensesViewModel::class.java]
        // Type and price are both given, so the save is accepted.
        assertTrue(expensesViewModel.saveNewExpense(ExpenseType.SEEDS, "seed", 500, null))
        // The saved expense appears only after it round-trips through the repository flows.
        waitFor { expensesViewModel.items.value.orEmpty().any { it is CropExpensesViewItem } }
        // single() requires that this expense is the only one for rice, since its id is what the
        // edit screen opens.
        val expenseId = expensesViewModel.items.value!!.filterIsInstance<CropExpensesViewItem>().single().id

        navHost.navController.navigate(R.id.editCropExpensesFragment, bundleOf("profit_calculator_arguments" to EditCropExpensesArguments(expenseId)))
        // The test waits until the save button is actually shown, because the price input is set
        // through the binding next.
        waitFor { navHost.childFragmentManager.fragments.any { it is EditCropExpensesFragment && it.isResumed && it.binding.saveButton.isShown } }
        val edit = navHost.childFragmentManager.fragments.filterIsInstance<EditCropExpensesFragment>().single()

        // Saving a zero price is refused by the screen, so the button must not be offered.
        edit.binding.cropExpenseInputContent.setExpensePrice(0)
        // The button state follows the price as it is entered, disabled at 0.
        assertFalse(edit.binding.saveButton.isEnabled)
        // Any positive price, here 250, enables the button again.
        edit.binding.cropExpenseInputContent.setExpensePrice(250)
        assertTrue(edit.binding.saveButton.isEnabled)
    }
}
