/*
 * Returns the bottom navigation tab deeplink for the DUKAAN tab on every call, and reads no link
 * input.
 */
package com.lanrotro.plantix.deeplink.mapper

import com.lanrotro.plantix.deeplink.MiscellaneousDeeplink
import com.lanrotro.plantix.deeplink.OpenBottomNavTab

internal object OpenDukaanHomeMapper {
    fun map(): OpenBottomNavTab {
        return OpenBottomNavTab(tab = MiscellaneousDeeplink.HomeTab.DUKAAN)
    }
}
