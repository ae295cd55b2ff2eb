/*
 * A MiscellaneousDeeplink value carrying an optional HomeTab. Two instances are equal exactly when
 * their tabs are equal, including when both are null, and a null tab hashes to 0.
 */
package com.lanrotro.plantix.deeplink

class OpenAdvisory(
    val tab: MiscellaneousDeeplink.HomeTab?
) : MiscellaneousDeeplink() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenAdvisory) return false

        if (tab != other.tab) return false

        return true
    }

    override fun hashCode(): Int {
        return tab?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OpenAdvisory(tab=$tab)"
    }
}
