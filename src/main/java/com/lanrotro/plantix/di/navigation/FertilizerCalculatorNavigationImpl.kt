/*
 * Opens a shop product from the fertilizer calculator by starting DukaanActivity on top of the
 * calling activity, with no extra intent flags.
 */
package com.lanrotro.plantix.di.navigation

import android.app.Activity
import com.lanrotro.plantix.navigation.FertilizerCalculatorNavigation
import com.lanrotro.plantix.partner_dukaan.DukaanActivity
import com.lanrotro.plantix.partner_dukaan.DukaanProductDetailsArguments
import javax.inject.Inject

internal class FertilizerCalculatorNavigationImpl @Inject constructor() : FertilizerCalculatorNavigation {

    /** Product details open through DukaanActivity, with the calculator as their origin. */
    override fun navigateToDukaanProduct(activity: Activity, productId: String) {
        // The product id is passed as the arguments' dukaanId, together with the fixed origin
        // fertilizer_calculator.
        activity.startActivity(
            DukaanActivity.getStartIntent(
                context = activity,
                arguments = DukaanProductDetailsArguments(dukaanId = productId, origin = "fertilizer_calculator")
            )
        )
    }
}
