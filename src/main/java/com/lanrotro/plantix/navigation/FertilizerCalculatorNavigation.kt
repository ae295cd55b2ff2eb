/*
 * Lets the fertilizer calculator open one shop product by its id from an Activity.
 */
package com.lanrotro.plantix.navigation

import android.app.Activity

interface FertilizerCalculatorNavigation {

    fun navigateToDukaanProduct(activity: Activity, productId: String)
}
