package com.lanrotro.plantix.base.navigation

import androidx.annotation.IdRes
import com.lanrotro.plantix.R

/**
 * The tabs of the main screen. [id] is both the bottom navigation item and the destination id in
 * the main navigation graph; [tabIdTag] is set as tag on the tab view so tooltips can find it.
 */
enum class MainScreen(@IdRes val id: Int, val tabIdTag: String) {
    HOME(R.id.navigation_home, "tabHome"),
    COMMUNITY(R.id.navigation_community, "tabCommunity"),
    ACCOUNT(R.id.navigation_account, "tabAccount"),
    DUKAAN(R.id.navigation_dukaan, "tabDukaan"),
}
