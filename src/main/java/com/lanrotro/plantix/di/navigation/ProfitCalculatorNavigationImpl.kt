/*
 * Moves between the profit calculator screens by passing generated directions to navigateSafe. The
 * crop expenses screen can be reached from two places, the financial overview and the boarding
 * screen. Each of those sources has its own Directions class, so the caller must use the method
 * that matches its current fragment. The selected Crop, or the id of the expense to edit, travels
 * inside a typed arguments object, not as loose arguments.
 */
package com.lanrotro.plantix.di.navigation

import androidx.navigation.NavController
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.navigation.ProfitCalculatorNavigation
import com.lanrotro.plantix.navigation.navigateSafe
import com.lanrotro.plantix.profit_calculator.CropExpensesArguments
import com.lanrotro.plantix.profit_calculator.CropExpensesBoardingFragmentDirections
import com.lanrotro.plantix.profit_calculator.CropExpensesFragmentDirections
import com.lanrotro.plantix.profit_calculator.EditCropExpensesArguments
import com.lanrotro.plantix.profit_calculator.FinancialOverviewFragmentDirections
import javax.inject.Inject

class ProfitCalculatorNavigationImpl @Inject constructor() : ProfitCalculatorNavigation {
    /**
     * This wraps the crop in CropExpensesArguments under the named parameter
     * profitCalculatorArguments, starting from FinancialOverviewFragment.
     */
    override fun navigateToCropExpenses(
        navController: NavController,
        crop: Crop
    ) {
        navController.navigateSafe(
            FinancialOverviewFragmentDirections.actionToCropExpensesFragment(
                profitCalculatorArguments = CropExpensesArguments(
                    crop = crop
                )
            )
        )
    }

    /**
     * This builds the same CropExpensesArguments, but the action comes from the boarding
     * fragment's directions, so it applies only while the boarding screen is the current
     * destination.
     */
    override fun navigateFromBoardingToCropExpenses(
        navController: NavController,
        crop: Crop
    ) {
        navController.navigateSafe(
            CropExpensesBoardingFragmentDirections.actionToCropExpensesFragment(CropExpensesArguments(crop))
        )
    }

    /**
     * Only the Int expenseId is carried; the edit screen gets nothing else about the expense from
     * this call.
     */
    override fun navigateToEditCropExpenses(
        navController: NavController,
        expenseId: Int
    ) {
        navController.navigateSafe(
            CropExpensesFragmentDirections.actionToEditCropExpensesFragment(
                arguments = EditCropExpensesArguments(
                    expenseId = expenseId
                )
            )
        )
    }
}
