/*
 * MiscellaneousDeeplink value with a non-null HomeTab. Equality compares only that tab, and
 * hashCode returns the tab's hash unchanged.
 */
package com.lanrotro.plantix.deeplink

class OpenBottomNavTab(
    val tab: MiscellaneousDeeplink.HomeTab
) : MiscellaneousDeeplink() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenBottomNavTab) return false

        if (tab != other.tab) return false

        return true
    }

    override fun hashCode(): Int {
        return tab.hashCode()
    }

    override fun toString(): String {
        return "OpenBottomNavTab(tab=$tab)"
    }
}
