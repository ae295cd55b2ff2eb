/*
 * Opens the expense screen of a crop, either in the usual flow or from the boarding, or edits one
 * saved expense by its id.
 */
package com.lanrotro.plantix.navigation

import androidx.navigation.NavController
import com.lanrotro.plantix.domain.crop.Crop

interface ProfitCalculatorNavigation {

    fun navigateToCropExpenses(
        navController: NavController,
        crop: Crop
    )

    fun navigateFromBoardingToCropExpenses(
        navController: NavController,
        crop: Crop
    )

    fun navigateToEditCropExpenses(
        navController: NavController,
        expenseId: Int
    )
}
