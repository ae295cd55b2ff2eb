/*
 * Miscellaneous deeplink value holding an optional home tab, null when absent.
 */
package com.lanrotro.plantix.deeplink

data class OpenPathogenTrends(val tab: MiscellaneousDeeplink.HomeTab?) : MiscellaneousDeeplink()
