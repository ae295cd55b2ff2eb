package com.lanrotro.plantix.navigation

import android.app.Activity

interface BoardingNavigation {

    /**
     * Leaves the boarding after the focus crop step.
     */
    fun navigateToUserSegmentation(activity: Activity)
}
