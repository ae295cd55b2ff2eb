package com.lanrotro.plantix.deeplink

/**
 * A link to a screen that opens above a tab of the main screen; [HomeTab] names that tab.
 */
sealed class MiscellaneousDeeplink : Deeplink() {

    enum class HomeTab {
        HOME,
        COMMUNITY,
        DUKAAN,
        ACCOUNT
    }
}
