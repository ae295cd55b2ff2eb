/*
 * Miscellaneous deeplink carrying a nullable home tab as its whole state.
 */
package com.lanrotro.plantix.deeplink

data class OpenSettings(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
